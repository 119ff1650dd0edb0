/*
 * Hosts one NewsDetailFragment in fragment_container. It builds the fragment from the article id
 * and item type in the launching Intent. The banner-ad callbacks only write log lines, and the
 * error callback does nothing.
 */
package com.renvovia.publictv.ui

import android.os.Bundle
import com.galneren.admin.androidsdk.interfaces.BannerAdListeners
import com.galneren.admin.androidsdk.interfaces.GalnerenErrorListener
import com.galneren.admin.androidsdk.utils.GalnerenError
import com.galneren.admin.androidsdk.utils.LogE
import com.renvovia.publictv.R
import com.renvovia.publictv.base.BaseActivity

class NewsDetailActivity : BaseActivity(), BannerAdListeners, GalnerenErrorListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val articleId = intent.getStringExtra(ARTICLE_ID)
        // A missing item type falls back to "news", so the fragment loads the article URL rather
        // than the video body.
        val itemType = intent.getStringExtra(ITEM_TYPE) ?: "news"
        supportFragmentManager.beginTransaction().apply {
            // The article id must be in the Intent; the !! throws if ARTICLE_ID is absent.
            replace(R.id.fragment_container,
                    NewsDetailFragment.newInstance(articleId!!, itemType))
            commit()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onError(error: GalnerenError?) {

    }

    override fun onBannerAdLoaded(ban: Any?) {
        LogE.printMe("banner Ad Loaded")
    }

    override fun onBannerAdFailed(ban: Any?) {
        LogE.printMe("banner Ad Failed")
    }

    override fun onBannerAdClicked(ban: Any?) {
        LogE.printMe("banner Ad Clicked")
    }
}
