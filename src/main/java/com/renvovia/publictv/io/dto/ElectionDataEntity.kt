/*
 * Holds one election entry as Gson maps it from JSON; the @field: target puts each annotation on
 * the backing field, which is what Gson reads.
 */
package com.renvovia.publictv.io.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ElectionDataEntity(

    @field:Expose
    @field:SerializedName("id")
    var id: String,

    @field:Expose
    @field:SerializedName("title")
    val title: String,

    @field:Expose
    @field:SerializedName("url")
    val url: String,

    @field:Expose
    @field:SerializedName("display_order")
    var displayOrder: Int
)
