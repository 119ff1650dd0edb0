/*
 * Carries the same paging keys as Meta, except that limit is declared as a read-only String
 * instead of an Int.
 */
package com.renvovia.publictv.io.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Copying values into Meta needs limit converted from String to Int.
 */
data class MetaEntity(

    @Expose
    @SerializedName("page_count")
    var pageCount: Int,

    @Expose
    @SerializedName("total_results")
    var totalResults: Int,

    @Expose
    @SerializedName("current_page_no")
    var currentPageNo: Int,

    @Expose
    @SerializedName("limit")
    val limit: String,

    @Expose
    @SerializedName("last_page")
    var lastPage: Boolean,
)
