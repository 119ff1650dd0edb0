/*
 * Gson model for one district record: each field is filled from the JSON key named in its
 * @SerializedName, and @Expose keeps all three fields in when Gson filters on that annotation.
 */
package com.renvovia.publictv.io.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DistrictDataEntity(

    @Expose
    @SerializedName("id")
    var id: Int,

    @Expose
    @SerializedName("district_name")
    val districtName: String,


    @Expose
    @SerializedName("is_visible")
    val isVisible: Boolean)
