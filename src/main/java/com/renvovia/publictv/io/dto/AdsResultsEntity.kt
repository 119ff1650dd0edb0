/*
 * One ad result with a fullscreen and a banner entry, both typed FullscreenEntity and read from
 * capitalized JSON keys.
 */
package com.renvovia.publictv.io.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AdsResultsEntity (
        @SerializedName("Fullscreen")
        @Expose
        var fullscreen: FullscreenEntity,

        @SerializedName("Banner")
        @Expose
        var banner: FullscreenEntity
)
