/*
 * Describes one video in a category response, mapped by Gson from snake_case JSON keys onto
 * camelCase properties; likes, views and comments arrive as strings, not numbers.
 */
package com.renvovia.publictv.io.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date

data class CategoryResponseVideosEntity(
    @SerializedName("id")
    @Expose
    var id: Int,
    @SerializedName("video_title")
    @Expose
    val videoTitle: String,
    @SerializedName("video_url")
    @Expose
    val videoUrl: String,
    @SerializedName("video_thumbnail")
    @Expose
    val videoThumbnail: String,
    @SerializedName("duration")
    @Expose
    val duration: String,
    @SerializedName("time_stamp")
    @Expose
    val timeStamp: Date,
    @SerializedName("video_id")
    @Expose
    val videoId: String,
    @SerializedName("description")
    @Expose
    val description: String = "",
    @SerializedName("is_visible")
    @Expose
    var isVisible: Boolean,
    @SerializedName("tag")
    @Expose
    var tag: List<String?>,
    @SerializedName("comments")
    @Expose
    val comments: String,
    @SerializedName("likes")
    @Expose
    val likes: String,
    @SerializedName("views")
    @Expose
    val views: String,

){
    /**
     * Recomputed on every read by padding duration with one space on each side, so "3:45" gives "
     * 3:45 "; declared in the body, it stays out of the generated equals, hashCode and copy.
     */
    val durationString get() = " $duration "

}
