/*
 * Describes one home feed photo that Gson can fill from JSON and that Android can pass between
 * components through a Parcel.
 */
package com.renvovia.publictv.io.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class HomeFeedPhotoEntity(

    @field:Expose
    @field:SerializedName("id")
    var id: Int,

    @field:Expose
    @field:SerializedName("album_id")
    var albumId: Int,

    @field:Expose
    @field:SerializedName("photo_urls")
    val photoUrls: String
):Parcelable{
    /**
     * Reads the fields in the same order writeToParcel writes them; readString()!! throws if the
     * string read back is null.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readInt(),
        source.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeInt(albumId)
        writeString(photoUrls)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeFeedPhotoEntity> = object : Parcelable.Creator<HomeFeedPhotoEntity> {
            override fun createFromParcel(source: Parcel): HomeFeedPhotoEntity = HomeFeedPhotoEntity(source)

            override fun newArray(size: Int): Array<HomeFeedPhotoEntity?> = arrayOfNulls(size)
        }
    }
}
