/*
 * Maps a JSON object's "video" key to one string through Gson.
 */
package com.renvovia.publictv.io.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class VideosEntity(
    @SerializedName("video")  @Expose  val video: String,
)
