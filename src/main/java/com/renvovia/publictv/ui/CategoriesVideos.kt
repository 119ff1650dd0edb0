/*
 * Turns a list of Results into RecyclerView rows, showing a null entry as a loading row and every
 * other entry as a large news card. RecyclerView asks getItemViewType for each position,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the row from the
 * entry at that position. Tapping a card passes the whole list and the tapped index to
 * NewsDetailPagerActivity.
 */
package com.renvovia.publictv.ui

import android.content.Context
import android.content.Intent
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvovia.publictv.R
import com.renvovia.publictv.io.dto.Results
import com.squareup.picasso.Picasso

/**
 * categoriesResponse is read on every count, type and bind call, so any change to it must be
 * followed by one of the adapter's notify calls.
 */
class CategoriesVideos(var categoriesResponse: ArrayList<Results>, var context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Of these codes, getItemViewType only ever returns TYPE_ONE and VIEW_TYPE_LOADING.
     */
    private val TYPE_ONE = 1
    private val TYPE_TWO = 2
    private val VIEW_TYPE_LOADING = 4
    private val UNIFIED_NATIVE_AD_VIEW_TYPE = 3

    private var position: Int = 0

    /**
     * Any view type other than TYPE_ONE or VIEW_TYPE_LOADING throws a RuntimeException, so a new
     * type needs its own branch here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_ONE) {
            val listItem = LayoutInflater.from(parent.context)
                .inflate(R.layout.home_screen_news_list_item, parent, false)
            return NewsViewHolderLarge(listItem)
        } else if (viewType == VIEW_TYPE_LOADING) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_loading, parent, false)
            return LoadingViewHolder(view)
        } else {
            throw RuntimeException("The type has to be ONE or TWO")
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, pos: Int) {
        // Dispatching on the holder's own type keeps it matched to the class built in
        // onCreateViewHolder, which the casts in the helpers rely on.
        when (viewHolder.getItemViewType()) {
            TYPE_ONE -> {
                newsTypeOne(viewHolder, pos)
            }
            VIEW_TYPE_LOADING -> showLoadingView(viewHolder as LoadingViewHolder, position)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // For the list [a, null], position 0 gives 1 and position 1 gives 4.
            categoriesResponse[position] == null -> VIEW_TYPE_LOADING
            position == 0 -> {
                TYPE_ONE
            }
            else -> {
                TYPE_ONE
            }
        }
    }

    override fun getItemCount(): Int {
        return categoriesResponse.size
    }

    /**
     * Every field is set on every bind, because a recycled holder still shows the previous row's
     * values.
     */
    private fun newsTypeOne(viewHolder: RecyclerView.ViewHolder, pos: Int) {
        val newsViewHolderLarge = viewHolder as NewsViewHolderLarge
        val results = categoriesResponse[pos]
        newsViewHolderLarge.title.text = results.title
        newsViewHolderLarge.itemView.setOnClickListener {
            val intent = Intent(viewHolder.itemView.context, NewsDetailPagerActivity::class.java)
            // The whole list goes along with pos, so the detail screen gets all the entries and
            // the index of the tapped one.
            intent.putParcelableArrayListExtra("news_list", categoriesResponse)
            intent.putExtra("news_selected_position", pos)
            viewHolder.itemView.context.startActivity(intent)
        }
        val now = System.currentTimeMillis()
        // Gives a relative time rounded to minutes, such as "3 minutes ago" for a timestamp 180000
        // ms before now. The entry, its timeStamp and its time must all be non-null, or a
        // NullPointerException is thrown.
        val ago = DateUtils.getRelativeTimeSpanString(results!!.timeStamp?.time!!.toLong(), now, DateUtils.MINUTE_IN_MILLIS)
        newsViewHolderLarge.timestampTv.text = ago
        // An empty thumbnail skips Picasso and shows the placeholder straight away.
        if (results.thumbNail.isNotEmpty()) {
            Picasso.with(newsViewHolderLarge.itemView.context)
                .load(results.thumbNail)
                .fit()
                .centerCrop()
                .placeholder(R.drawable.ic_more_horiz_grey)
                .into(newsViewHolderLarge.newsListImageView)
        } else {
            newsViewHolderLarge.newsListImageView.setImageResource(R.drawable.ic_more_horiz_grey)
        }
        newsViewHolderLarge.moreIv.visibility = View.GONE
        newsViewHolderLarge.headerLayout.visibility = View.GONE
        if (results.author != null) {
            val by = "Reported By - ${results.author}"
            newsViewHolderLarge.authorTextView.text = by
        } else {
            // Clearing the text stops a recycled holder from showing the previous row's author.
            newsViewHolderLarge.authorTextView.text = ""
        }

        newsViewHolderLarge.categoryTextView.visibility = View.GONE
        if (results.itemViewType == "video") {
            newsViewHolderLarge.videoDurationTv.visibility = View.VISIBLE
            newsViewHolderLarge.videoDurationTv.text = results.durationString
        } else {
            newsViewHolderLarge.videoDurationTv.visibility = View.GONE
        }
        newsViewHolderLarge.videoDurationTv.visibility = View.GONE
    }

    /**
     * Looks up each child view once, when the holder is created, so binding does not repeat
     * findViewById.
     */
    inner class NewsViewHolderLarge(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.category_title_tv1)
        val timestampTv: TextView = itemView.findViewById(R.id.news_timestamp1)
        val newsListImageView: ImageView = itemView.findViewById(R.id.news_list_IV1)
        val moreIv: ImageView = itemView.findViewById(R.id.more_IV1)
        val videoDurationTv: TextView = itemView.findViewById(R.id.videoDuration1)
        val authorTextView : TextView = itemView.findViewById(R.id.reportedBy1)
        val categoryTextView : TextView = itemView.findViewById(R.id.category1)
        val headerLayout : LinearLayout = itemView.findViewById<LinearLayout>(R.id.header1)
    }

    /**
     * Does nothing, so the loading row shows its progress bar exactly as inflated.
     */
    private fun showLoadingView(viewHolder: LoadingViewHolder, position: Int) {
    }

    inner class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val progress: ProgressBar = itemView.findViewById(R.id.progress_bar)
    }
}
