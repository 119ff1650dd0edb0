/*
 * One photo album search hit, mapped by Gson from snake_case JSON keys, with nested photo URL and
 * category lists.
 */
package com.renvovia.publictv.io.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * time_stamp stays a raw String here, so no date format applies, unlike the news entity's Date.
 */
data class SearchPhotosEntity(
    @SerializedName("id")
    @Expose
     var id: Int,

    @SerializedName("album_title")
    @Expose
    val albumTitle: String,

    @SerializedName("description")
    @Expose
    val description: String,

    @SerializedName("tags")
    @Expose
     var tags: List<String>,

    @SerializedName("time_stamp")
    @Expose
    val timeStamp: String,

    @SerializedName("thumbnail")
    @Expose
    val thumbnail: String,

    @SerializedName("is_visible")
    @Expose
     var isVisible: Boolean,

    @SerializedName("photo")
    @Expose
     var photo: List<PhotoUrls>,

    @SerializedName("category")
    @Expose
     var categoryEntity: List<CategoryEntity>
)
