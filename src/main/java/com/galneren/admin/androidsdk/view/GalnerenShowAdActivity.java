/*
 * Shows an article whose JSON arrives in the "content_response" Intent extra in a WebView, with
 * ads around it in a layout chosen by the template name in the SDK's publisher settings. onCreate
 * parses the article, syncs the SDK, copies the zone ids into fields, and then calls
 * templateDisplay, which picks a layout and an init method; each init method loads its ads first
 * and the article WebView last. After that, the notification record from the "notification" extra
 * is stamped with times and the content hash and written to the database. Each init and load step
 * catches its own exceptions, logs them and reports them through NetWorkCall, so one failing ad
 * does not stop the next step. The webview field, set only by loadContentWebView, is what
 * onBackPressed uses for back navigation.
 */
package com.galneren.admin.androidsdk.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.galneren.admin.androidsdk.R;
import com.galneren.admin.androidsdk.apis.GalnerenSDK;
import com.galneren.admin.androidsdk.djax.adserver.InterstitialAdListener;
import com.galneren.admin.androidsdk.interfaces.BannerAdListeners;
import com.galneren.admin.androidsdk.interfaces.InterstitialImageAdListener;
import com.galneren.admin.androidsdk.model.NotificationDetails;
import com.galneren.admin.androidsdk.network.NetWorkCall;
import com.galneren.admin.androidsdk.provider.DatabaseOperations;
import com.galneren.admin.androidsdk.utils.LogE;
import com.galneren.admin.androidsdk.utils.Logger;
import com.galneren.admin.androidsdk.utils.OutsideAppZones;
import com.galneren.admin.androidsdk.utils.UserInfo;

public class GalnerenShowAdActivity extends AppCompatActivity implements InterstitialAdListener, InterstitialImageAdListener, BannerAdListeners {


    /**
     * Parsed article; supplies the URL to load, the title hash for the notification record, and
     * the payload reported when the page finishes loading.
     */
    private GalnerenContent response;
    /**
     * Assigned only inside loadContentWebView; stays null if the template init fails before
     * reaching it, in which case back always closes the activity.
     */
    private WebView webview;
    /**
     * Zone ids copied from OutsideAppZones; they must be set before templateDisplay runs, because
     * every init method reads them.
     */
    private String notification_banner_bottom, notification_banner_top, notification_interstitial, notification_video;
    private GalnerenSDK galnerenSDK;
    private NetWorkCall netWorkCall;
    /**
     * Static, so it is shared by every instance and overwritten by each loadBannerAd call; in the
     * two_banner layout it ends up holding the top banner's time, because that banner is loaded
     * second.
     */
    public static long bannerAdLoadTime;
    /**
     * Epoch ms when the video ad reported loading; Adshown subtracts it to log the delay.
     */
    private long videoAdLoad;
    private InnerRecevier innerReceiver;
    private long interstitialAdLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getSupportActionBar()) {
            getSupportActionBar().hide();
        }
        try {
            netWorkCall = NetWorkCall.getInstance(this);
            // Gson returns null when the extra is absent, so the next line throws, the rest of
            // onCreate is skipped, and the catch below handles it.
            response = new Gson().fromJson(getIntent().getStringExtra("content_response"), GalnerenContent.class);
            LogE.printMe("response-galnerenShowAdActivity-" + response.getArticleUrl());
            initGalneren();
            // Depends on initGalneren having set galnerenSDK; if that step failed, this line
            // throws and the layout, notification and receiver steps are all skipped.
            OutsideAppZones outsideAppZones = galnerenSDK.getPublisherInfo().getOutsideAppZones();
            initOutsideAppZones(outsideAppZones);
            templateDisplay(outsideAppZones.getTemplateName());
            // Runs after the layout is built and needs response to be non-null for the title hash.
            initNotificationDetails();

            // The receiver only listens for ACTION_CLOSE_SYSTEM_DIALOGS and does nothing on
            // receipt; onDestroy unregisters it, and skips that when an earlier failure left this
            // line unreached.
            innerReceiver = new InnerRecevier();
            IntentFilter filter = new IntentFilter(
                    Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            registerReceiver(innerReceiver, filter);

        } catch (Exception e) {
            LogE.printMe(e);
            netWorkCall.allModuleIssues(Logger.getMethodName(e), "initialising Ad Display", "ERROR", "Exception", e.toString(), Logger.getLineNumber(e), Logger.getClassName(e));
        }
    }

    private void initNotificationDetails() {
        try {
            NotificationDetails details = new Gson().fromJson(getIntent().getStringExtra("notification"), NotificationDetails.class);
            // Clicked and display times both come from separate currentTimeMillis calls, so they
            // may differ by a millisecond.
            details.setClickedTime(String.valueOf(System.currentTimeMillis()));
            details.setContentId(response.getTitleHash());
            details.setDisplayTime(String.valueOf(System.currentTimeMillis()));
            DatabaseOperations.getInstance(this).updateNotification(details);
        } catch (Exception e) {
            LogE.printMe(e);
            netWorkCall.allModuleIssues(Logger.getMethodName(e), "initialising Notification Details", "ERROR", "Exception", e.toString(), Logger.getLineNumber(e), Logger.getClassName(e));
        }
    }

    private void initOutsideAppZones(OutsideAppZones outsideAppZones) {
        try {
            notification_banner_bottom = outsideAppZones.getImage();
            // Both banner slots take the same image zone id, so the top and bottom banners request
            // from one zone.
            notification_banner_top = outsideAppZones.getImage();
            notification_interstitial = outsideAppZones.getInterstitial();
            notification_video = outsideAppZones.getVideo_interstitial();
        } catch (Exception e) {
            LogE.printMe(e);
            netWorkCall.allModuleIssues(Logger.getMethodName(e), "initialising outside App Zones", "ERROR", "Exception", e.toString(), Logger.getLineNumber(e), Logger.getClassName(e));
        }

    }

    private void templateDisplay(String template) {
        try {

            // Matching ignores case; any unrecognised name falls to the default layout with no
            // ads, while a null name throws here and leaves no layout set. The two interstitial
            // templates share one layout and differ only in which ad they load.
            if (template.equalsIgnoreCase("two_banner")) {
                setContentView(R.layout.two_banner);
                initTwoBanner();
            } else if (template.equalsIgnoreCase("one_interstitial_banner")) {
                setContentView(R.layout.activity_interstitial_image_ad);
                initOneInterstitialBannerAd();
            } else if (template.equalsIgnoreCase("one_interstitial_ad")) {
                setContentView(R.layout.one_interstitial);
                initOneInterstitial();
            } else if (template.equalsIgnoreCase("one_interstitial_video")) {
                setContentView(R.layout.one_interstitial);
                initOneInterstitialVideo();
            } else if (template.equalsIgnoreCase("one_banner")) {
                setContentView(R.layout.one_banner);
                initOneBanner();
            } else {
                setContentView(R.layout.default_layout);
                initDefault();
            }
        } catch (Exception e) {
            LogE.printMe(e);
            netWorkCall.allModuleIssues(Logger.getMethodName(e), "initialising template Display", "ERROR", "Exception", e.toString(), Logger.getLineNumber(e), Logger.getClassName(e));
        }
    }

    private void initGalneren() {
        try {
            galnerenSDK = GalnerenSDK.getInstance(this);
            // Sync runs before getPublisherInfo is read in onCreate.
            galnerenSDK.sync();
        } catch (Exception e) {
            LogE.printMe(e);
            netWorkCall.allModuleIssues(Logger.getMethodName(e), "initialising Galneren SDK in App", "ERROR", "Exception", e.toString(), Logger.getLineNumber(e), Logger.getClassName(e));
        }
    }

    private void initDefault() {
        try {
            WebView webview = findViewById(R.id.webview);
            loadContentWebView(webview);
        } catch (Exception e) {
            LogE.printMe(e);
            netWorkCall.allModuleIssues(Logger.getMethodName(e), "initialising Default Design", "ERROR", "Exception", e.toString(), Logger.getLineNumber(e), Logger.getClassName(e));
        }
    }

    private void initOneBanner() {
        try {
            RelativeLayout banner_ad_botttom = findViewById(R.id.banner_ad_botttom);
            loadBannerAd(banner_ad_botttom, notification_banner_bottom);
            WebView webview = findViewById(R.id.webview);
            loadContentWebView(webview);
        } catch (Exception e) {
            LogE.printMe(e);
            netWorkCall.allModuleIssues(Logger.getMethodName(e), "initialising outside One Banner Design", "ERROR", "Exception", e.toString(), Logger.getLineNumber(e), Logger.getClassName(e));
        }
    }

    private void initTwoBanner() {
        try {
            RelativeLayout banner_ad_botttom = findViewById(R.id.banner_ad_botttom);
            RelativeLayout banner_ad_top = findViewById(R.id.banner_ad_top);
            loadBannerAd(banner_ad_botttom, notification_banner_bottom);
            loadBannerAd(banner_ad_top, notification_banner_top);
            WebView webview = findViewById(R.id.webview);
            loadContentWebView(webview);
        } catch (Exception e) {
            LogE.printMe(e);
            netWorkCall.allModuleIssues(Logger.getMethodName(e), "initialising two banner", "ERROR", "Exception", e.toString(), Logger.getLineNumber(e), Logger.getClassName(e));
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // While the article has history, back steps through it; otherwise the activity
            // finishes and its task is sent back and removed from recents.
            if (webview != null && webview.canGoBack()) {
                webview.goBack();
            } else {
                super.onBackPressed();
                moveTaskToBack(true);
                finishAndRemoveTask();
            }
        } catch (Exception e) {
            LogE.printMe(e);
        }
    }

    private void initOneInterstitial() {
        try {
            // The interstitial is requested before the article starts loading.
            loadInterstitialAd();
            WebView webview = findViewById(R.id.webview);
            loadContentWebView(webview);
        } catch (Exception e) {
            LogE.printMe(e);
            netWorkCall.allModuleIssues(Logger.getMethodName(e), "initialising One Interstitial Design", "ERROR", "Exception", e.toString(), Logger.getLineNumber(e), Logger.getClassName(e));
        }
    }

    private void initOneInterstitialVideo() {
        try {
            // Passing this activity as listener in loadVideoAd routes AdLoaded and Adshown back
            // here for timing.
            loadVideoAd();
            WebView webview = findViewById(R.id.webview);
            loadContentWebView(webview);
        } catch (Exception e) {

            LogE.printMe(e);
            netWorkCall.allModuleIssues(Logger.getMethodName(e), "initialising One Interstitial Design", "ERROR", "Exception", e.toString(), Logger.getLineNumber(e), Logger.getClassName(e));
        }
    }

    private void initOneInterstitialBannerAd() {
        try {
            RelativeLayout banner_ad_botttom = findViewById(R.id.banner_ad_botttom);
            // The bottom banner is loaded before the interstitial, so a banner failure is caught
            // here and the interstitial and article are skipped.
            loadBannerAd(banner_ad_botttom, notification_banner_bottom);
            loadInterstitialAd();
            WebView webview = findViewById(R.id.webview);
            loadContentWebView(webview);
        } catch (Exception e) {
            LogE.printMe(e);
            netWorkCall.allModuleIssues(Logger.getMethodName(e), "initialising One Interstitial Banner Design", "ERROR", "Exception", e.toString(), Logger.getLineNumber(e), Logger.getClassName(e));
        }
    }


    /**
     * Builds a video ad for the video zone with the user's stored profile, or the fixed default
     * profile when none is stored or it is blank after trimming, plus a fixed keyword list, then
     * starts loading it. A stored user whose profile is null throws on trim, so no ad is loaded.
     */
    private void loadVideoAd() {
        try {
            GalnerenVideoAd galnerenVideoAd = new GalnerenVideoAd(this, this);
            galnerenVideoAd.setZoneid(notification_video);

            UserInfo userInfo = GalnerenSDK.getInstance(this).getUserInfo("user_info");
            if (null != userInfo) {
                String profile = userInfo.getProfileInfo().trim();
                if (!profile.isEmpty()) {
                    galnerenVideoAd.setProfileInfo(profile);
                } else {
                    galnerenVideoAd.setProfileInfo("age=25&gender=Male&height=165&weight=60");
                }
            } else {
                galnerenVideoAd.setProfileInfo("age=25&gender=Male&height=165&weight=60");
            }
            galnerenVideoAd.setKeywords("Sports,Politics,Art,Movies,Books");
            galnerenVideoAd.LoadAd();
        } catch (Exception e) {
            LogE.printMe(e);
            netWorkCall.allModuleIssues(Logger.getMethodName(e), "initialising Video Ad Design", "ERROR", "Exception", e.toString(), Logger.getLineNumber(e), Logger.getClassName(e));

        }
    }

    /**
     * Same profile and keyword fallback as loadVideoAd, but for the interstitial zone, and only
     * the context is passed to the ad.
     */
    private void loadInterstitialAd() {
        try {
            GalnerenInterstitialAd galnerenInterstitialImageAd = new GalnerenInterstitialAd(this);
            galnerenInterstitialImageAd.setZoneid(notification_interstitial);

            UserInfo userInfo = GalnerenSDK.getInstance(this).getUserInfo("user_info");
            if (null != userInfo) {
                String profile = userInfo.getProfileInfo().trim();
                if (!profile.isEmpty()) {
                    galnerenInterstitialImageAd.setProfileInfo(profile);
                } else {
                    galnerenInterstitialImageAd.setProfileInfo("age=25&gender=Male&height=165&weight=60");
                }
            } else {
                galnerenInterstitialImageAd.setProfileInfo("age=25&gender=Male&height=165&weight=60");
            }
            galnerenInterstitialImageAd.setKeywords("Sports,Politics,Art,Movies,Books");
            galnerenInterstitialImageAd.LoadAd();
        } catch (Exception e) {
            LogE.printMe(e);
            netWorkCall.allModuleIssues(Logger.getMethodName(e), "initialising Interstitial Ad", "ERROR", "Exception", e.toString(), Logger.getLineNumber(e), Logger.getClassName(e));
        }
    }

    /**
     * Keeps the passed view in the webview field so back navigation can use it, enables
     * JavaScript, and reports the article through readContentFeed once a page finishes.
     */
    private void loadContentWebView(WebView webview) {
        try {
            String articleurl = response.getArticleUrl();
            LogE.printMe("loading webview infomoshowAdActivity-" + articleurl);
            this.webview = webview;

            webview.getSettings().setJavaScriptEnabled(true);
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // The report is sent only when progress reads 100, so a finish callback
                    // arriving at a lower progress sends nothing; each finish callback that sees
                    // 100 sends one report.
                    int mProgress = view.getProgress();
                    int Max = 100;
                    if (mProgress == Max) {
                        netWorkCall.readContentFeed(response);
                    }
                }
            });

            webview.loadUrl(articleurl);
        } catch (Exception e) {
            LogE.printMe(e);
            netWorkCall.allModuleIssues(Logger.getMethodName(e), "initialising Content WebView Design", "ERROR", "Exception", e.toString(), Logger.getLineNumber(e), Logger.getClassName(e));
        }
    }

    /**
     * Records the load start in the static time field, builds a banner for the given zone using
     * the same profile fallback as the other ads, starts its load, and adds it to the container.
     */
    private void loadBannerAd(RelativeLayout banner_layout, String zoneid) {
        try {
            bannerAdLoadTime = System.currentTimeMillis();
            LogE.printMe(" banner Ad Load Time: " + bannerAdLoadTime);
            GalnerenBannerView infomobanner = new GalnerenBannerView(this);
            infomobanner.setZoneid(zoneid);
            UserInfo userInfo = GalnerenSDK.getInstance(this).getUserInfo("user_info");
            if (null != userInfo) {
                String profile = userInfo.getProfileInfo().trim();
                if (!profile.isEmpty()) {
                    infomobanner.setProfileInfo(profile);
                } else {
                    infomobanner.setProfileInfo("age=25&gender=Male&height=165&weight=60");
                }
            } else {
                infomobanner.setProfileInfo("age=25&gender=Male&height=165&weight=60");
            }
            infomobanner.setKeywords("Sports,Politics,Art,Movies,Books");
            infomobanner.LoadAd();

            // In a RelativeLayout this draws the banner container above the article WebView that
            // shares the parent.
            banner_layout.bringToFront();

            // The banner is attached after LoadAd has been called on it.
            banner_layout.addView(infomobanner);
        } catch (Exception e) {
            LogE.printMe(e);
            netWorkCall.allModuleIssues(Logger.getMethodName(e), "initialising Banner Ad", "ERROR", "Exception", e.toString(), Logger.getLineNumber(e), Logger.getClassName(e));
        }
    }


    /**
     * Video ad callback. The timestamp stored here is the base for Adshown, e.g. loaded at 1000
     * and shown at 3500 logs 2500.
     */
    @Override
    public void AdLoaded() {
        LogE.printMe("onAdLoaded");
        videoAdLoad = System.currentTimeMillis();
        LogE.printMe("Video Ad Load: " + videoAdLoad);
    }

    @Override
    public void AdFailed() {
        LogE.printMe("onAdFailed");
    }

    @Override
    public void Adclosed() {
        LogE.printMe("onAdClosed");
    }

    @Override
    public void Adclicked() {
        LogE.printMe("onAdClicked");
    }

    @Override
    public void Adshown() {
        LogE.printMe("onAdShown");
        // If Adshown arrives without AdLoaded, videoAdLoad is still 0, so this logs the full
        // current epoch time instead of a delay.
        LogE.printMe("video Ad Shown: " + (System.currentTimeMillis() - videoAdLoad));
    }

    @Override
    public void onInterstitialAdLoaded() {
        LogE.printMe("onInterstitialImageAdLoaded");
        // Stored and logged only; nothing else in this class reads it.
        interstitialAdLoad = System.currentTimeMillis();
        LogE.printMe("interstitial ad loaded: " + interstitialAdLoad);
    }

    @Override
    public void onInterstitialAdFailed() {
        LogE.printMe("onInterstitialImageAdFailed");

    }

    @Override
    public void onInterstitialAdShown() {
        LogE.printMe("onInterstitialImageAdShown");
    }

    @Override
    public void onInterstitialAdClicked() {
        LogE.printMe("onInterstitialImageAdClicked");
    }

    @Override
    public void onInterstitialAdDismissed() {
        LogE.printMe("onInterstitialImageAdDismissed");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (null != innerReceiver) {
                // Guarded because onCreate may have failed before registering the receiver.
                unregisterReceiver(innerReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBannerAdLoaded(Object bannerAd) {
        LogE.printMe("banner ad loaded");

    }

    @Override
    public void onBannerAdFailed(Object bannerAd) {

        LogE.printMe("banner ad failed");
    }

    @Override
    public void onBannerAdClicked(Object bannerAd) {
        LogE.printMe("banner ad clicked");
    }

    /**
     * Static nested class, so it holds no reference to the activity that registers it.
     */
    static class InnerRecevier extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

}
