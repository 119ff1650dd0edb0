/*
 * Banner form of GalnerenAdView that relays banner events to the hosting context. Each callback
 * passes this view on to the listener, in place of the object it received.
 */
package com.galneren.admin.androidsdk.view;

import android.content.Context;
import android.util.AttributeSet;

import com.galneren.admin.androidsdk.apis.GalnerenConfigException;
import com.galneren.admin.androidsdk.djax.adserver.GalnerenAdView;
import com.galneren.admin.androidsdk.interfaces.BannerAdListeners;

public class GalnerenBannerView extends GalnerenAdView implements BannerAdListeners {

    BannerAdListeners bannerAdListeners;

    /**
     * Unlike the Context-only constructor, this constructor does not set bannerAdListeners.
     */
    public GalnerenBannerView(Context context, AttributeSet attrs) throws GalnerenConfigException {
        super(context, attrs);
    }

    public GalnerenBannerView(Context context, AttributeSet attrs, int defStyleAttr) throws GalnerenConfigException {
        super(context, attrs, defStyleAttr);
    }

    public GalnerenBannerView(Context context) throws GalnerenConfigException {
        super(context, "banner_ad");

        try {
            // Requires the context to implement BannerAdListeners. Otherwise the
            // ClassCastException is printed and bannerAdListeners stays null.
            bannerAdListeners = (BannerAdListeners) context;
            this.setBannerAdListeners(bannerAdListeners);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBannerAdLoaded(Object galnerenBannerAd) {
        bannerAdListeners.onBannerAdLoaded(this);
    }

    @Override
    public void onBannerAdFailed(Object galnerenBannerAd) {
        bannerAdListeners.onBannerAdFailed(this);
    }

    @Override
    public void onBannerAdClicked(Object galnerenBannerAd) {
        bannerAdListeners.onBannerAdClicked(this);
    }
}
