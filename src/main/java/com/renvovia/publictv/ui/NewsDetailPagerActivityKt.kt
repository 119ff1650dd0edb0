@file:JvmName("NewsDetailPagerActivityKt")

package com.renvovia.publictv.ui

const val ARTICLE_ID = "article_Id"
const val ITEM_ID = "item_id"
const val IS_FROM_PUSH = "is_from_push"
const val PUSH_NOTIFICATION_TYPE = "push_notification_type"
