@file:JvmName("HomeScreenPagerFragmentKt")

package com.renvovia.publictv.ui

const val WEBVIEW_TYPE = "WEBVIEW"
