/*
 * Holds one news article as Gson parses it from JSON, with each property bound to a snake_case key
 * through @SerializedName. Each property is also marked @Expose, so it is kept even by a Gson
 * instance that skips unannotated fields. JSON arrays become lists of strings or of entity
 * objects, such as the district list of NewsDetailDistrictEntity. The whole object reaches callers
 * as the data field of NewsDetailResponse.
 */
package com.renvovia.publictv.io.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The empty-string default for shareUrl applies only when Kotlin code calls this constructor.
 * Because not every parameter has a default, Gson without an instance creator fills the fields by
 * reflection and keeps whatever the JSON holds. Properties declared var can be reassigned after
 * parsing; the rest are read-only.
 */
data class NewsDetailDataEntity(
        @Expose
        @SerializedName("id")
        var id: Int,
        @Expose
        @SerializedName("news_title")
        val newsTitle: String,
        @Expose
        @SerializedName("highlights")
        val highlights: String,
        @Expose
        @SerializedName("news_body")
        val newsBody: String,
        @Expose
        @SerializedName("next_news_url")
        val nextNewsUrl: String,
        @Expose
        @SerializedName("prev_news_url")
        val prevNewsUrl: String,
        @Expose
        @SerializedName("article_url")
        val articleUrl: String,
        @Expose
        @SerializedName("video_body")
        val videoBody: String,
        @Expose
        @SerializedName("tags_name")
        var tagsName: List<String>,
        @Expose
        @SerializedName("category")
        var categoryEntity: List<CategoryEntity>,
        @Expose
        @SerializedName("featured")
        var featured: Boolean,

        @Expose
        @SerializedName("district")
        var districtEntity: List<NewsDetailDistrictEntity>,

        @Expose
        @SerializedName("breaking_news")
        var breakingNews: Boolean,
        @Expose
        @SerializedName("is_visible")
        var isVisible: Boolean,

        @Expose
        @SerializedName("time_stamp")
        val timeStamp: String,
        @Expose
        @SerializedName("is_recommended")
        var isRecommended: Boolean,
        @Expose
        @SerializedName("photos")
        var photos: List<String>,

        @Expose
        @SerializedName("thumbnails")
        var thumbnails: List<String>,

        @Expose
        @SerializedName("videos")
        var videos: List<String>,

        @Expose
        @SerializedName("share_url")
        var shareUrl: String = ""
)
