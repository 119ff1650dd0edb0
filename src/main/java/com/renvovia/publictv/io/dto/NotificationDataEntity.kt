/*
 * Gson model for one push notification entry. news_id and time_stamp stay as raw strings and are
 * not parsed into numbers or dates.
 */
package com.renvovia.publictv.io.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NotificationDataEntity(

		@Expose
		@SerializedName("id")
		var id: Int,

        @Expose
        @SerializedName("news_id")
        var newsId: String,

		@Expose
		@SerializedName("push_title")
		val pushTitle: String,

		@Expose
		@SerializedName("push_message")
		val pushMessage: String,

		@Expose
		@SerializedName("thumbnail")
		val thumbnail: String,

		@Expose
		@SerializedName("time_stamp")
		val timeStamp: String)
