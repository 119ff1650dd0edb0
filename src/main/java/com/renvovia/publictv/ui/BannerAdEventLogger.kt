/*
 * Logs the InMobi banner callbacks it overrides at error level under the tag "Push", and does
 * nothing else with them; only the load-success entry adds detail, the bid from the ad's meta
 * info.
 */
package com.renvovia.publictv.ui

import android.util.Log
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.listeners.BannerAdEventListener

/**
 * It keeps no state, so nothing depends on which banner or how many banners report to one
 * instance.
 */
class BannerAdEventLogger internal constructor() : BannerAdEventListener() {
    override fun onAdLoadSucceeded(inMobiBanner: InMobiBanner, adMetaInfo: AdMetaInfo) {
        Log.e("Push", "onAdLoadSucceeded with bid ${adMetaInfo.bid}")
    }

    override fun onAdLoadFailed(inMobiBanner: InMobiBanner, inMobiAdRequestStatus: InMobiAdRequestStatus) {
        // Only the status message is logged; the banner is not retried or hidden here.
        Log.e("Push", "Banner ad failed to load with error: ${inMobiAdRequestStatus.message}")
    }

    override fun onAdClicked(inMobiBanner: InMobiBanner, map: Map<Any, Any>) {
        Log.e("Push", "onAdClicked")
    }

    override fun onAdDisplayed(inMobiBanner: InMobiBanner) {
        Log.e("Push", "onAdDisplayed")
    }

    override fun onAdDismissed(inMobiBanner: InMobiBanner) {
        Log.e("Push", "onAdDismissed")
    }

    override fun onUserLeftApplication(inMobiBanner: InMobiBanner) {
        Log.e("Push", "onUserLeftApplication")
    }

    override fun onRewardsUnlocked(inMobiBanner: InMobiBanner, map: Map<Any, Any>) {
        Log.e("Push", "onRewardsUnlocked")
    }
}
