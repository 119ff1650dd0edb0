/*
 * Gson maps a category response's JSON object into this holder, reading its "News", "Videos" and
 * "Photos" arrays into three typed lists.
 */
package com.renvovia.publictv.io.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CategoryResponseDataEntity (
    @SerializedName("News")
    @Expose
    var newsEntity: ArrayList<NewsEntity>,
    @SerializedName("Videos")
    @Expose
    var videosEntity: List<CategoryResponseVideosEntity>,
    @SerializedName("Photos")
@Expose
var photosEntity: List<PhotosEntity>
)
