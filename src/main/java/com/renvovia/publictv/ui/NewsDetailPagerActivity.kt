/*
 * Declares the intent-extra keys shared by the detail screens. It also hosts a
 * NewsDetailPagerFragment built from the parcelable news list and selected position in the Intent.
 * The interstitial-ad and error callbacks are all empty.
 */
package com.renvovia.publictv.ui

import android.os.Bundle
import android.os.Parcelable
import com.galneren.admin.androidsdk.interfaces.GalnerenErrorListener
import com.galneren.admin.androidsdk.interfaces.InterstitialImageAdListener
import com.galneren.admin.androidsdk.utils.GalnerenError
import com.renvovia.publictv.R
import com.renvovia.publictv.base.BaseActivity

/**
 * Key used both for the Intent extra read by NewsDetailActivity and for the fragment argument that
 * holds the article id.
 */
const val ARTICLE_ID = "article_Id"
const val ITEM_ID = "item_id"
const val IS_FROM_PUSH = "is_from_push"
const val PUSH_NOTIFICATION_TYPE = "push_notification_type"

class NewsDetailPagerActivity : BaseActivity(), InterstitialImageAdListener,GalnerenErrorListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the extra, the pager starts at position 0.
        val position = intent.getIntExtra("news_selected_position", 0)
        val newsList = intent.getParcelableArrayListExtra<Parcelable>("news_list")
        supportFragmentManager.beginTransaction().apply {
            // The news list must be in the Intent; the !! throws if "news_list" is missing.
            replace(R.id.fragment_container,
                    NewsDetailPagerFragment.newInstance(newsList!!, position))
            commit()
        }
    }

    override fun onInterstitialAdLoaded() {
    }

    override fun onInterstitialAdFailed() {
    }

    override fun onInterstitialAdClicked() {
    }

    override fun onInterstitialAdShown() {
    }

    override fun onInterstitialAdDismissed() {
    }

    override fun onError(error: GalnerenError?) {

    }


}
