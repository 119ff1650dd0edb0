/*
 * Paging metadata for the ads list, with each property mapped by Gson from a snake_case JSON key
 * such as current_page_no.
 */
package com.renvovia.publictv.io.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AdsMetaEntity(
    @SerializedName("page_count")
    @Expose
    var pageCount: Int,
    @SerializedName("total_results")
    @Expose
    var totalResults: Int,
    @SerializedName("current_page_no")
    @Expose
    var currentPageNo: Int,
    @SerializedName("limit")
    @Expose
    var limit: Int,
    @SerializedName("last_page")
    @Expose
    var lastPage: Boolean
    )
