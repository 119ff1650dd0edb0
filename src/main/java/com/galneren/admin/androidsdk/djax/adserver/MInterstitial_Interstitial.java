package com.galneren.admin.androidsdk.djax.adserver;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A full screen ad: the zone's ad tag (HTML-encoded, as the banners') shown in a dialog over the activity.
 */
public class MInterstitial_Interstitial {

    interface InterstitialAdListener {
        void onInterstitialLoaded(MInterstitial_Interstitial interstitial);

        void onInterstitialFailed(MInterstitial_Interstitial interstitial, ErrorCodes errorCode);

        void onInterstitialShown(MInterstitial_Interstitial interstitial);

        void onInterstitialClicked(MInterstitial_Interstitial interstitial);

        void onInterstitialDismissed(MInterstitial_Interstitial interstitial);
    }

    private final Activity activity;
    private final String zoneId;
    private final AdResponse adResponse;
    private InterstitialAdListener listener;
    private Dialog dialog;

    /**
     * The activity is kept so the dialog and the click's browser intent both open over it.
     */
    MInterstitial_Interstitial(Activity activity, String zoneId, AdResponse adResponse) {
        this.activity = activity;
        this.zoneId = zoneId;
        this.adResponse = adResponse;
    }

    void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Reports NO_FILL and builds nothing when the ad tag is null or empty or the activity is gone
     * or finishing. Otherwise it builds the dialog and reports it loaded without showing it.
     */
    void load() {
        String adtag = adResponse.getAdtag();
        if (adtag == null || adtag.isEmpty() || activity == null || activity.isFinishing()) {
            listener.onInterstitialFailed(this, ErrorCodes.NO_FILL);
            return;
        }
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        // Every navigation the page starts counts as a click. It is opened outside the app and the
        // ad is closed, so onInterstitialClicked comes before onInterstitialDismissed.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                listener.onInterstitialClicked(MInterstitial_Interstitial.this);
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                dialog.dismiss();
                return true;
            }
        });
        // The tag arrives HTML-encoded, so its entities are decoded back into markup first, e.g.
        // "&lt;div&gt;" becomes "<div>".
        String adCode = Html.fromHtml(adtag).toString();
        webView.loadDataWithBaseURL("", "<html><body style='margin:0'>" + adCode + "</body></html>", "text/html", "utf-8", "");
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(webView);
        // Fires on every dismissal, whether from a click or from the user.
        dialog.setOnDismissListener(d -> listener.onInterstitialDismissed(this));
        listener.onInterstitialLoaded(this);
    }

    /**
     * A no-op until load has built the dialog. A dialog cannot be shown over a finishing or
     * destroyed activity's window.
     */
    void show() {
        if (dialog == null || activity.isFinishing() || activity.isDestroyed()) return;
        dialog.show();
        listener.onInterstitialShown(this);
    }

    @Override
    public String toString() {
        return "MInterstitial_Interstitial [zone = " + zoneId + "]";
    }
}
