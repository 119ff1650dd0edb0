/*
 * Supplies one tab per category, with titles taken from the category names. The first category
 * becomes a HomeFragment and the rest become CategoryFragments that load from each category's
 * fetch URL.
 */
package com.renvovia.publictv.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.renvovia.publictv.io.dto.CategoryDataEntity

class HomeScreenPagerAdapter(fm: FragmentManager, val categoriesList: List<CategoryDataEntity>) :
    FragmentStatePagerAdapter(fm) {
    override fun getItem(posiotion: Int): Fragment {
        return if (posiotion == 0) {
            HomeFragment.newInstance(categoriesList[posiotion].id, categoriesList[posiotion].isHomeCategory)
        } else {
            CategoryFragment.newInstance(categoriesList[posiotion].fetchUrl, "")
        }
    }

    override fun getCount(): Int {
        return categoriesList.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return categoriesList[position].categoryName
    }

    /**
     * On notifyDataSetChanged, POSITION_NONE makes the pager destroy the HomeFragment and recreate
     * it through getItem, while category pages keep their fragments.
     */
    override fun getItemPosition(item: Any): Int {
        return if (item is HomeFragment) {
            POSITION_NONE
        } else {
            POSITION_UNCHANGED
        }
    }
}
