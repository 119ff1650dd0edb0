package com.galneren.admin.androidsdk.djax.adserver;

import android.content.Context;

/**
 * Holds what the video ads are played with: the context the ad server client was set up in.
 */
class RewardedVideoManager {

    static Context context;

    /**
     * Targeting of a video ad request.
     */
    static class RequestParameters {
        final String keywords;
        final String userDataKeywords;
        final String location;
        final String customerId;

        RequestParameters(String keywords, String userDataKeywords, String location, String customerId) {
            this.keywords = keywords;
            this.userDataKeywords = userDataKeywords;
            this.location = location;
            this.customerId = customerId;
        }
    }
}
