/*
 * Holds one ad's photo string and its URL, read from ad_photo and ad_url.
 */
package com.renvovia.publictv.io.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AdsPhotoEntity (
    @SerializedName("ad_photo")
    @Expose
    val adPhoto: String,
    @SerializedName("ad_url")
    @Expose
    val adUrl: String)
