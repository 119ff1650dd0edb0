package com.galneren.admin.androidsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.galneren.admin.androidsdk.apis.GalnerenSDK;
import com.galneren.admin.androidsdk.djax.adserver.InterstitialAdListener;
import com.galneren.admin.androidsdk.interfaces.BannerAdListeners;
import com.galneren.admin.androidsdk.interfaces.InterstitialImageAdListener;
import com.galneren.admin.androidsdk.network.NetWorkCall;
import com.galneren.admin.androidsdk.view.GalnerenAdGebraAdView;
import com.galneren.admin.androidsdk.view.GalnerenBannerView;
import com.galneren.admin.androidsdk.view.GalnerenImmediate;
import com.galneren.admin.androidsdk.view.GalnerenInterstitialAd;
import com.galneren.admin.androidsdk.view.GalnerenShowAdActivity;
import com.galneren.admin.androidsdk.view.GalnerenVideoAd;
import com.galneren.admin.androidsdk.view.NotificationHanlder;
import com.galneren.admin.androidsdk.view.WebLauncherActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs the SDK against the local test server and checks what it asks and shows.
 */
public class GalnerenAdsTest extends GalnerenTestBase {

    /** An app screen that hosts the ads and records their callbacks. */
    public static class AdHostActivity extends Activity implements BannerAdListeners, InterstitialImageAdListener, InterstitialAdListener {
        /**
         * Callbacks may arrive on other threads while waitFor reads the list, hence a
         * copy-on-write list.
         */
        final List<String> events = new CopyOnWriteArrayList<>();

        @Override public void onBannerAdLoaded(Object ad) { events.add("bannerLoaded"); }
        @Override public void onBannerAdFailed(Object ad) { events.add("bannerFailed"); }
        @Override public void onBannerAdClicked(Object ad) { events.add("bannerClicked"); }
        @Override public void onInterstitialAdLoaded() { events.add("interstitialLoaded"); }
        @Override public void onInterstitialAdShown() { events.add("interstitialShown"); }
        @Override public void onInterstitialAdDismissed() { events.add("interstitialDismissed"); }
        @Override public void onInterstitialAdClicked() { events.add("interstitialClicked"); }
        @Override public void onInterstitialAdFailed() { events.add("interstitialFailed"); }
        @Override public void AdLoaded() { events.add("videoLoaded"); }
        @Override public void AdFailed() { events.add("videoFailed"); }
        @Override public void Adclicked() { events.add("videoClicked"); }
        @Override public void Adshown() { events.add("videoShown"); }
        @Override public void Adclosed() { events.add("videoClosed"); }
    }

    /**
     * The SDK is initialized before the activity starts, so the ads can load in it.
     */
    private AdHostActivity host() {
        initializedSdk();
        return Robolectric.setupActivity(AdHostActivity.class);
    }

    /**
     * Zone "43" is set up as an image banner; every other zone is not.
     */
    private GalnerenBannerView banner(AdHostActivity activity, String zone) throws Exception {
        GalnerenBannerView banner = new GalnerenBannerView(activity);
        banner.setZoneid(zone);
        banner.setImageView(zone.equals("43"));
        banner.setResizeToFit(true);
        banner.setProfileInfo("age=25&gender=Male");
        banner.setKeywords("Sports,Politics");
        activity.setContentView(banner);
        banner.LoadAd();
        return banner;
    }

    @Test
    public void bannerLoadsItsZonesAdShowsTheImageAndTracksTheImpression() throws Exception {
        AdHostActivity activity = host();
        GalnerenBannerView banner = banner(activity, "43");

        // The impression must reach the server as well as the load callback.
        waitFor(() -> activity.events.contains("bannerLoaded") && server.requests("impression") > 0);
        FrameLayout container = banner.findViewById(R.id.ad_container);
        // One child: the ad itself.
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void aCachedAdIsReusedWithinItsTimeout() throws Exception {
        AdHostActivity activity = host();
        banner(activity, "43");
        waitFor(() -> activity.events.contains("bannerLoaded"));
        // Requests so far, to tell whether the next load asks the server again.
        int asked = server.requests("ads");

        GalnerenBannerView cached = banner(activity, "43");
        // A second load of the same zone fires its callback without a new ads request.
        waitFor(() -> activity.events.stream().filter("bannerLoaded"::equals).count() == 2);
        assertEquals(asked, server.requests("ads"));

        // A zero timeout expires the cached ad, so this load asks the server again.
        cached.setCacheTimeout(0);
        cached.dispatchWindowVisibilityChanged(View.GONE);
        cached.LoadAd();
        waitFor(() -> server.requests("ads") > asked);
    }

    @Test
    public void anHtmlAdWithoutAnImageIsShownAndAPassbackAdsRedirectIsNoClick() throws Exception {
        AdHostActivity activity = host();
        // Copied so zone "46" stays as it was; "48" serves it as an HTML ad.
        JsonObject text = server.zones.get("46").deepCopy();
        text.addProperty("ad_type", "HTML");
        server.zones.put("48", text);
        FrameLayout html = banner(activity, "48").findViewById(R.id.ad_container);
        waitFor(() -> html.getChildCount() == 1);

        FrameLayout passback = banner(activity, "47").findViewById(R.id.ad_container);
        waitFor(() -> passback.getChildCount() == 1);
        WebView page = (WebView) passback.getChildAt(0);
        // A redirect without a gesture is left to the page and is not a click.
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, navigation(false)));
        assertFalse(activity.events.contains("bannerClicked"));
        // A tapped navigation is taken over and reported as a click.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, navigation(true)));
        assertTrue(activity.events.contains("bannerClicked"));
    }

    private static WebResourceRequest navigation(boolean tapped) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse("http://127.0.0.1:8091/click/47"); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return !tapped; }
            @Override public boolean hasGesture() { return tapped; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    @Test
    public void anUnknownZoneFailsAndNoNetworkAsksNothing() throws Exception {
        AdHostActivity activity = host();
        banner(activity, "99");
        waitFor(() -> activity.events.contains("bannerFailed"));

        // With no active network the banner asks the server nothing and shows nothing.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        int asked = server.requests("ads");
        GalnerenBannerView offline = banner(activity, "43");
        waitFor(() -> true);
        assertEquals(asked, server.requests("ads"));
        assertEquals(0, ((FrameLayout) offline.findViewById(R.id.ad_container)).getChildCount());
    }

    @Test
    public void interstitialAndVideoAdsLoadAndCallTheirListeners() throws Exception {
        AdHostActivity activity = host();
        GalnerenInterstitialAd interstitial = new GalnerenInterstitialAd(activity);
        interstitial.setZoneid("44");
        interstitial.LoadAd();
        // The interstitial is shown as soon as it loads.
        waitFor(() -> activity.events.contains("interstitialLoaded") && activity.events.contains("interstitialShown"));

        GalnerenVideoAd video = new GalnerenVideoAd(activity, activity, "45", "age=25", "Sports");
        video.LoadAd();
        waitFor(() -> activity.events.contains("videoLoaded") && activity.events.contains("videoShown"));

        // Kept to tell when the layout-built video ad opens a dialog of its own.
        Dialog shown = ShadowDialog.getLatestDialog();
        GalnerenVideoAd fromLayout = new GalnerenVideoAd(activity, (AttributeSet) null);
        fromLayout.setZoneid("45");
        fromLayout.LoadAd();
        waitFor(() -> ShadowDialog.getLatestDialog() != shown);
        ShadowDialog.getLatestDialog().dismiss();
        waitFor(() -> true);
    }

    @Test
    public void theImmediateAdScreenStartsBeforeTheSdkAndAdGebraGetsTheArticleEncoded() {
        Robolectric.buildActivity(GalnerenImmediate.class).setup();

        GalnerenAdGebraAdView adGebra = new GalnerenAdGebraAdView(app);
        adGebra.setArticleTitle("Rain & wind");
        adGebra.loadAd();
        // The title is form-encoded: "Rain & wind" becomes "Rain+%26+wind".
        waitFor(() -> ShadowLog.getLogsForTag("GALNEREN").stream().anyMatch(log -> log.msg.contains("articleTitle=Rain+%26+wind&")));
    }

    @Test
    public void pushCommandsPostTheContentAndTheLaunchNotifications() {
        GalnerenSDK sdk = initializedSdk();
        sdk.handlePushNotification(push("{\"command\":\"show_content\",\"title\":\"Breaking\",\"summary\":\"News\","
                + "\"article_url\":\"http://127.0.0.1:8091/articles/9\"}"));
        sdk.handlePushNotification(push("{\"command\":\"LAUNCH\",\"title\":\"Visit\",\"summary\":\"Our site\","
                + "\"website\":\"http://127.0.0.1:8091/articles/1\"}"));

        // A second launch command with another site gets its own notification, each keeping its
        // own website extra.
        sdk.handlePushNotification(push("{\"command\":\"LAUNCH\",\"title\":\"Visit again\",\"summary\":\"Our site\","
                + "\"website\":\"http://127.0.0.1:8091/articles/2\"}"));

        waitFor(() -> notification("Breaking") != null && notification("Visit") != null && notification("Visit again") != null);
        Intent launch = shadowOf(notification("Visit").contentIntent).getSavedIntent();
        assertEquals(WebLauncherActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8091/articles/1", launch.getStringExtra("website"));
        assertEquals("http://127.0.0.1:8091/articles/2", shadowOf(notification("Visit again").contentIntent).getSavedIntent().getStringExtra("website"));
        // the commands' threads end
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getClass().getName().startsWith(NotificationHanlder.class.getName())));
    }

    @Test
    public void theContentFeedsNotificationOpensTheArticleInTheShowAdActivity() {
        initializedSdk();
        NetWorkCall.getInstance(app).getContentsForNotification("event_alarm");

        waitFor(() -> notification("Article 1") != null);
        Intent open = shadowOf(notification("Article 1").contentIntent).getSavedIntent();
        assertEquals(GalnerenShowAdActivity.class.getName(), open.getComponent().getClassName());
        GalnerenShowAdActivity activity = Robolectric.buildActivity(GalnerenShowAdActivity.class, open).setup().get();
        WebView article = activity.findViewById(R.id.webview);
        assertEquals("http://127.0.0.1:8091/articles/1", shadowOf(article).getLastLoadedUrl());
    }

    private static RemoteMessage push(String command) {
        // Message ids come from the command's hash, so each distinct command gets its own id.
        return new RemoteMessage.Builder("publictv@fcm").setMessageId(String.valueOf(command.hashCode()))
                .addData("60f88dcd647f5d15d6ed1856a1ba5b7", command).build();
    }

    private Notification notification(String title) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            // String.valueOf turns a missing title into "null" instead of throwing.
            if (title.equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                return notification;
            }
        }
        // null when no posted notification has the title, so waitFor keeps waiting.
        return null;
    }
}
