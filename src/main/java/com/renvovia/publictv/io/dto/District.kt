/*
 * Wraps a district response: a status flag read from "status" and the district entries read from
 * the "data" array.
 */
package com.renvovia.publictv.io.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class District (
    @SerializedName("status")
    @Expose
    var status: Boolean,
    @SerializedName("data")
    @Expose
var dataEntity: List<DistrictDataEntity>
)
