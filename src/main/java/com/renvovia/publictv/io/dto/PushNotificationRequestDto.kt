/*
 * Wraps an FCM token that Gson writes under the key "fcm_token".
 */
package com.renvovia.publictv.io.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PushNotificationRequestDto(
        @SerializedName("fcm_token") @Expose
        val fcmToken: String){

}
