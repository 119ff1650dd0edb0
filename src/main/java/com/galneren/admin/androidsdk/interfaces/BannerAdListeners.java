package com.galneren.admin.androidsdk.interfaces;

/**
 * Banner Ad  related callbacks
 */
public interface BannerAdListeners {

    /**
     * Indicates that ad is loaded successfully.
     * @param ad
     */
    void onBannerAdLoaded(Object ad);

    /**
     * Indicates that ad is failed to load properly.
     * @param ad
     */
    void onBannerAdFailed(Object ad);

    /**
     * Indicates that ad is clicked by the user.
     * @param ad
     */
    void onBannerAdClicked(Object ad);
}
