/*
 * Feeds a RecyclerView home feed whose row 0 is a swipeable header of up to eight stories and
 * whose other rows are single news items from the same list. The adapter keeps the caller's list
 * as its backing store and changes it in place: the init block reorders it, and swiping the header
 * removes the shown story from the rows below through notifyItemRemoved. getItemViewType picks the
 * holder kind by position alone, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it. Row clicks and header drag state go to the callback passed in.
 */
package com.renvovia.publictv.ui

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.renvovia.publictv.R
import com.renvovia.publictv.io.dto.ResultsEntity
import com.squareup.picasso.Picasso
import me.relex.circleindicator.CircleIndicator

const val NORMAL_ITEM = 1

/**
 * View type for position 0 only; NORMAL_ITEM covers every other position.
 */
const val HEADER_TYPE = 0

const val NEWS_TYPE = "news"

const val PHOTOS_TYPE = "photoalbum"

/**
 * Compared with ResultsEntity.itemType to decide whether a row shows a duration.
 */
const val VIDEO_TYPE = "video"

class HomeScreenAdapter(var homeScreenList: MutableList<ResultsEntity>, private val categotyItemClickCallback: CategotyItemClickCallback) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Copy of the first eight entries, or fewer if the list is shorter. Property initializers run
     * in declaration order, so this copy is taken before the init block reorders the list. Later
     * removals from homeScreenList don't change it.
     */
    private var pagerListData = ArrayList(homeScreenList.subList(0, minOf(8, homeScreenList.size)))

    init {
        // Where there is an eleventh item, it takes the place of the first one at the top of the list
        if (homeScreenList.size > 10) {
            // homeScreenList[10] is read before the insert. With items A..L the list becomes
            // K,A,B,…,L, and the next line drops A, leaving K,B,…,J,K,L with K at both index 0 and
            // index 10.
            homeScreenList.add(0, homeScreenList[10])
            homeScreenList.removeAt(1)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val viewHolder: RecyclerView.ViewHolder
        if (viewType == HEADER_TYPE) {
            val view1 = LayoutInflater.from(parent.context)
                .inflate(R.layout.home_screen_pager_layout, parent, false)
            viewHolder = NewsPagerHolder(view1)
        } else {
            val view2 = LayoutInflater.from(parent.context)
                .inflate(R.layout.home_screen_news_list_item, parent, false)
            viewHolder = NewsViewHolder(view2)

        }
        return viewHolder
    }

    override fun getItemCount(): Int {
        return homeScreenList.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, pos: Int) {

        val viewType = getItemViewType(pos)

        if (viewType == NORMAL_ITEM) {
            val entity = homeScreenList[pos]
            // Set on every bind so a recycled row opens the entity it now shows.
            viewHolder.itemView.setOnClickListener {
                categotyItemClickCallback.onNewsDetailClicked(entity)
            }
            val newsViewHolder = viewHolder as NewsViewHolder
            newsViewHolder.title.text = entity.title
            val now = System.currentTimeMillis()
            // Measured against the time of binding at minute resolution, so the label isn't
            // refreshed until the row is rebound.
            val relTime = DateUtils.getRelativeTimeSpanString(entity.timeStamp.time, now, DateUtils.MINUTE_IN_MILLIS)
            newsViewHolder.timestampTv.text = relTime
            if (entity.thumbnailUrl != null && entity.thumbnailUrl.isNotEmpty()) {
                Picasso
                    .with(newsViewHolder.itemView.context)
                    .load(entity.thumbnailUrl)
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.ic_more_horiz_grey)
                    .into(newsViewHolder.newsListImageView)
            } else {
                // Without a URL the placeholder is set directly, which also replaces an image left
                // over from a recycled row.
                newsViewHolder.newsListImageView.setImageResource(R.drawable.ic_more_horiz_grey)
            }
            newsViewHolder.moreIv.visibility = View.GONE
            // Duration is shown only for video items; otherwise it is hidden, so a recycled row
            // doesn't keep an old one.
            if (entity.itemType == VIDEO_TYPE) {
                newsViewHolder.videoDurationTv.visibility = View.VISIBLE
                newsViewHolder.videoDurationTv.text = entity.durationString
            } else {
                newsViewHolder.videoDurationTv.visibility = View.GONE
            }

            if (entity.author != null) {
                val categoryDetail = "Reported By - " + entity.author
                newsViewHolder.authorTextView.text = categoryDetail
            } else {
                // Cleared so a recycled row doesn't show the previous author.
                newsViewHolder.authorTextView.text = ""
            }

            // Only the first category's name is used; with a null or empty list the text is left
            // as it was.
            if ((entity.categoryEntity != null)) {
                if (!entity.categoryEntity.isEmpty()) {
                    newsViewHolder.categoryTextView.text = entity.categoryEntity[0].categoryName
                }
            }

        } else {
            val pagerHolder = viewHolder as NewsPagerHolder
            // Each bind gives the header pager its own fresh copy of the snapshot.
            val listOfNewsInPager = ArrayList(pagerListData)
            pagerHolder.newsPager.adapter =
                HomeHeaderPagerAdapter(listOfNewsInPager, categotyItemClickCallback)
            // A rebound holder would otherwise stack another listener on the same pager, and each
            // one would remove rows.
            pagerHolder.newsPager.clearOnPageChangeListeners()
            pagerHolder.newsPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                    // Passes true only when the pager is idle, and false while it is being dragged
                    // or settling.
                    categotyItemClickCallback.onSwiPeDisbleEnable(state == ViewPager.SCROLL_STATE_IDLE)
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    // position indexes pagerListData, which the header adapter's copy mirrors.
                    // Removing every row with the story's id keeps the selected header story from
                    // also appearing below. When no row matches, removeAll returns false and
                    // nothing is notified, so selecting the same page again does nothing.
                    val pagerItem = pagerListData[position]
                    val indexOfData = homeScreenList.indexOf(pagerItem)
                    if (homeScreenList.removeAll { it.id == pagerItem.id }) {
                        notifyItemRemoved(indexOfData)
                    }
                }
            })

            pagerHolder.leftNav.setOnClickListener {
                // ViewPager clamps the requested item to the range 0 through count-1, so tapping
                // past either end leaves the page unchanged.
                pagerHolder.newsPager.currentItem = pagerHolder.newsPager.currentItem - 1
            }
            pagerHolder.rightNav.setOnClickListener {
                pagerHolder.newsPager.currentItem = pagerHolder.newsPager.currentItem + 1
            }


            // Connected after the adapter is assigned, so the dots match its page count.
            pagerHolder.circleIndicator.setViewPager(pagerHolder.newsPager)

        }
    }

    override fun getItemViewType(position: Int): Int {
        // Position 0 always gets the header, so whatever entity sits at index 0 is never bound as
        // a row.
        return if (position == 0) {
            HEADER_TYPE
        } else NORMAL_ITEM
    }

    /**
     * Looks up its views once at creation, so each bind only assigns values.
     */
    inner class NewsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.category_title_tv)
        val timestampTv: TextView = itemView.findViewById(R.id.news_timestamp)
        val newsListImageView: ImageView = itemView.findViewById(R.id.news_list_IV)
        val moreIv: ImageView = itemView.findViewById(R.id.more_IV)
        val videoDurationTv: TextView = itemView.findViewById(R.id.videoDuration)
        val authorTextView: TextView = itemView.findViewById(R.id.reportedBy)
        val categoryTextView: TextView = itemView.findViewById(R.id.category)
    }

    inner class NewsPagerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val newsPager: ViewPager = itemView.findViewById(R.id.news_pager)
        val circleIndicator: CircleIndicator = itemView.findViewById(R.id.indicator)
        val leftNav: ImageView = itemView.findViewById(R.id.nav_left)
        val rightNav: ImageView = itemView.findViewById(R.id.nav_right)
    }


}
