/*
 * Builds one RecyclerView list of search results by joining the news, video and photo entities
 * from a SearchResponseDto, then picks a row layout and binding for each element by its runtime
 * type. getItemViewType maps each element to a view type, onCreateViewHolder inflates a holder for
 * that type, and onBindViewHolder casts the element back to its concrete class to fill in text, a
 * relative time and a Picasso image. Video rows reuse NewsViewHolder and the news row layout. Each
 * row's click listener starts a detail activity (news article, photo album or YouTube web view)
 * with extras taken from the element.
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
import com.renvovia.publictv.R
import com.renvovia.publictv.io.dto.PhotosEntity
import com.renvovia.publictv.io.dto.SearchNewsEntity
import com.renvovia.publictv.io.dto.SearchResponseDto
import com.renvovia.publictv.io.dto.SearchVideosEntity
import com.renvovia.publictv.ui.youtube.YoutubeWebviewActivity
import com.squareup.picasso.Picasso

class SearchAdapter(searchResponseDto: SearchResponseDto,
                    private val categotyItemClickCallback: CategotyItemClickCallback
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Mixed list of SearchNewsEntity, SearchVideosEntity and PhotosEntity; the element's class is
     * the only record of its row type.
     */
    private var list : List<Any> = emptyList()
    init {
    // The order is all news, then all videos, then all photos. For example, 2 news, 1 video and 3
    // albums put news at positions 0–1, the video at 2 and the albums at 3–5. The list is built
    // once here.
    list = searchResponseDto.data.newsEntity + searchResponseDto.data.videosEntity + searchResponseDto.data.photosEntity

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Video rows (type 2) fall to the else branch, so they get a NewsViewHolder over
        // news_list_item. The video binding below depends on this when it casts the holder.
        return  when (viewType) {
                  VIEW_TYPE_NEWS -> {
                      NewsViewHolder(LayoutInflater.from(parent.context)
                          .inflate(R.layout.news_list_item, parent, false))
                  }
                  3 -> {
                      NewsViewHolder(LayoutInflater.from(parent.context)
                          .inflate(R.layout.news_header_list_item, parent, false))
                  }
                  VIEW_TYPE_PHOTOS -> {
                      PhotosViewHolder(LayoutInflater.from(parent.context)
                          .inflate(R.layout.photos_list_item, parent, false))
                  }
                  else -> {
                      NewsViewHolder(LayoutInflater.from(parent.context)
                          .inflate(R.layout.news_list_item, parent, false))
                  }
              }
    }

    override fun getItemCount(): Int {
       return list.size
    }

    /**
     * Anything that is neither news nor a photo album is treated as a video, and onBindViewHolder
     * then casts it to SearchVideosEntity.
     */
    override fun getItemViewType(position: Int): Int {
        return when(list[position]){
            is SearchNewsEntity -> VIEW_TYPE_NEWS
            is PhotosEntity -> VIEW_TYPE_PHOTOS
            else -> VIEW_TYPE_VIDEO
        }
    }

    /**
     * The branch comes from recomputing the view type for pos, so it matches the holder class that
     * onCreateViewHolder made for that type.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, pos: Int) {
        when(getItemViewType(pos)){
            VIEW_TYPE_NEWS -> {
                list.get(pos) as SearchNewsEntity
                // The listener reads the element again at click time, using the pos captured when
                // the row was bound.
                viewHolder.itemView.setOnClickListener {
                    viewHolder.itemView.context.startActivity(Intent(viewHolder.itemView.context, NewsDetailActivity::class.java).apply {
                        putExtra("article_Id",(list.get(pos) as SearchNewsEntity).id ) })
                }
                (viewHolder as NewsViewHolder).title.text = (list.get(pos) as SearchNewsEntity).newsTitle
                val now = System.currentTimeMillis()
                // The relative time is rounded to minutes against the current clock. It is
                // computed at bind time and is not refreshed while the row stays on screen.
                val relTime = DateUtils.getRelativeTimeSpanString((list.get(pos) as SearchNewsEntity).timeStamp.getTime(),
                    now!!,
                    DateUtils.MINUTE_IN_MILLIS)
                viewHolder.timestampTv.text = relTime
                        // Picasso is asked to load only when there is a first thumbnail URL and it
                        // is non-empty. Otherwise the placeholder drawable is set directly.
                        if ((list.get(pos) as SearchNewsEntity).thumbnails.isNotEmpty() && (list.get(pos) as SearchNewsEntity).thumbnails[0].isNotEmpty()) {
                            Picasso.with((viewHolder).itemView.context)
                                .load((list.get(pos) as SearchNewsEntity).thumbnails[0])
                                .fit()
                                .centerCrop()
                                .placeholder(R.drawable.ic_more_horiz_grey)
                                .into((viewHolder).newsListImageView)
                        } else {

                            (viewHolder).newsListImageView.setImageResource(R.drawable.ic_more_horiz_grey)
                        }
                (viewHolder).moreIv.visibility = View.GONE

            }

            VIEW_TYPE_PHOTOS ->{
                (viewHolder as PhotosViewHolder)
                viewHolder.itemView.setOnClickListener {
                    // The album screen opens only when there is at least one photo; tapping an
                    // empty album does nothing.
                    if ((list.get(pos) as PhotosEntity).photoEntity.size > 0) {
                        viewHolder.itemView.context.startActivity(
                            Intent(
                                viewHolder.itemView.context,
                                PhotosDetailActivity::class.java
                            ).apply {
                                // The photo entries go across as a Parcelable ArrayList together
                                // with the album title.
                                putParcelableArrayListExtra(
                                    "photos_list",
                                    (list.get(pos) as PhotosEntity).photoEntity
                                )
                                putExtra("album_title", (list.get(pos) as PhotosEntity).albumTitle)
                            })
                    }
                }

                (viewHolder).phototitle.text = (list.get(pos) as PhotosEntity).albumTitle
                // fit() and centerCrop() scale the thumbnail to the ImageView's measured size, and
                // the placeholder shows until the load finishes.
                Picasso.with((viewHolder).itemView.context)
                    .load((list.get(pos) as PhotosEntity).thumbnail)
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.ic_more_horiz_grey)
                    .into((viewHolder).photoImage)

                // The count label always starts at 1; for example, an album of 5 photos shows
                // "1/5".
                if ((list.get(pos) as PhotosEntity).photoEntity != null)
                    (viewHolder).albumCount.text = "1/"+(list.get(pos) as PhotosEntity).photoEntity.size
                }
            VIEW_TYPE_VIDEO -> {
                list.get(pos) as SearchVideosEntity
                (viewHolder as NewsViewHolder)
                viewHolder.itemView.setOnClickListener {
                    viewHolder.itemView.context.startActivity(
                        Intent(
                            viewHolder.itemView.context,
                            YoutubeWebviewActivity::class.java
                        ).apply {
                            // Only the videoId is passed to the web view activity.
                            putExtra(
                                "youtubeId",
                                (list.get(pos) as SearchVideosEntity).videoId
                            )
                        })
                }
                (viewHolder).title.text =
                    (list.get(pos) as SearchVideosEntity).videoTitle
                val now = System.currentTimeMillis()
                (list.get(pos) as SearchVideosEntity).timeStamp?.time
                // A null timeStamp yields null here, and the timestamp TextView is not written. A
                // present one is rounded to seconds and formatted in abbreviated form.
                val relTime = (list.get(pos) as SearchVideosEntity).timeStamp?.time?.let {
                    DateUtils.getRelativeTimeSpanString(
                        it, now, DateUtils.SECOND_IN_MILLIS,
                        DateUtils.FORMAT_ABBREV_ALL)
                }
                if (relTime != null) viewHolder.timestampTv.text = relTime
                Picasso.with((viewHolder).itemView.context)
                    .load((list.get(pos) as SearchVideosEntity).videoThumbnail)
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.ic_more_horiz_grey)
                    .into((viewHolder).newsListImageView)

                (viewHolder).moreIv.visibility = View.GONE
                }
            }
        }

    /**
     * Holder for news_list_item and news_header_list_item. Its views are looked up once when the
     * holder is created, so both layouts must contain these four ids.
     */
    inner class NewsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title = itemView.findViewById<View>(R.id.category_title_tv) as TextView
        val timestampTv = itemView.findViewById<View>(R.id.news_timestamp) as TextView
        val newsListImageView = itemView.findViewById<View>(R.id.news_list_IV) as ImageView
        val moreIv: ImageView = itemView.findViewById(R.id.more_IV)
    }

    /**
     * Holder for photos_list_item; photo_IV, photoTv and albumCount are looked up once, at
     * creation.
     */
    inner class PhotosViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val photoImage = itemView.findViewById<View>(R.id.photo_IV) as ImageView
        val phototitle = itemView.findViewById<View>(R.id.photoTv) as TextView
        val albumCount = itemView.findViewById<View>(R.id.albumCount) as TextView
    }

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder.
     */
    companion object{
        private val VIEW_TYPE_NEWS = 0
        private val VIEW_TYPE_PHOTOS = 1
        private val VIEW_TYPE_VIDEO = 2
    }
}
