/*
 * Holds one category record that Gson reads from JSON. @SerializedName maps each snake_case key to
 * a property, and a derived property checks whether this is the home category.
 */
package com.renvovia.publictv.io.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CategoryDataEntity(
        @SerializedName("id") @Expose var id: String,
        @SerializedName("category_name") @Expose val categoryName: String,
        @SerializedName("icon_url_greyscale") @Expose val iconUrlGreyscale: String,
        @SerializedName("icon_url_white") @Expose val iconUrlWhite: String,
        @SerializedName("is_visible") @Expose var isVisible: Boolean,
        @SerializedName("category_order_number") @Expose var categoryOrderNumber: Int,
        @SerializedName("is_special") @Expose var isSpecial: Boolean,
        @SerializedName("category_type") @Expose var categoryType: String,
        @SerializedName("fetch_url") @Expose var fetchUrl: String,
        @Transient
        var type: String? = "",
        @Transient
        var url: String = ""
) {

    /**
     * The match is exact and case-sensitive: "Home" gives true, while "home" or " Home" gives
     * false.
     */
    val isHomeCategory: Boolean get() {
        return (categoryName  == "Home")
    }
}
