/*
 * Describes one district tagged on a news article, read by Gson from each element of the district
 * array.
 */
package com.renvovia.publictv.io.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * districtOrder and isVisible are stored exactly as received.
 */
data class NewsDetailDistrictEntity(
        @Expose
        @SerializedName("id")
        var id: Int,
        @Expose
        @SerializedName("district_name")
        val districtName: String,
        @Expose
        @SerializedName("district_order")
        var districtOrder: Int,
        @Expose
        @SerializedName("is_visible")
        var isVisible: Boolean
)
