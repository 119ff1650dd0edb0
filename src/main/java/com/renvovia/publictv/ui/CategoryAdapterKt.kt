package com.renvovia.publictv.ui

const val CATEGORY_NEWS_TYPE = 0
const val CATEGORY_PHOTOS_TYPE = 1
const val CATEGORY_VIDEOS_TYPE = 2
const val CATEGORY_HEADER_TYPE = 3
const val SHOW_MORE_TYPE = 4
