/*
 * Holds one feed item decoded by Gson from the JSON keys named in the annotations, with one set of
 * fields for video, news and album items. The derived getters use itemViewType to pick which field
 * supplies the title and thumbnail. Parcelable support lets an item be passed through a Parcel:
 * writeToParcel writes every field in constructor order, and CREATOR reads them back in that same
 * order.
 */
package com.renvovia.publictv.io.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date

data class Results(
	@Expose
	@SerializedName("id")	var id: String?,

	@Expose
	@SerializedName("item_type")
	val itemType: String?,

	@Expose
	@SerializedName("video_title")
	val videoTitle: String? = "",

	@Expose
	@SerializedName("video_url")
	val videoUrl: String?,

	@Expose
	@SerializedName("video_thumbnail")
	val videoThumbnail: String? = "",

	@Expose
	@SerializedName("duration")
	val duration: String?,

	@Expose
	@SerializedName("time_stamp")
	val timeStamp: Date?,

	@Expose
	@SerializedName("video_id")
	val videoId: String?,

	@Expose
	@SerializedName("is_visible")
	var isVisible: Boolean?,

	@Expose
	@SerializedName("tag")
	var tag: List<String>?,

	@Expose
	@SerializedName("comments")
	val comments: String?,

	@Expose
	@SerializedName("likes")
	val likes: String?,

	@Expose
	@SerializedName("views")
	val views: String?,

	@Expose
	@SerializedName("news_title")
	val NewsTitle: String?,

	@Expose
	@SerializedName("tags")
	var Tags: List<String>?,

	@Expose
	@SerializedName("featured")
	var Featured: Boolean?,

	@Expose
	@SerializedName("breaking_news")
	var BreakingNews: Boolean?,

	@Expose
	@SerializedName("is_recommended")
	var IsRecommended: Boolean?,

	@Expose
	@SerializedName("thumbnails")
	var Thumbnails: List<String>?, // news

	@Expose
	@SerializedName("share_url")
	val ShareUrl: String?,

	@Expose
	@SerializedName("author")
	val author: String?,

	@Expose
	@SerializedName("thumbnail")
	val thumbnail: String? = "", // album

	@Expose
	@SerializedName("album_title")
	val albumTitle: String? = ""
):Parcelable{
	// Any type other than "news" or "video" falls through to albumTitle, so an unrecognised item
	// type reads as an album.
	val title :String? get() {
		if(itemViewType == "news"){
			return NewsTitle
		}else if(itemViewType == "video"){
			return videoTitle
		}else{
			return albumTitle
		}
	}

	// For news items this needs a non-null, non-empty Thumbnails list, because it takes the first
	// entry.
	val thumbNail :String get() {
		if(itemViewType == "news"){
			return Thumbnails!![0]
		}else if(itemViewType == "video"){
			return videoThumbnail ?: ""
		}else{
			return thumbnail ?: ""
		}
	}

	// Pads the raw duration with one space on each side, so "3:20" becomes " 3:20 ".
	val durationString :String get() {
		return " " + duration + " "
	}

	// A missing itemType is treated as "video", which also makes title and thumbNail use the video
	// fields.
	val itemViewType: String get() {
		return itemType ?: "video"
	}

	// The write order must match the read order in createFromParcel exactly, because a Parcel
	// holds no field names.
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(id)
		parcel.writeString(itemType)
		parcel.writeString(videoTitle)
		parcel.writeString(videoUrl)
		parcel.writeString(videoThumbnail)
		parcel.writeString(duration)
		// The Date goes through writeSerializable, so it can be null and is read back with
		// readSerializable.
		parcel.writeSerializable(timeStamp)
		parcel.writeString(videoId)
		// A nullable Boolean is stored as a presence flag plus a value: null writes 0, true writes
		// 1 then 1, and false writes 1 then 0.
		if(isVisible == null){
			parcel.writeInt(0)
		}else{
			parcel.writeInt(1)
			parcel.writeInt(if(isVisible!!) 1 else 0)
		}
		parcel.writeStringList(tag)
		parcel.writeString(comments)
		parcel.writeString(likes)
		parcel.writeString(views)
		parcel.writeString(NewsTitle)
		parcel.writeStringList(Tags)
		if(Featured == null){
			parcel.writeInt(0)
		}else{
			parcel.writeInt(1)
			parcel.writeInt(if(Featured!!) 1 else 0)
		}
		if(BreakingNews == null){
			parcel.writeInt(0)
		}else{
			parcel.writeInt(1)
			parcel.writeInt(if(BreakingNews!!) 1 else 0)
		}
		if(IsRecommended == null){
			parcel.writeInt(0)
		}else{
			parcel.writeInt(1)
			parcel.writeInt(if(IsRecommended!!) 1 else 0)
		}
		parcel.writeStringList(Thumbnails)
		parcel.writeString(ShareUrl)
		parcel.writeString(author)
		parcel.writeString(thumbnail)
		parcel.writeString(albumTitle)
	}

	override fun describeContents(): Int {
		return 0;
	}

	companion object{
		@JvmField val CREATOR = object:Parcelable.Creator<Results> {
			override fun createFromParcel(parcel: Parcel): Results {
				// The arguments are positional and follow the constructor's parameter order, so
				// each read must line up with the matching write above.
				return Results(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
					parcel.readString(), parcel.readSerializable() as Date?,
					parcel.readString(), if(parcel.readInt() == 0) {null}else{parcel.readInt()!=0},
					parcel.createStringArrayList(),parcel.readString(),parcel.readString(),
					parcel.readString(),parcel.readString(),parcel.createStringArrayList(),
					if(parcel.readInt() == 0) {null}else{parcel.readInt()!=0},
					if(parcel.readInt() == 0) {null}else{parcel.readInt()!=0},
					if(parcel.readInt() == 0) {null}else{parcel.readInt()!=0},
					parcel.createStringArrayList(),parcel.readString(),parcel.readString(),
					parcel.readString(),parcel.readString())
			}

			// Returns an array of the requested size with every slot null.
			override fun newArray(size: Int): Array<Results?> {
				return arrayOfNulls(size)
			}
		}
	}
}
