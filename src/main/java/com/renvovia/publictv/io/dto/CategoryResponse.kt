/*
 * Wraps a single-category reply: a status flag and the data object, typed as
 * CategoryResponseDataEntity.
 */
package com.renvovia.publictv.io.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CategoryResponse(
    @SerializedName("status") @Expose var status: Boolean,
    @SerializedName("data") @Expose var data: CategoryResponseDataEntity
) {
}
