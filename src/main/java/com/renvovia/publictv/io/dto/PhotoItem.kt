/*
 * Holds one feed item as Gson maps it from JSON, with each property bound to the snake_case key
 * named in its @SerializedName. The "photo" array becomes photosList, a list of
 * HomeFeedPhotoEntity.
 */
package com.renvovia.publictv.io.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * id, tag, isVisible and photosList are var, so they can be reassigned after parsing, while the
 * other fields stay fixed.
 */
data class PhotoItem(
        @Expose
        @SerializedName("id")
        var id: Int,
        @Expose
        @SerializedName("item_type")
        val itemType: String,
        @Expose
        @SerializedName("album_title")
        val albumTitle: String,
        @Expose
        @SerializedName("tag")
        var tag: List<String>,
        @Expose
        @SerializedName("time_stamp")
        val timeStamp: String,
        @Expose
        @SerializedName("thumbnail")
        val thumbnail: String,
        @Expose
        @SerializedName("is_visible")
        var isVisible: Boolean,
        @Expose
        @SerializedName("photo")
        var photosList: ArrayList<HomeFeedPhotoEntity>
) {}
