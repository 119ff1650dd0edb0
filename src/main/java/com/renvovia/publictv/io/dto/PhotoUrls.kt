/*
 * Pairs a numeric id with a photo string, read from "id" and "photo".
 */
package com.renvovia.publictv.io.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PhotoUrls(
    @Expose
    @SerializedName("id")
    var id: Int,
    @Expose
    @SerializedName("photo")
    val photo: String
)
