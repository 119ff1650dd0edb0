/*
 * Wraps a status flag and a single LiveTvDataEntity under the JSON keys status and data.
 */
package com.renvovia.publictv.io.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LiveTvResponseDto(

    @Expose
    @SerializedName("status")
    var status: Boolean,

    @Expose
    @SerializedName("data")
    var data: LiveTvDataEntity
)
