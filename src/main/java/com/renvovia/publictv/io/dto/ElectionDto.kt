/*
 * Wraps a status flag and one ElectionDataEntity, read by Gson from the JSON keys status and data.
 */
package com.renvovia.publictv.io.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ElectionDto(

    @field:Expose
    @field:SerializedName("status")
    var status: Boolean,

    @field:Expose
    @field:SerializedName("data")
    var data: ElectionDataEntity
)
