/*
 * Item-type string constants and the status-plus-data envelope that fetchNewsByCategory and
 * fetchNewsByCategoryLoad parse into.
 */
package com.renvovia.publictv.io.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

const val VIDEO_ITEM_TYPE = "video"
const val NEWS_ITEM_TYPE = "news"
const val CATEGORY_HYBRID_TYPE = "hybrid"

data class CategoriesResponse(
  @SerializedName("status")
  @Expose
  var status: Boolean,

  @SerializedName("data")
  @Expose
  var data: Data,
)
