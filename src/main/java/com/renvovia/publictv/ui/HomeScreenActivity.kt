/*
 * Hosts the app's fragments in one container. On start, and again for each new intent, it reads
 * optional push extras and replaces the container with HomeScreenPagerFragment. It keeps the
 * latest home feed response, set by HomeFragment, which HomeFragment reads back to turn a tapped
 * item into a detail page index. It also stacks detail and paging list fragments above the pager.
 */
package com.renvovia.publictv.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.galneren.admin.androidsdk.interfaces.GalnerenErrorListener
import com.galneren.admin.androidsdk.utils.GalnerenError
import com.renvovia.publictv.R
import com.renvovia.publictv.base.BaseActivity
import com.renvovia.publictv.io.dto.HomeScreenResponseDto
import com.renvovia.publictv.ui.paging.NewsPagingListFragment

/**
 * Log tag that HomeFragment also uses for its refresh log.
 */
const val TAG = "Push"

class HomeScreenActivity : BaseActivity(), CategoryFragment.OnFragmentInteractionListener, GalnerenErrorListener {
    override fun onError(error: GalnerenError?) {

    }

    private var fcmToken: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        handleOnCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun handleOnCreate() {
        // Missing extras fall back to false and empty strings, so a normal launch passes no push
        // data.
        val isFromPush = intent.getBooleanExtra("is_from_push", false)
        val pushItemId = intent.getStringExtra("item_id") ?: ""
        val pushNotificationType = intent.getStringExtra("push_notification_type") ?: ""

        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, HomeScreenPagerFragment.newInstance(isFromPush, pushItemId, pushNotificationType))
        transaction.commit()
    }


    /**
     * Null until the first successful home feed load.
     */
    var newsData: HomeScreenResponseDto? = null

    fun setData(homeScreenResponseDto: HomeScreenResponseDto) {
        newsData = homeScreenResponseDto
    }

    override fun onFragmentInteraction(uri: Uri) {

    }

    fun replaceDetailFragment(pageIndex: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        // Using add with a back stack entry keeps the pager underneath, so Back pops the detail
        // fragment and returns to it.
        transaction.add(R.id.fragment_container, HomeScreenDetailPagerFragment.newInstance(pageIndex))
        transaction.addToBackStack("tag")
        transaction.commit()
    }

    fun replaceNewsPaginationFragment(categoryId: String) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.fragment_container, NewsPagingListFragment.newInstance(categoryId, false))
        transaction.addToBackStack("tag")
        transaction.commit()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The new intent is stored first so that handleOnCreate reads its extras rather than those
        // of the launching intent.
        setIntent(intent)
        handleOnCreate()
    }
}
