/*
 * Activity that shows an out-of-app ad as soon as it opens. It looks up the publisher's
 * outside-app zones, loads an interstitial when that zone is set and a video ad otherwise, and
 * adds the ad view full size to the image_ad container. It then stamps adLastSeenTime in shared
 * preferences with the current time. Errors are printed, logged and reported through
 * NetWorkCall.allModuleIssues, and the InterstitialAdListener callbacks do nothing.
 */
package com.galneren.admin.androidsdk.view;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.galneren.admin.androidsdk.R;
import com.galneren.admin.androidsdk.apis.GalnerenSDK;
import com.galneren.admin.androidsdk.djax.adserver.InterstitialAdListener;
import com.galneren.admin.androidsdk.network.NetWorkCall;
import com.galneren.admin.androidsdk.utils.LogE;
import com.galneren.admin.androidsdk.utils.Logger;
import com.galneren.admin.androidsdk.utils.OutsideAppZones;
import com.galneren.admin.androidsdk.utils.SharedPreference;

public class GalnerenImmediate extends AppCompatActivity implements InterstitialAdListener {

    private String immediateInterstitial;
    private String immediateVideo;
    private NetWorkCall netWorkCall;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_galneren_immidiate);
        // Declared outside the try so that the second block can still record the time when the
        // zone lookup fails after the preference store was obtained.
        SharedPreference sharedPreference = null;
        try {
            sharedPreference = SharedPreference.getInstance(this);
            GalnerenSDK sdkInstance = GalnerenSDK.getInstance(this);
            netWorkCall = NetWorkCall.getInstance(this);
            OutsideAppZones outsideAppZones = sdkInstance.getPublisherInfo().getOutsideAppZones();
            immediateInterstitial = outsideAppZones.getInterstitial();
            immediateVideo = outsideAppZones.getVideo_interstitial();
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LogE.printMe(ex);
            // netWorkCall can still be null here if the failure happened before
            // NetWorkCall.getInstance ran.
            if (netWorkCall != null)
                netWorkCall.allModuleIssues(Logger.getMethodName(ex), "getting content for interstitial Ad",
                        "ERROR", "Exception", ex.toString(), Logger.getLineNumber(ex), Logger.getClassName(ex));
        }
        try {
            // A failed lookup above leaves both zones null, so no ad loads. When both zones are
            // set, the interstitial is chosen.
            if (immediateInterstitial != null) {
                loadInterstitialAd();
            } else if (immediateVideo != null) {
                loadVideoAd();
            }
            if (sharedPreference != null) {
                // Recorded whenever the preference store was obtained, even if no ad was loaded.
                sharedPreference.setLong("adLastSeenTime", System.currentTimeMillis());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LogE.printMe(ex);
            netWorkCall.allModuleIssues(Logger.getMethodName(ex), "getting content for interstitial Ad", "ERROR", "Exception", ex.toString(), Logger.getLineNumber(ex), Logger.getClassName(ex));
        }
    }

    private void loadVideoAd() {
        try {
            // Receives this activity both as the context and as the InterstitialAdListener, whose
            // callbacks here do nothing.
            GalnerenVideoAd galnerenVideoAd = new GalnerenVideoAd(GalnerenImmediate.this,this);
            galnerenVideoAd.setZoneid(immediateVideo);
            // The profile and keyword strings are fixed, so every request from this screen sends
            // the same values.
            galnerenVideoAd.setProfileInfo("age=25&gender=Male&height=165&weight=60");
            galnerenVideoAd.setKeywords("Sports,Politics,Art,Movies,Books");
            galnerenVideoAd.LoadAd();
            galnerenVideoAd.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            RelativeLayout container = findViewById(R.id.image_ad);
            // Raises the container above its siblings; the ad fills it through the MATCH_PARENT
            // params.
            container.bringToFront();
            container.addView(galnerenVideoAd);
        } catch (Exception ex) {
            ex.printStackTrace();
            LogE.printMe(ex);
            netWorkCall.allModuleIssues(Logger.getMethodName(ex), "loading video Ad with respective zones",
                    "ERROR", "Exception", ex.toString(), Logger.getLineNumber(ex), Logger.getClassName(ex));
        }
    }

    private void loadInterstitialAd() {
        try {
            // Built from a context only, so unlike the video ad, no listener is passed here.
            GalnerenInterstitialAd galnerenInterstitialAd = new GalnerenInterstitialAd(GalnerenImmediate.this);
            galnerenInterstitialAd.setZoneid(immediateInterstitial);
            galnerenInterstitialAd.setProfileInfo("age=25&gender=Male&height=165&weight=60");
            galnerenInterstitialAd.setKeywords("Sports,Politics,Art,Movies,Books");
            galnerenInterstitialAd.LoadAd();
            galnerenInterstitialAd.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            RelativeLayout container = findViewById(R.id.image_ad);

            container.bringToFront();
            container.addView(galnerenInterstitialAd);
        } catch (Exception ex) {
            ex.printStackTrace();
            LogE.printMe(ex);
            netWorkCall.allModuleIssues(Logger.getMethodName(ex), "loading video Ad with respective zones",
                    "ERROR", "Exception", ex.toString(), Logger.getLineNumber(ex), Logger.getClassName(ex));
        }
    }

    @Override
    public void AdLoaded() {

    }

    @Override
    public void AdFailed() {

    }

    @Override
    public void Adclicked() {

    }

    @Override
    public void Adshown() {

    }

    @Override
    public void Adclosed() {

    }
}
