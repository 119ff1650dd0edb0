package com.galneren.admin.androidsdk.djax.adserver;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galneren.admin.androidsdk.utils.LogE;

/**
 * Sets up the ad server client for the interstitial and video ads.
 */
class InAppSDK {

    private static PersonalInfoManager personalInfoManager;

    static void initializeSdk(Context context, SdkConfiguration configuration, SdkInitializationListener listener) {
        LogE.printMe("Ad server client set up for ad unit " + configuration.adUnitId);
        personalInfoManager = new PersonalInfoManager(context);
        RewardedVideoManager.context = context;
        new Handler(Looper.getMainLooper()).post(listener::onInitializationFinished);
    }

    static PersonalInfoManager getPersonalInformationManager() {
        return personalInfoManager;
    }
}
