package com.galneren.admin.androidsdk.djax.adserver;

/**
 * Callbacks of the interstitial and video ads.
 */
public interface InterstitialAdListener {

    void AdLoaded();

    void AdFailed();

    void Adclicked();

    void Adshown();

    void Adclosed();
}
