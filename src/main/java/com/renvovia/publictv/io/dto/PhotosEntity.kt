/*
 * Describes an album of photos that Gson fills from JSON and that Android can pass between
 * components as a Parcelable. writeToParcel writes the fields in one fixed order, and the Parcel
 * constructor reads them back in that same order, so both must change together. CREATOR is what
 * the platform calls to rebuild an instance.
 */
package com.renvovia.publictv.io.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PhotosEntity(
        @Expose
        @SerializedName("id")
        var id: Int,
        @Expose
        @SerializedName("album_title")
        val albumTitle: String,
        @Expose
        @SerializedName("description")
        val description: String,
        @Expose
        @SerializedName("tag")
        var tag: List<String>,
        @Expose
        @SerializedName("time_stamp")
        val timeStamp: String,
        @Expose
        @SerializedName("thumbnail")
        val thumbnail: String,
        @Expose
        @SerializedName("is_visible")
        var isVisible: Boolean,
        @Expose
        @SerializedName("photo")
        var photoEntity: ArrayList<PhotoEntity>
) : Parcelable {
    /**
     * Throws a NullPointerException if any string or the tag list was written as null, because of
     * the !! checks.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readString()!!,
            source.readString()!!,
            source.createStringArrayList()!!,
            source.readString()!!,
            source.readString()!!,
            1 == source.readInt(),
            ArrayList<PhotoEntity>().apply { source.readList(this, PhotoEntity::class.java.classLoader) }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(id)
            writeString(albumTitle)
            writeString(description)
            writeStringList(tag)
            writeString(timeStamp)
            writeString(thumbnail)
            // Stored as 1 or 0; the constructor reads only 1 back as true.
            writeInt((if (isVisible) 1 else 0))
            writeList(photoEntity)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotosEntity> = object : Parcelable.Creator<PhotosEntity> {
            override fun createFromParcel(source: Parcel): PhotosEntity = PhotosEntity(source)
            override fun newArray(size: Int): Array<PhotosEntity?> = arrayOfNulls(size)
        }
    }
}
