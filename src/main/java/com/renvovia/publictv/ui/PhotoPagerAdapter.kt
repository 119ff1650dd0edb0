package com.renvovia.publictv.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.renvovia.publictv.io.dto.PhotoEntity

/** One PhotosDetailFragment page per photo of an album. */
class PhotoPagerAdapter(private val albumTitle: String, private val photos: ArrayList<PhotoEntity>, fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment = PhotosDetailFragment.newInstance(photos[position].photoUrls, albumTitle)

    override fun getCount() = photos.size
}
