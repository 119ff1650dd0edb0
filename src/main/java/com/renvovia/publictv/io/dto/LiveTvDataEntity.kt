/*
 * Holds one live TV stream record read from JSON; each SerializedName maps a snake_case key onto a
 * property.
 */
package com.renvovia.publictv.io.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only id and isActive are var, so only they can change after parsing.
 */
data class LiveTvDataEntity(
    @Expose
    @SerializedName("id")
    var id: Int,
    @Expose
    @SerializedName("stream_title")
    val streamTitle: String,
    @Expose
    @SerializedName("stream_url")
    val streamUrl: String,
    @Expose
    @SerializedName("is_active")
    var isActive: Boolean,
    @Expose
    @SerializedName("live_stream_video_id")
    val liveStreamVideoId: String,
)
