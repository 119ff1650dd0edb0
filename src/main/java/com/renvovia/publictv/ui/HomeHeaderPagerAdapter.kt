/*
 * Builds the pages of a header ViewPager, one per ResultsEntity in the list. Each page is inflated
 * on demand, filled with image, title, relative time, author, category and video duration, and
 * attached to the container. Tapping a page forwards its entity to
 * CategotyItemClickCallback.onNewsDetailClicked. Each page's View serves as its own key object, so
 * destroyItem only has to remove it.
 */
package com.renvovia.publictv.ui

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.renvovia.publictv.R
import com.renvovia.publictv.io.dto.ResultsEntity
import com.squareup.picasso.Picasso

class HomeHeaderPagerAdapter(private val newsEntity: ArrayList<ResultsEntity>, private val categotyItemClickCallback: CategotyItemClickCallback): PagerAdapter() {
    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val entity = newsEntity[position]
        val v = LayoutInflater.from(container.context).inflate(R.layout.home_pager_list_item, container, false)
        val imageView = v.findViewById<ImageView>(R.id.header_IV)
        val thumbnailUrl = newsEntity[position].thumbnailUrl
        // A null URL counts as length 0, so Picasso loads only a non-empty URL, cropped to fill
        // the view; otherwise the image view stays as inflated.
        if (thumbnailUrl?.length ?: 0 > 0) {
            Picasso.with(container.context)
                    .load(thumbnailUrl)
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.ic_more_horiz_grey)
                    .into(imageView)
        }
        val textView = v.findViewById<TextView>(R.id.header_TV)
        textView.text = newsEntity[position].title

        val timeAgo = System.currentTimeMillis()
        // The time is shown relative to now in minute steps; for example, a timestamp five minutes
        // old reads as five minutes ago.
        val ago = DateUtils.getRelativeTimeSpanString(entity.timeStamp.getTime(), timeAgo, DateUtils.MINUTE_IN_MILLIS)
        v.findViewById<TextView>(R.id.news_timestamp).text = ago
        v.setOnClickListener {
            categotyItemClickCallback.onNewsDetailClicked(entity)
        }
        // Author and category are written only when present, otherwise those TextViews keep their
        // layout text; only the first category is shown.
        if (entity.author != null) {
            val author = "Reported By - ${entity.author}"
            v.findViewById<TextView>(R.id.reportedBy).text = author
        }
        if (entity.categoryEntity != null && !entity.categoryEntity.isEmpty()) {
            v.findViewById<TextView>(R.id.category).text = entity.categoryEntity[0].categoryName
        }
        // The duration label is visible only for items whose type is video.
        if (entity.itemType == "video") {
            v.findViewById<TextView>(R.id.videoDuration).visibility = View.VISIBLE
            v.findViewById<TextView>(R.id.videoDuration).text = entity.durationString
        } else {
            v.findViewById<TextView>(R.id.videoDuration).visibility = View.GONE
        }
        container.addView(v)
        return v
    }

    override fun isViewFromObject(view: View, any: Any): Boolean {
        return view == any
    }

    override fun getCount() = newsEntity.size

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        container.removeView(any as View)
    }


}
