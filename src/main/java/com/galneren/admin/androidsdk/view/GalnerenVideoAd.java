package com.galneren.admin.androidsdk.view;

import android.content.Context;
import android.util.AttributeSet;

import com.galneren.admin.androidsdk.apis.GalnerenConfigException;
import com.galneren.admin.androidsdk.djax.adserver.GalnerenAdView;
import com.galneren.admin.androidsdk.djax.adserver.InterstitialAdListener;

/**
 * Video interstitial ad built on GalnerenAdView.
 */
public class GalnerenVideoAd extends GalnerenAdView {


    /**
     * The listener receives this ad's load, fail, show, click and close events.
     */
    public GalnerenVideoAd(Context context, InterstitialAdListener interstitialAdListener) throws GalnerenConfigException {
        super(context, interstitialAdListener);
    }

    /**
     * Used for layout inflation; no listener is attached.
     */
    public GalnerenVideoAd(Context context, AttributeSet attrs) throws GalnerenConfigException {
        super(context, attrs);
    }

    /**
     * Creates the ad with zone, profile and keywords already set.
     *
     * @param context                - Activity context
     * @param interstitialAdListener - Listener for the ad events
     * @param zoneId                 - Zone Id of the ad.
     * @param profile                - Profile information in the key value pair. i.e. "gender=Male&age=25&height=165&weight=60"
     * @param keywords               - Keywords to be used for ad network. It is a comma separated keywords string.
     */
    public GalnerenVideoAd(Context context, InterstitialAdListener interstitialAdListener, String zoneId, String profile, String keywords) throws GalnerenConfigException {
        // Calls the parent setters directly rather than the overrides below. The overrides only
        // delegate, so the result is the same.
        super(context, interstitialAdListener);
        /* Set the Profile Info */
        super.setProfileInfo(profile);
        /* Set the ZoneID */
        super.setZoneid(zoneId);
        /* Set the keywords */
        super.setKeywords(keywords);
    }

    /**
     * Setter for Profile info which describes about the application user.
     *
     * @param profile - Profile information in the key value pair as string. i.e. "gender=Male&age=25&height=165&weight=60"
     */
    @Override
    public void setProfileInfo(String profile) {
        // Passed through unchanged; no format check is made here.
        super.setProfileInfo(profile);
    }

    /**
     * Setter for Keywords used in the application UI.
     *
     * @param keywords - Keywords used in the application as comma separated string. i.e. "epl2019,premier cup,chelsea"
     */
    @Override
    public void setKeywords(String keywords) {
        super.setKeywords(keywords);
    }

    /**
     * Setter for ZoneId.
     *
     * @param zoneId - Zone id of the display zone.
     */
    @Override
    public void setZoneid(String zoneId) {
        // The zone decides which ad the server returns; it must be set before LoadAd.
        super.setZoneid(zoneId);
    }
}
