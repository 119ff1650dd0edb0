/*
 * Holds one feed item decoded from JSON by Gson, where each constructor property maps to the JSON
 * key in its @SerializedName. One class serves video, photo album and news items, so most fields
 * matter only for some item types. The getters in the body read itemType to choose which title and
 * thumbnail to show.
 */
package com.renvovia.publictv.io.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Being a data class, equals, hashCode and copy cover only the constructor properties, so the
 * computed getters below never affect equality.
 */
data class ResultsEntity(
        @SerializedName("id") @Expose
        var id: String,

        @SerializedName("item_type") @Expose
        val itemType: String,

        @SerializedName("news_title") @Expose
        val newsTitle: String,

        @SerializedName("video_title") @Expose
        val videoTitle: String,

        @SerializedName("video_thumbnail") @Expose
        val videoThumbnail: String,

        @SerializedName("video_id") @Expose
        val videoId: String,

    @SerializedName("album_title") @Expose
    val albumTitle: String,

    @SerializedName("highlights") @Expose
        val highlights: String,

        @SerializedName("tags") @Expose
        var tags: List<String>,

        @SerializedName("featured") @Expose
        var featured: Boolean,

        @SerializedName("district") @Expose
        var districtEntity: List<HomeSCreenDistrictEntity>,

        @SerializedName("breaking_news") @Expose
        var breakingNews: Boolean,

        @SerializedName("is_visible") @Expose
        var isVisible: Boolean,

        @SerializedName("time_stamp") @Expose
        val timeStamp: Date,

        @SerializedName("lifespan") @Expose
        val lifespan: String,

        @SerializedName("is_recommended") @Expose
        var isRecommended: Boolean,

        @SerializedName("category") @Expose
        var categoryEntity: List<HomeSCreenCategoryEntity>,

        @SerializedName("photos") @Expose
        var photos: List<String>,

        @SerializedName("thumbnails") @Expose
        var thumbnails: List<String>,


        @SerializedName("videos") @Expose
        var videos: List<String>,

        @SerializedName("share_url") @Expose
        val shareUrl: String,

        @SerializedName("tag") @Expose
        var tag: List<String>,

        @SerializedName("thumbnail") @Expose
        val thumbnail: String,

        @SerializedName("photo") @Expose
        var photosList: ArrayList<PhotoEntity>,

        @SerializedName("duration") @Expose
        val duration: String,

        @SerializedName("author") @Expose
        val author: String
)
{
    // The match on itemType is exact and case-sensitive: "video" gives videoTitle, "photoalbum"
    // gives albumTitle, and any other value, including an unrecognised one, gives newsTitle.
    val title: String get() {
        return if (itemType == "video") {
            videoTitle
        } else if (itemType == "photoalbum") {
            albumTitle
        } else {
            newsTitle
        }

    }

    // Photo albums use the single thumbnail string, while all other non-video items take the first
    // entry of the thumbnails list, so an empty list there throws IndexOutOfBoundsException.
    val thumbnailUrl: String get() {
        return if (itemType == "video") {
            videoThumbnail
        } else if (itemType == "photoalbum") {
            thumbnail
        } else {
            thumbnails[0]
        }

    }

    // Wraps the raw duration in one space on each side, for example "3:45" becomes " 3:45 ".
    val durationString: String get() {
        return " " + duration + " "
    }
}
