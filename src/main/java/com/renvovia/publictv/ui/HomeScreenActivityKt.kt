package com.renvovia.publictv.ui

const val TAG = "Push"
