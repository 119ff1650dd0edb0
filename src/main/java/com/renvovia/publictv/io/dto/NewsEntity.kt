/*
 * Holds one news item that Gson reads from JSON under the snake_case keys in the annotations, and
 * lets it pass between Android components as a Parcelable. The secondary constructor and
 * writeToParcel mirror each other field by field, so CREATOR can rebuild an equal object.
 */
package com.renvovia.publictv.io.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date

data class NewsEntity(
    @SerializedName("id")
    @Expose
    var id: String,

    @SerializedName("news_title")
    @Expose
    val newsTitle: String? = "",

    @SerializedName("highlights")
    @Expose
    val highlights: String? = "",


    @SerializedName("news_body")
    @Expose
    val newsBody: String? = "",

    @SerializedName("tags")
    @Expose
    var tags: List<String> = ArrayList(),

    @SerializedName("featured")
    @Expose
    var featured: Boolean,

    @SerializedName("breaking_news")
    @Expose
    var breakingNews: Boolean,

    @SerializedName("is_visible")
    @Expose
    var isVisible: Boolean,

    @SerializedName("time_stamp")
    @Expose
    val timeStamp: Date,

    @SerializedName("is_recommended")
    @Expose
    var isRecommended: Boolean,

    @SerializedName("photos")
    @Expose
    var photos: List<String> = ArrayList(),

    @SerializedName("thumbnails")
    @Expose
    var thumbnails: List<String> = ArrayList(),

    @SerializedName("author")
    @Expose
    var author: String,

) : Parcelable {
    /**
     * Reads values in exactly the order writeToParcel writes them, so reordering either side
     * shifts every later read onto the wrong field. The !! calls throw if id, author or any list
     * comes back null.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString(),
        source.readString(),
        source.readString(),
        source.createStringArrayList()!!,
        source.readInt() == 1,
        source.readInt() == 1,
        source.readInt() == 1,
        source.readSerializable() as Date,
        source.readInt() == 1,
        source.createStringArrayList()!!,
        source.createStringArrayList()!!,
        source.readString()!!
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(newsTitle)
        dest.writeString(highlights)
        dest.writeString(newsBody)
        dest.writeStringList(tags)
        // Booleans travel as ints, 1 for true and 0 for false, and are read back by comparing with
        // 1.
        dest.writeInt(if (featured) 1 else 0)
        dest.writeInt(if (breakingNews) 1 else 0)
        dest.writeInt(if (isVisible) 1 else 0)
        // The Date goes through Java serialization and is cast back to Date on read.
        dest.writeSerializable(timeStamp)
        dest.writeInt(if (isRecommended) 1 else 0)
        dest.writeStringList(photos)
        dest.writeStringList(thumbnails)
        dest.writeString(author)
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Parcelable framework looks up by
         * that name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<NewsEntity> = object : Parcelable.Creator<NewsEntity> {
            override fun createFromParcel(source: Parcel): NewsEntity {
                return NewsEntity(source)
            }

            override fun newArray(size: Int): Array<NewsEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
