/*
 * Pages through every result in a home screen response, one NewsDetailFragment per entry built
 * from that entry's id and item type, so page positions match result indices.
 */
package com.renvovia.publictv.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.renvovia.publictv.io.dto.HomeScreenResponseDto

class HomeScreenDetailPagerAdapter(private val homeScreenResponseDto: HomeScreenResponseDto, fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment {
        val entity = homeScreenResponseDto.data.resultsEntity[position]
        return NewsDetailFragment.newInstance(entity.id, entity.itemType)
    }

    override fun getCount(): Int {
        return homeScreenResponseDto.data.resultsEntity.size
    }
}
