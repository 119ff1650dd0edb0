package com.galneren.admin.androidsdk.interfaces;

/**
 * Interface definition for a callbacks to be invoked when an ad event occurs. Callbacks
 * are relevant only with the interstitial image ad type request.
 */
public interface InterstitialImageAdListener {

    /**
     * This callback will be called whenever ad is cached successfully. So this can be used to inform
     * the user that ad is ready to show.
     */
    void onInterstitialAdLoaded();

    /**
     * This callback will be called when the interstitial ad is shown.
     */
    void onInterstitialAdShown();

    /**
     * This callback will be called when interstitial ad is successfully hide.
     */
    void onInterstitialAdDismissed();

    /**
     * Called when the user taps a interstitial ad.
     */
    void onInterstitialAdClicked();

    /**
     * Indicates that the interstitial ad failed to load properly.
     */
    void onInterstitialAdFailed();

}
