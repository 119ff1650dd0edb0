/*
 * Builds one mixed RecyclerView feed from a category response by joining news, then videos, then
 * photo albums into a single list. getItemViewType picks the row kind from the runtime type of
 * each entry. onCreateViewHolder inflates the layout for that kind, and onBindViewHolder fills it
 * and wires its clicks. News taps open a detail pager, video taps open a YouTube web view and
 * album taps open a photo viewer. When isHomeCategory is set, a more icon also forwards news and
 * video items to the callback.
 */
package com.renvovia.publictv.ui

import android.content.Intent
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.renvovia.publictv.R
import com.renvovia.publictv.io.dto.CategoryResponse
import com.renvovia.publictv.io.dto.CategoryResponseVideosEntity
import com.renvovia.publictv.io.dto.NewsEntity
import com.renvovia.publictv.io.dto.PhotosEntity
import com.renvovia.publictv.ui.youtube.YoutubeWebviewActivity
import com.squareup.picasso.Picasso

import me.relex.circleindicator.CircleIndicator

class HomeCategoryAdapter(private val categoryResponse: CategoryResponse,
                          private val isHomeCategory: Boolean,
                          private val categotyItemClickCallback: CategotyItemClickCallback
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * News comes first, so a news row's position equals its index in newsEntity, and the detail
     * pager depends on that.
     */
    private val list = categoryResponse.data.newsEntity +
            categoryResponse.data.videosEntity +
            categoryResponse.data.photosEntity

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Only position 0 uses this layout.
            TYPE_NEWS_PAGER -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.home_category_pager_item,
                    parent,
                    false
                )
                NewsPagerViewHolder(view)
            }
            TYPE_PHOTOS_LIST -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.photos_list_item,
                        parent,
                        false)
                PhotosViewHolder(view)
            }
            // Videos reuse the news row layout, so both kinds are bound through NewsViewHolder.
            NEWS_TYPE_ITEM, TYPE_VIDEOS_LIST -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.news_list_item,
                        parent,
                        false)
                NewsViewHolder(view)
            }
            else -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.news_list_item,
                        parent,
                        false)
                NewsViewHolder(view)
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemViewType(position: Int): Int {
        // Position 0 is always the pager row, whatever entity sits there, and later rows are
        // classified by type. Example: with 2 news, 1 video and 1 album, the types are 3, 0, 2, 1.
        return if (position == 0) {
            TYPE_NEWS_PAGER
        } else if (list[position] is NewsEntity) {
            NEWS_TYPE_ITEM
        } else {
            (list[position] as? PhotosEntity)?.let {
                TYPE_PHOTOS_LIST
            } ?: TYPE_VIDEOS_LIST
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, pos: Int) {
        // The view type is recomputed here, so each cast below matches the holder that
        // onCreateViewHolder built for this position.
        when (getItemViewType(pos)) {
            NEWS_TYPE_ITEM -> {
                val item = list[pos] as NewsEntity
                viewHolder.itemView.setOnClickListener {
                    val intent = Intent(
                        viewHolder.itemView.context,
                        NewsDetailPagerActivity::class.java
                    )
                    // Passes the whole news list with the tapped position, so the detail screen
                    // can page through all news starting at this item.
                    intent.putParcelableArrayListExtra("news_list",
                        categoryResponse.data.newsEntity)
                    intent.putExtra("news_selected_position", pos)
                    viewHolder.itemView.context.startActivity(intent)
                }

                val newsViewHolder = viewHolder as NewsViewHolder
                newsViewHolder.title.text = item.newsTitle
                val now: Long = System.currentTimeMillis()
                // Shows a relative time such as "5 minutes ago", rounded to minutes. Videos below
                // use seconds and abbreviated units.
                val ago = DateUtils.getRelativeTimeSpanString(item.timeStamp.time, now,
                    DateUtils.MINUTE_IN_MILLIS)
                newsViewHolder.timestampTv.text = ago
                // Loads the first thumbnail only if one exists and is non-empty. Otherwise the
                // placeholder drawable is set directly, so every row gets an image.
                if (item.thumbnails.isNotEmpty() && item.thumbnails[0].isNotEmpty()) {
                    Picasso.with(newsViewHolder.itemView.context).load(item.thumbnails[0]).fit()
                        .centerCrop().placeholder(R.drawable.ic_more_horiz_grey)
                        .into(newsViewHolder.newsListImageView)
                } else {
                    newsViewHolder.newsListImageView.setImageResource(R.drawable.ic_more_horiz_grey)
                }
                // Only the home feed shows the more icon and passes the news item to the callback.
                if (isHomeCategory) {
                    newsViewHolder.moreIv.visibility = View.VISIBLE
                    newsViewHolder.moreIv.setOnClickListener {
                        categotyItemClickCallback.onNewsItemClicked(item)
                    }
                } else {
                    newsViewHolder.moreIv.visibility = View.GONE
                }
            }

            TYPE_VIDEOS_LIST -> {
                // Video rows start playback by handing the video id to the web view activity.
                val item = list[pos] as CategoryResponseVideosEntity
                val newsViewHolder = viewHolder as NewsViewHolder
                newsViewHolder.itemView.setOnClickListener {
                    val intent = Intent(
                        newsViewHolder.itemView.context,
                        YoutubeWebviewActivity::class.java
                    )
                    intent.putExtra("youtubeId", item.videoId)
                    newsViewHolder.itemView.context.startActivity(intent)
                }
                newsViewHolder.title.text = item.videoTitle
                val now: Long = System.currentTimeMillis()
                val ago = DateUtils.getRelativeTimeSpanString(item.timeStamp.time, now,
                    DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_ABBREV_ALL)
                newsViewHolder.timestampTv.text = ago
                Picasso.with(newsViewHolder.itemView.context).load(item.videoThumbnail).fit()
                    .centerCrop().placeholder(R.drawable.ic_more_horiz_grey)
                    .into(newsViewHolder.newsListImageView)

                if (isHomeCategory) {
                    newsViewHolder.moreIv.setOnClickListener {
                        categotyItemClickCallback.onVideoItemClicked(item)
                    }
                    newsViewHolder.moreIv.visibility = View.VISIBLE
                } else {
                    newsViewHolder.moreIv.visibility = View.GONE
                }
            }
            TYPE_PHOTOS_LIST -> {
                val item = list[pos] as PhotosEntity
                val viewHoler = viewHolder as PhotosViewHolder
                viewHolder.itemView.setOnClickListener {
                    // Albums with no photos ignore the tap.
                    if(item.photoEntity.size > 0) {
                        val intent = Intent(
                            viewHolder.itemView.context,
                            PhotosDetailActivity::class.java
                        )
                        intent.putParcelableArrayListExtra("photos_list", item.photoEntity)
                        viewHolder.itemView.context.startActivity(intent)
                    }
                }
                viewHoler.phototitle.text = item.albumTitle
                Picasso.with(viewHolder.itemView.context).load(item.thumbnail).fit()
                    .centerCrop().placeholder(R.drawable.ic_more_horiz_grey)
                    .into(viewHoler.photoImage)

            }
        }

    }

    /**
     * Holder for position 0 only.
     */
    inner class NewsPagerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val viewPager = itemView.findViewById<ViewPager>(R.id.news_pager)!!
        val pagerIndicator = itemView.findViewById<CircleIndicator>(R.id.indicator)!!
    }

    inner class NewsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.category_title_tv)
        val timestampTv: TextView = itemView.findViewById(R.id.news_timestamp)
        val newsListImageView: ImageView = itemView.findViewById(R.id.news_list_IV)
        val moreIv: ImageView = itemView.findViewById(R.id.more_IV)
    }

    inner class PhotosViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val phototitle: TextView = itemView.findViewById(R.id.photoTv)
        val photoImage: ImageView = itemView.findViewById(R.id.photo_IV)
    }
}

/**
 * View type ids returned by getItemViewType. Each row kind needs its own value so RecyclerView
 * keeps their holders apart.
 */
private const val TYPE_NEWS_PAGER = 3
private const val NEWS_TYPE_ITEM = 0
private const val TYPE_PHOTOS_LIST = 1
private const val TYPE_VIDEOS_LIST = 2
