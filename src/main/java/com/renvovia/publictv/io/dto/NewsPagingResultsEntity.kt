/*
 * Holds one news item from a paged news listing and can be passed between Android components as a
 * Parcelable. The parcel constructor reads fields back in exactly the order writeToParcel writes
 * them, and CREATOR sends unparcelling to that constructor.
 */
package com.renvovia.publictv.io.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date

data class NewsPagingResultsEntity(

		@Expose
		@SerializedName("id")
		var id: Int,

		@Expose
		@SerializedName("news_title")
		val newsTitle: String,

		@Expose
		@SerializedName("time_stamp")
		val timeStamp: Date,

		@Expose
		@SerializedName("thumbnails")
		var thumbnails: List<String>,

		@Expose
		@SerializedName("author")
		val author: String?) : Parcelable {
	/**
	 * Reads must match the write order: id, title, timestamp, thumbnail list, author. The `!!` on
	 * the title and thumbnail list throws if the parcel holds null there. A null author is
	 * allowed.
	 */
	constructor(parcel: Parcel) : this(
			parcel.readInt(),
			parcel.readString()!!, parcel.readSerializable().let { it as Date },
			parcel.createStringArrayList()!!,
			parcel.readString()
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
		writeInt(id)
		writeString(newsTitle)
		// Date is not a parcel primitive, so it is written as a Serializable and cast back to Date
		// when read.
		writeSerializable(timeStamp)
		writeStringList(thumbnails)
		writeString(author)
	}

	override fun describeContents() = 0

	/**
	 * Naming the companion CREATOR gives the class the static CREATOR field that Android looks for
	 * when it rebuilds parcelled objects.
	 */
	companion object CREATOR : Parcelable.Creator<NewsPagingResultsEntity> {
		override fun createFromParcel(parcel: Parcel): NewsPagingResultsEntity = NewsPagingResultsEntity(parcel)
		override fun newArray(size: Int): Array<NewsPagingResultsEntity?> = arrayOfNulls(size)
	}
}
