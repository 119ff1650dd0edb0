/*
 * Loads the page named by the "article_url" intent extra into a WebView with JavaScript enabled,
 * and hides the action bar when there is one.
 */
package com.galneren.admin.androidsdk.view;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.galneren.admin.androidsdk.R;
import com.galneren.admin.androidsdk.utils.CommonUtils;
import com.galneren.admin.androidsdk.utils.LogE;

public class WebViewActivity extends AppCompatActivity {

    private WebView webView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        if(getSupportActionBar()!=null)
        getSupportActionBar().hide();
        // A missing extras bundle throws inside the try below; the error is logged, and webView is
        // left unset, which onResume checks for.
        Bundle extras = getIntent().getExtras();
        String articleUrl = null;
        try {
            articleUrl = extras.getString("article_url");
            webView = findViewById(R.id.webview);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);

            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app.
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(articleUrl);

        } catch (Exception e) {
            LogE.printMe(e);
            CommonUtils.logError(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // webView stays null when onCreate failed before creating it
        if (webView != null)
            webView.onResume();
    }
}
