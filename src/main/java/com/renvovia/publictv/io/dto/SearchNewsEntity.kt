/*
 * One news search hit, read by Gson from snake_case JSON keys.
 */
package com.renvovia.publictv.io.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * time_stamp is parsed into a Date, so its text must match the date format Gson is configured
 * with.
 */
data class SearchNewsEntity(
    @SerializedName("id")
    @Expose
     var id: String,

    @SerializedName("news_title")
    @Expose
    val newsTitle: String,

    @SerializedName("time_stamp")
    @Expose
    val timeStamp: Date,

    @SerializedName("thumbnails")
    @Expose
     var thumbnails: List<String>,

    @SerializedName("author")
    @Expose
    val author: String
)
