/*
 * Describes one home screen district as Gson reads it: its id, name, display order and whether it
 * is visible.
 */
package com.renvovia.publictv.io.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class HomeSCreenDistrictEntity(

    @field:Expose
    @field:SerializedName("id")
    var id: Int,

    @field:Expose
    @field:SerializedName("district_name")
    val districtName: String,

    @field:Expose
    @field:SerializedName("district_order")
    var districtOrder: Int,

    @field:Expose
    @field:SerializedName("is_visible")
    var isVisible: Boolean

)
