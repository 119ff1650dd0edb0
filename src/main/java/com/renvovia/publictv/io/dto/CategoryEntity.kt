/*
 * Holds a category record that Gson maps from JSON. Unlike CategoryDataEntity, id is an Int, there
 * is a subcategory list of strings, and there are no type, URL or category-type fields.
 */
package com.renvovia.publictv.io.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CategoryEntity(
        @SerializedName("id") @Expose var id: Int,
        @SerializedName("category_name") @Expose val categoryName: String,
        @SerializedName("icon_url_greyscale") @Expose val iconUrlGreyscale: String,
        @SerializedName("icon_url_white") @Expose val iconUrlWhite: String,
        @SerializedName("is_visible") @Expose var isVisible: Boolean,
        @SerializedName("category_order_number") @Expose var categoryOrderNumber: Int,
        @SerializedName("subcategory") @Expose var subcategory: MutableList<String>,
        @SerializedName("is_special") @Expose var isSpecial: Boolean
) {
}
