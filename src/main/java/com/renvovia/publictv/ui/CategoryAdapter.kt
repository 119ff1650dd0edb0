/*
 * Lays out one category response as a single RecyclerView list: news items, then a show-more row
 * when there is any news, then videos, then photo albums. The init block flattens the three lists
 * and records where the show-more row, the first video row and the first photo row fall.
 * getItemViewType reads those positions to pick a row type, onCreateViewHolder inflates a layout
 * for that type, and onBindViewHolder fills the row and wires its clicks. Clicks open the news
 * pager, a photo album or a YouTube web view, or go back to the caller through the item-click
 * callback.
 */
package com.renvovia.publictv.ui

import android.content.Intent
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvovia.publictv.R
import com.renvovia.publictv.io.dto.CategoryResponse
import com.renvovia.publictv.io.dto.CategoryResponseVideosEntity
import com.renvovia.publictv.io.dto.NewsEntity
import com.renvovia.publictv.io.dto.PhotosEntity
import com.renvovia.publictv.io.dto.ShowMoreItem
import com.renvovia.publictv.ui.youtube.YoutubeWebviewActivity
import com.squareup.picasso.Picasso

/**
 * View-type codes returned by getItemViewType and switched on in both create and bind;
 * CATEGORY_HEADER_TYPE marks a news item in row 0, which gets the home-screen layout but is bound
 * like any other news row.
 */
const val CATEGORY_NEWS_TYPE = 0
const val CATEGORY_PHOTOS_TYPE = 1
const val CATEGORY_VIDEOS_TYPE = 2
const val CATEGORY_HEADER_TYPE = 3
const val SHOW_MORE_TYPE = 4

class CategoryAdapter(
    var categoryResponse: CategoryResponse,
    private val isHomeCategory: Boolean, private val categoryId: String, private val categotyItemClickCallback: CategotyItemClickCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Mixed rows: NewsEntity, ShowMoreItem, video entities and PhotosEntity. Its order must match
     * the three position fields below, because row types and headers are read from them.
     */
    private var list: List<Any>
    private var showMorePosition: Int
    private var videoHeaderPosition: Int
    private var photoHeaderPosition: Int

    init {
        // With news present, the show-more row sits right after the last news item; with none it
        // is left out, so videos start at row 0.
        list = if (categoryResponse.data.newsEntity.isNotEmpty()) {
            categoryResponse.data.newsEntity +
                    ShowMoreItem("") +
                    categoryResponse.data.videosEntity +
                    categoryResponse.data.photosEntity
        } else {
            categoryResponse.data.newsEntity +
                    categoryResponse.data.videosEntity +
                    categoryResponse.data.photosEntity
        }
        // -999 marks that there is no "show more" row
        showMorePosition =
            if (categoryResponse.data.newsEntity.isNotEmpty()) categoryResponse.data.newsEntity.size else -999
        // Example: 3 news, 2 videos and 4 albums give news at 0-2, show-more at 3, videos at 4-5
        // and photos at 6-9, so videoHeaderPosition is 4 and photoHeaderPosition is 6; with no
        // news, videos start at 0 and photos at 2.
        videoHeaderPosition = if (categoryResponse.data.newsEntity.isNotEmpty()) {
            categoryResponse.data.newsEntity.size + 1
        } else {
            categoryResponse.data.newsEntity.size
        }
        // With no videos this equals videoHeaderPosition and points at the first album, or one
        // past the end when there are no albums either.
        photoHeaderPosition = videoHeaderPosition + categoryResponse.data.videosEntity.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            CATEGORY_NEWS_TYPE -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.news_list_item, parent, false)
                NewsViewHolder(view)
            }
            CATEGORY_PHOTOS_TYPE -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.photos_list_item, parent, false)
                PhotosViewHolder(view)
            }
            CATEGORY_HEADER_TYPE -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.home_screen_news_list_item, parent, false)
                NewsViewHolder(view)
            }
            SHOW_MORE_TYPE -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.show_more_list_item, parent, false)
                ShowMoreViewHolder(view)
            }
            else -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.home_screen_news_list_item, parent, false)
                return NewsViewHolder(view)
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // This is checked first because the show-more row holds a ShowMoreItem. Otherwise it
            // would reach the else branch and be bound as a video, failing the cast; -999 never
            // equals a real position.
            showMorePosition == position -> SHOW_MORE_TYPE
            // Only a news item in row 0 is a header; when there is no news, row 0 is a video and
            // stays CATEGORY_VIDEOS_TYPE.
            position == 0 && list[position] is NewsEntity -> CATEGORY_HEADER_TYPE
            list[position] is NewsEntity -> CATEGORY_NEWS_TYPE
            list[position] is PhotosEntity -> CATEGORY_PHOTOS_TYPE
            else -> CATEGORY_VIDEOS_TYPE
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, pos: Int) {
        // The type is recomputed from the position, so it must agree with what getItemViewType
        // gave onCreateViewHolder, or the casts below fail.
        val viewType = getItemViewType(pos)

        when(viewType) {
            CATEGORY_PHOTOS_TYPE -> {
                val holder = viewHolder as PhotosViewHolder
                val photosEntity = list[pos] as PhotosEntity
                // The listener is set on every album, but an album with no photos opens nothing.
                viewHolder.itemView.setOnClickListener {
                    if (photosEntity.photoEntity.isNotEmpty()) {
                        val photoDetailIntent =
                            Intent(viewHolder.itemView.context, PhotosDetailActivity::class.java)
                        photoDetailIntent.putParcelableArrayListExtra(
                            "photos_list",
                            photosEntity.photoEntity
                        )
                        photoDetailIntent.putExtra("album_title", photosEntity.albumTitle)
                        viewHolder.itemView.context.startActivity(photoDetailIntent)
                    } }
                holder.phototitle.text = photosEntity.albumTitle
                Picasso.with(viewHolder.itemView.context)
                    .load(photosEntity.thumbnail)
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.ic_more_horiz_grey)
                    .into(holder.photoImage)
                // Shows the first-of-total count; an album of 4 photos reads "1/4".
                holder.albumCount.text = "1/${photosEntity.photoEntity.size}"
                // Holders are recycled, so the header is hidden explicitly on every row except the
                // first album row.
                if (photoHeaderPosition == pos)
                    holder.headerLayout.visibility = View.VISIBLE
                else
                    holder.headerLayout.visibility = View.GONE
            }

            CATEGORY_NEWS_TYPE, CATEGORY_HEADER_TYPE -> {
                val holder = viewHolder as NewsViewHolder
                val categoryResponseNewsEntity = list[pos] as NewsEntity
                // Passes the whole news list with the row position. That position is a valid index
                // into newsEntity only because news rows occupy positions 0 to size-1, ahead of
                // the show-more row.
                holder.itemView.setOnClickListener {
                    val intent = Intent(
                        holder.itemView.context,
                        NewsDetailPagerActivity::class.java
                    )
                    intent.putParcelableArrayListExtra(
                        "news_list",
                        categoryResponse.data.newsEntity
                    )
                    intent.putExtra("news_selected_position", pos)
                    holder.itemView.context.startActivity(intent)
                }
                holder.title.text = categoryResponseNewsEntity.newsTitle

                // Relative time at minute granularity, so an item from five minutes ago reads like
                // "5 minutes ago".
                val now = System.currentTimeMillis()
                val ago = DateUtils.getRelativeTimeSpanString(
                    categoryResponseNewsEntity.timeStamp.time,
                    now,
                    DateUtils.MINUTE_IN_MILLIS
                )
                holder.timestampTv.text = ago
                // Falls back to the placeholder when there is no thumbnail or the first one is
                // empty, so a recycled row never keeps an earlier picture.
                if (categoryResponseNewsEntity.thumbnails.isNotEmpty() && categoryResponseNewsEntity.thumbnails[0].isNotEmpty()) {
                    val thumbnail = categoryResponseNewsEntity.thumbnails[0]
                    Picasso.with(holder.itemView.context)
                        .load(thumbnail)
                        .fit()
                        .centerCrop()
                        .placeholder(R.drawable.ic_more_horiz_grey)
                        .into(holder.newsListImageView)
                } else {
                    holder.newsListImageView.setImageResource(R.drawable.ic_more_horiz_grey)
                }
                // The overflow icon and its callback appear only in the home category.
                if (isHomeCategory) {
                    holder.moreIv.visibility = View.VISIBLE
                    holder.moreIv.setOnClickListener {
                        categotyItemClickCallback.onNewsItemClicked(
                            categoryResponseNewsEntity
                        )
                    }
                } else
                    holder.moreIv.visibility = View.GONE
                // News rows never show the section header, not even the first one.
                holder.headerLayout.visibility = View.GONE
                // Clearing the text when there is no author keeps a recycled row from showing the
                // previous item's reporter.
                if (categoryResponseNewsEntity.author != null) {
                    holder.authorTextView.text = "Reported By - " + categoryResponseNewsEntity.author
                } else {
                    holder.authorTextView.text = ""
                }
                holder.categoryTextView.visibility = View.GONE
            }

            CATEGORY_VIDEOS_TYPE -> {
                val holder = viewHolder as NewsViewHolder
                val categoryResponseNewsVideos =
                    list[pos] as CategoryResponseVideosEntity
                holder.videoDurationTv.visibility = View.VISIBLE
                holder.videoDurationTv.text = categoryResponseNewsVideos.durationString
                holder.itemView.setOnClickListener {
                    val youtubeIntent = Intent(
                        holder.itemView.context,
                        YoutubeWebviewActivity::class.java
                    )
                    youtubeIntent.putExtra("youtubeId", categoryResponseNewsVideos.videoId)
                    holder.itemView.context.startActivity(youtubeIntent)
                }
                holder.title.text = categoryResponseNewsVideos.videoTitle

                val now = System.currentTimeMillis()
                // Videos use second granularity with abbreviated units, unlike the minute
                // granularity of news rows.
                val ago = DateUtils.getRelativeTimeSpanString(
                    categoryResponseNewsVideos.timeStamp.time,
                    now,
                    DateUtils.SECOND_IN_MILLIS,
                    DateUtils.FORMAT_ABBREV_ALL
                )
                holder.timestampTv.text = ago
                val thumbnail = categoryResponseNewsVideos.videoThumbnail
                Picasso.with(holder.itemView.context)
                    .load(thumbnail)
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.ic_more_horiz_grey)
                    .into(holder.newsListImageView)
                if(isHomeCategory) {
                    holder.moreIv.setOnClickListener {
                        categotyItemClickCallback.onVideoItemClicked(
                            categoryResponseNewsVideos
                        )
                    }
                    holder.moreIv.visibility = View.VISIBLE
                } else
                    holder.moreIv.visibility = View.GONE
                // Only the first video row shows the videos header; with no news, that is row 0.
                if(videoHeaderPosition == pos)
                    holder.headerLayout.visibility = View.VISIBLE
                else
                    holder.headerLayout.visibility = View.GONE

            }

            SHOW_MORE_TYPE -> {
                val holder = viewHolder as ShowMoreViewHolder
                holder.itemView.setOnClickListener {
                    // Hands the caller this adapter's categoryId; the row itself passes no data
                    // from its ShowMoreItem.
                    categotyItemClickCallback.onShowMoreClickHandle(categoryId)
                }
            }
        }
    }

    /**
     * Shared by news, header and video rows. Each view is looked up once when the holder is
     * created, so both news_list_item and home_screen_news_list_item must contain every id used
     * here.
     */
    inner class NewsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.category_title_tv)
        val timestampTv: TextView = itemView.findViewById(R.id.news_timestamp)
        val newsListImageView: ImageView = itemView.findViewById(R.id.news_list_IV)
        val moreIv: ImageView = itemView.findViewById(R.id.more_IV)
        val videoDurationTv: TextView = itemView.findViewById(R.id.videoDuration)
        val authorTextView: TextView = itemView.findViewById(R.id.reportedBy)
        val categoryTextView: TextView = itemView.findViewById(R.id.category)
        val headerLayout: LinearLayout = itemView.findViewById(R.id.header)
    }

    /**
     * Holds the album thumbnail, title, photo count and the header shown above the first album.
     */
    inner class PhotosViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val photoImage: ImageView = itemView.findViewById(R.id.photo_IV)
        val phototitle: TextView = itemView.findViewById(R.id.photoTv)
        val albumCount: TextView = itemView.findViewById(R.id.albumCount)
        val headerLayout: LinearLayout = itemView.findViewById(R.id.header)
    }

    inner class ShowMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.showMoreBtn)
        val showMoreLayout: LinearLayout = itemView.findViewById(R.id.showMoreLayout)
    }

    /**
     * Runs the init layout over the new response through a throwaway adapter. It then copies all
     * four fields together, because getItemViewType and onBindViewHolder read them as a set.
     */
    fun setData(categoryResponse: CategoryResponse) {
        // the rows and their positions, laid out as for a new adapter over the response
        val laidOut = CategoryAdapter(categoryResponse, isHomeCategory, categoryId, categotyItemClickCallback)
        this.categoryResponse = categoryResponse
        list = laidOut.list
        showMorePosition = laidOut.showMorePosition
        videoHeaderPosition = laidOut.videoHeaderPosition
        photoHeaderPosition = laidOut.photoHeaderPosition
        // With no item-level change events, every visible row is rebound against the new list.
        notifyDataSetChanged()
    }
}
