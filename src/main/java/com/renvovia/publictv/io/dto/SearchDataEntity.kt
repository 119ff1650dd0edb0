/*
 * Holds search results as three lists read from the JSON keys News, Videos and Photos.
 */
package com.renvovia.publictv.io.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Absent keys stay null because Gson skips the constructor.
 */
data class SearchDataEntity(
    @SerializedName("News")
    @Expose
     var newsEntity: List<SearchNewsEntity>,

    @SerializedName("Videos")
    @Expose
     var videosEntity: List<SearchVideosEntity>,

    @SerializedName("Photos")
    @Expose
     var photosEntity: List<PhotosEntity>
)
