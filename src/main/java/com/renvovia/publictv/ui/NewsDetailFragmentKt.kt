@file:JvmName("NewsDetailFragmentKt")

package com.renvovia.publictv.ui

const val ITEM_TYPE = "item_type"
