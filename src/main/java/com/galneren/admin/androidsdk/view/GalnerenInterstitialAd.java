/*
 * Interstitial form of GalnerenAdView, created from a context only and fixed to the
 * interstitial_ad type passed to the superclass.
 */
package com.galneren.admin.androidsdk.view;

import android.content.Context;

import com.galneren.admin.androidsdk.apis.GalnerenConfigException;
import com.galneren.admin.androidsdk.djax.adserver.GalnerenAdView;

import java.io.Serializable;

public class GalnerenInterstitialAd extends GalnerenAdView implements Serializable {

    public GalnerenInterstitialAd(Context context) throws GalnerenConfigException {
        super(context, "interstitial_ad");
    }

}
