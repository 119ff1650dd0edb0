package com.renvovia.publictv.ui

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.renvovia.publictv.R
import com.renvovia.publictv.base.BaseFragment
import com.renvovia.publictv.io.dto.NewsEntity
import com.renvovia.publictv.io.dto.Results

private const val NEWS_LIST = "news_list"
private const val NEWS_SELECTED_POSITION = "news_selected_position"

/** Pages through a list of news or category items, one NewsDetailFragment each. */
class NewsDetailPagerFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pager_photos_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val items = arguments?.getParcelableArrayList<Parcelable>(NEWS_LIST)!!
        val pager = view.findViewById<ViewPager>(R.id.photos_detail_pager)
        pager.adapter = object : FragmentStatePagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment {
                val item = items[position]
                return if (item is NewsEntity) NewsDetailFragment.newInstance(item.id, NEWS_TYPE)
                else NewsDetailFragment.newInstance((item as Results).id!!, item.itemViewType)
            }

            override fun getCount() = items.size
        }
        pager.currentItem = arguments?.getInt(NEWS_SELECTED_POSITION)!!
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.setNavigationOnClickListener { lifecycleActivity!!.onBackPressed() }
    }

    companion object {
        fun newInstance(newsList: ArrayList<Parcelable>, position: Int) = NewsDetailPagerFragment().apply {
            arguments = Bundle().apply {
                putParcelableArrayList(NEWS_LIST, newsList)
                putInt(NEWS_SELECTED_POSITION, position)
            }
        }
    }
}
