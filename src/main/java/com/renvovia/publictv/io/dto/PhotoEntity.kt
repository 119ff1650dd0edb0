/*
 * Gson model for one photo in an album, also passed between Android components as a Parcelable.
 * Both URL fields may be null, and a null survives the round trip because writeString and
 * readString keep it. The parcel constructor reads the four fields in the order writeToParcel
 * writes them.
 */
package com.renvovia.publictv.io.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PhotoEntity(

		@Expose
		@SerializedName("id")
		var id: Int,

		@Expose
		@SerializedName("album_id")
		var albumId: Int,

		@Expose
		@SerializedName("photo_urls_thumbnail")
		val photoUrlsThumbnail: String?,

		@Expose
		@SerializedName("photo_urls")
		val photoUrls: String?):Parcelable {

	/**
	 * Order must match writeToParcel: id, albumId, thumbnail URL, full URL.
	 */
	constructor(source: Parcel) : this(
			source.readInt(),
			source.readInt(),
			source.readString(),
			source.readString()
	)

	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		writeInt(id)
		writeInt(albumId)
		writeString(photoUrlsThumbnail)
		writeString(photoUrls)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<PhotoEntity> = object : Parcelable.Creator<PhotoEntity> {
			override fun createFromParcel(source: Parcel): PhotoEntity = PhotoEntity(source)
			override fun newArray(size: Int): Array<PhotoEntity?> = arrayOfNulls(size)
		}
	}
}
