/*
 * Describes one district as Gson reads it, with its id, its name, the district_order integer and
 * an is_visible flag, each under its own JSON key.
 */
package com.renvovia.publictv.io.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DistrictEntity (
    @SerializedName("id")
    @Expose
    var id: Int,
    @SerializedName("district_name")
    @Expose
    val districtName: String,
    @SerializedName("district_order")
    @Expose
    var districtOrder: Int,
    @SerializedName("is_visible")
    @Expose
    var isVisible: Boolean
)
