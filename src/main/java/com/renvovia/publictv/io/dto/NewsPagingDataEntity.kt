/*
 * Pairs one page of news items from the results key with its paging meta block.
 */
package com.renvovia.publictv.io.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NewsPagingDataEntity (
    @SerializedName("results")
    @Expose
    var resultsEntity: ArrayList<NewsEntity>,
    @SerializedName("meta")
    @Expose
    var meta: NewsPagingMetaEntity

)
