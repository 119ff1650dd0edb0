/*
 * Stand-in for the InMobi SDK's InMobiBanner (the served inmobi-ads 7.2.7 lacks the listener's AdMetaInfo). InMobi
 * is an ad service that can't be had here: the banner loads nothing and reports its listener's failure path.
 */
package com.inmobi.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import com.inmobi.ads.listeners.BannerAdEventListener;

public class InMobiBanner extends RelativeLayout {

    private BannerAdEventListener listener;

    public InMobiBanner(Context context, long placementId) {
        super(context);
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (listener != null) {
            listener.onAdLoadFailed(this, new InMobiAdRequestStatus("InMobi is not available here"));
        }
    }
}
