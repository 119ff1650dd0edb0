/*
 * Holds a boolean status and a text message that Gson reads from the JSON keys "status" and
 * "message".
 */
package com.renvovia.publictv.io.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PushNotificationResponseDto(
    @Expose
    @SerializedName("status")
    var status: Boolean,
    @Expose
    @SerializedName("message")
    val message: String
)
