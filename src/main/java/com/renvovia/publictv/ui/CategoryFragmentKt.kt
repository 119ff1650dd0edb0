package com.renvovia.publictv.ui

const val CATEGORY_ID = "category_id"
const val IS_HOME_CATEGORY = "is_home_category"
const val CLICKED_ITEM_TYPE = "clicked_item_type"
const val NEWS_ITEM = "clicked_news_item"
const val VIDEO_ITEM = "clicked_video_item"
