/*
 * Carries an ad refresh time, kept as a string, and the list of AdsPhotoEntity items under the
 * photo key.
 */
package com.renvovia.publictv.io.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FullscreenEntity(

    @field:Expose
    @field:SerializedName("ad_refresh_time")
    val adRefreshTime: String,

    @field:Expose
    @field:SerializedName("photo")
    var photoEntity: MutableList<AdsPhotoEntity>
)
