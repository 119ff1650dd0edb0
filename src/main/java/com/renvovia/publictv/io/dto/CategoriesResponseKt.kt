@file:JvmName("CategoriesResponseKt")

package com.renvovia.publictv.io.dto

const val VIDEO_ITEM_TYPE = "video"
const val NEWS_ITEM_TYPE = "news"
const val CATEGORY_HYBRID_TYPE = "hybrid"
