/*
 * Shows a swipeable set of news detail pages opened at a chosen index. newInstance stores the
 * index in the arguments, onCreate reads it back, and onViewCreated builds the pager from the
 * hosting HomeScreenActivity's newsData and moves to that index. The toolbar's back icon hands
 * control to the activity's back handling.
 */
package com.renvovia.publictv.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.renvovia.publictv.R
import com.renvovia.publictv.base.BaseFragment

const val HOME_SCREEN_CLICK_POSITION = "home_screen_click_position"

class HomeScreenDetailPagerFragment : BaseFragment() {
    var position: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires arguments, as newInstance sets them; a bundle without the key yields 0, the
        // first page.
        position = arguments?.getInt(HOME_SCREEN_CLICK_POSITION)!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pager_photos_detail, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pager = requireView().findViewById<ViewPager>(R.id.photos_detail_pager)
        // Throws unless the host is a HomeScreenActivity whose newsData is already set. Pages are
        // added through childFragmentManager, so they follow this fragment's lifecycle.
        pager.adapter = HomeScreenDetailPagerAdapter((lifecycleActivity as HomeScreenActivity).newsData!!, childFragmentManager)
        // Set after the adapter so the index can be clamped to the page count.
        requireView().findViewById<ViewPager>(R.id.photos_detail_pager).currentItem = position

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.setNavigationOnClickListener {
            lifecycleActivity!!.onBackPressed()
        }

        requireView().findViewById<ViewPager>(R.id.photos_detail_pager)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                }

            })

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        fun newInstance(position: Int): HomeScreenDetailPagerFragment {
            val homeScreenDetailPagerFragment = HomeScreenDetailPagerFragment()
            val bundle = Bundle()
            bundle.putInt(HOME_SCREEN_CLICK_POSITION, position)
            homeScreenDetailPagerFragment.arguments = bundle
            return homeScreenDetailPagerFragment
        }
    }

}
