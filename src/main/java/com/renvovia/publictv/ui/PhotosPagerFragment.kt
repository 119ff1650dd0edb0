/*
 * Hosts a swipeable pager of one album's photos, with a toolbar whose back arrow leaves the
 * screen. newInstance stores the photo list and the album title in the arguments, and onCreate
 * reads both back. onViewCreated passes them, together with the child fragment manager, to
 * PhotoPagerAdapter and installs that adapter on the ViewPager.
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
import com.renvovia.publictv.io.dto.PhotoEntity

/**
 * Bundle keys; the detail fragment also writes its title under ALBUM_TITLE.
 */
const val PHOTOS_LIST = "photos_list"
const val ALBUM_TITLE = "album_title"


class PhotosPagerFragment: BaseFragment() {
    /**
     * lateinit fields are assigned in onCreate and must not be read before it runs.
     */
    lateinit var photosList: ArrayList<PhotoEntity>
    lateinit var albumTitle: String

    override fun onCreate(savedInstanceState: Bundle?) {
        // The !! makes onCreate throw if either argument is absent, so the fragment expects to be
        // created through newInstance.
        photosList = arguments?.getParcelableArrayList<PhotoEntity>(PHOTOS_LIST)!!
        albumTitle = arguments?.getString(ALBUM_TITLE)!!
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pager_photos_detail, container, false)
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {

        val viewPager: ViewPager = requireView().findViewById<ViewPager>(R.id.photos_detail_pager)
        // The adapter receives this fragment's child fragment manager, not the activity's, so any
        // fragments it manages belong to this fragment.
        val adapter = PhotoPagerAdapter(albumTitle, photosList, childFragmentManager)
        viewPager.adapter = adapter
        val toolbar = v.findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.setNavigationOnClickListener {
            // Delegates to the activity's back handling; lifecycleActivity is asserted non-null at
            // the moment of the tap.
            lifecycleActivity!!.onBackPressed()
        }

        requireView().findViewById<ViewPager>(R.id.photos_detail_pager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {

            }

        })


        super.onViewCreated(v, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
    companion object {
        /**
         * The list is stored with putParcelableArrayList, so PhotoEntity has to be Parcelable.
         */
        fun newInstance(photosList: ArrayList<PhotoEntity>, albumTitle: String): PhotosPagerFragment {
            val fragment = PhotosPagerFragment()
            val argument = Bundle()
            argument.putParcelableArrayList(PHOTOS_LIST, photosList)
            argument.putString(ALBUM_TITLE, albumTitle)

            fragment.arguments = argument
            return fragment
        }

    }

}
