/*
 * Describes one home screen category as Gson reads it, with grey and white icon URLs, a visibility
 * flag, an ordering number and a special flag.
 */
package com.renvovia.publictv.io.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class HomeSCreenCategoryEntity(

    @field:Expose
    @field:SerializedName("id")
    var id: Int,

    @field:Expose
    @field:SerializedName("category_name")
    val categoryName: String,

    @field:Expose
    @field:SerializedName("icon_url_greyscale")
    val iconUrlGreyscale: String,

    @field:Expose
    @field:SerializedName("icon_url_white")
    val iconUrlWhite: String,

    @field:Expose
    @field:SerializedName("is_visible")
    var isVisible: Boolean,

    @field:Expose
    @field:SerializedName("category_order_number")
    var categoryOrderNumber: Int,

    @field:Expose
    @field:SerializedName("is_special")
    var isSpecial: Boolean
)
