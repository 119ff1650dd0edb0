/*
 * Callback contract for list item taps: implementers must handle news and video item clicks, while
 * show-more, swipe enable or disable and news detail clicks do nothing by default.
 */
package com.renvovia.publictv.ui

import com.renvovia.publictv.io.dto.CategoryResponseVideosEntity
import com.renvovia.publictv.io.dto.NewsEntity
import com.renvovia.publictv.io.dto.ResultsEntity

interface CategotyItemClickCallback {
    fun onShowMoreClickHandle(categoryId: String) {

    }

    fun onNewsItemClicked(newsEntity: NewsEntity)
    fun onVideoItemClicked(videosEntity: CategoryResponseVideosEntity)

    fun onSwiPeDisbleEnable(enable: Boolean) {}

    fun onNewsDetailClicked(newsItem : ResultsEntity) {

    }



}
