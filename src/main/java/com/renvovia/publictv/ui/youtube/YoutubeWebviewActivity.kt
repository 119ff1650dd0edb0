/*
 * Shows a YouTube video or a live stream inside a WebView. onCreate sets up a client that shows
 * and hides the progress bar around page loads, enables JavaScript and autoplay without a tap,
 * requests a Galneren interstitial, and then calls loadData. loadData sizes the player from the
 * window metrics. With no "youtubeId" extra, it fetches live stream info and either loads the
 * stream URL or embeds the returned video id; otherwise it embeds the given id directly. onDestroy
 * releases the fetch subscription and the WebView.
 */
package com.renvovia.publictv.ui.youtube

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Insets
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowInsets
import android.view.WindowMetrics
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.galneren.admin.androidsdk.apis.GalnerenSDK
import com.galneren.admin.androidsdk.interfaces.GalnerenErrorListener
import com.galneren.admin.androidsdk.interfaces.InterstitialImageAdListener
import com.galneren.admin.androidsdk.utils.GalnerenError
import com.galneren.admin.androidsdk.utils.LogE
import com.galneren.admin.androidsdk.utils.UserInfo
import com.galneren.admin.androidsdk.view.GalnerenInterstitialAd
import com.inmobi.ads.InMobiInterstitial
import com.renvovia.publictv.R
import com.renvovia.publictv.io.RetrofitApiServiceBuilder

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_youtube_webview.*

class YoutubeWebviewActivity : AppCompatActivity(), InterstitialImageAdListener, GalnerenErrorListener {

    lateinit var mInterstitialAd: InMobiInterstitial
    // Comes from the "youtubeId" intent extra. It is overwritten with the fetched live stream id
    // when a fetch runs, so it may end up blank.
    var videoId: String? = null
    private val DENSITY = Resources.getSystem().displayMetrics.density.toDouble()

    // Holds the live-stream fetch so onDestroy can dispose it.
    val compsiteDisposable = CompositeDisposable()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when the extra is absent, which sends loadData down the fetch path.
        videoId = this.intent.getStringExtra("youtubeId")
        setContentView(R.layout.activity_youtube_webview)

        youtubeWV.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                // The default implementation passes the request URL to the String overload below,
                // so this also returns false.
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                liveTvProgressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                liveTvProgressBar.visibility = View.GONE
            }

            // Returning false keeps every navigation inside this WebView instead of handing it to
            // another app.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                //act on loading urls here if you wish..
                return false
            }
        }
        val webSettings = youtubeWV.settings
        // The embedded page needs JavaScript for the iframe API. Lifting the gesture requirement
        // lets onPlayerReady start playback without a tap.
        webSettings.javaScriptEnabled = true
        // Wide viewport together with overview mode zooms the page out to fit the screen width.
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true
        youtubeWV.settings.mediaPlaybackRequiresUserGesture = false
        youtubeWV.webChromeClient = WebChromeClient()

        /*Galneren InterstitialAd*/
        showInterstitialAd()
        // Runs last because it touches youtubeWV and the progress bar, which exist only after
        // setContentView.
        loadData()
    }

    // Requests an interstitial for zone "44" using the stored profile when it is present and not
    // blank, and a fixed default string otherwise. Any exception is only logged, so ad problems
    // never stop the video screen.
    private fun showInterstitialAd() {
        /*Galneren InterstitialAd*/
        try {
            val mInterstitialAd = GalnerenInterstitialAd(this)
            mInterstitialAd.zoneid = "44"
            val userInfo: UserInfo? =
                GalnerenSDK.getInstance(this).getUserInfo("user_info")
            if (userInfo != null) {
                val personalInfo = userInfo.profileInfo
                // The predicate trims spaces and control characters, so a profile of "  \t" counts
                // as empty and falls back to the default.
                if (personalInfo.trim { it <= ' ' }.isNotEmpty()) {
                    mInterstitialAd.profileInfo = personalInfo.trim { it <= ' ' }
                } else {
                    mInterstitialAd.profileInfo = "age=25&gender=Male&height=165&weight=60"
                }
            } else {
                mInterstitialAd.profileInfo = "age=25&gender=Male&height=165&weight=60"
            }
            mInterstitialAd.keywords = "Sports,Politics,Art,Movies,Books"
            mInterstitialAd.LoadAd()
        } catch (e: Exception) {
            LogE.printMe(e)
        }
    }

    private fun loadData() {
        var w = 0
        var h = 0
        // On Android 11 and later the width is the window bounds minus the left and right system
        // bar insets. Earlier versions use the full display size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //  status safe area with navigation bar
            val metrics: WindowMetrics = windowManager.currentWindowMetrics
            var insets: Insets = metrics.windowInsets
                .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
            w = metrics.bounds.width() - insets.left - insets.right
            // Both paths take a flat 100 pixels off the height. For example, bounds of 1080x2340
            // with no side insets give w=1080 and h=2240.
            h = metrics.bounds.height() - 100
        } else {
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            w = displayMetrics.widthPixels
            h = displayMetrics.heightPixels - 100
        }
        LogE.printMe("video width: $w")
        LogE.printMe("video height: $h")

        // A null or empty id means there is nothing to embed, so the live stream info is fetched.
        if (videoId == null || videoId!!.isEmpty()) {
            liveTvProgressBar.visibility = View.VISIBLE

            compsiteDisposable.add(
                RetrofitApiServiceBuilder.getService()
                    .fetchLiveTvUrl()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({ t ->
                        if (!isDestroyed) {
                            liveTvProgressBar.visibility = View.GONE
                            youtubeWV.visibility = View.VISIBLE
                            videoId = t.data.liveStreamVideoId
                            // A blank fetched id means there is no YouTube video, so the raw
                            // stream URL is loaded instead.
                            if (t.data.liveStreamVideoId.isBlank()) {
                                youtubeWV.loadUrl(t.data.streamUrl)
                            } else {
                                // The page loads the iframe API, wraps the iframe with id
                                // playerId, and calls playVideo when it is ready. The id is
                                // URL-encoded into the embed path, and the frame is sized w by h.
                                val html =
                                    "<html><body style='margin:0px;padding:0px;'>\n        <script type='text/javascript' src='http://www.youtube.com/iframe_api'></script><script type='text/javascript'>\n                var player;\n        function onYouTubeIframeAPIReady()\n        {player=new YT.Player('playerId',{events:{onReady:onPlayerReady}})}\n        function onPlayerReady(event){player.playVideo();}\n        </script>\n        <iframe id='playerId' type='text/html' width='$w' height='${h}'\n        src='https://www.youtube.com/embed/${Uri.encode(videoId)}?enablejsapi=1&autoplay=1' frameborder='0'>\n        </body></html>"
                                youtubeWV.loadDataWithBaseURL(null, html, "text/html", "utf8", "");
                            }
                        }
                    }, {
                        // Errors are logged and shown in a short toast, and the progress bar is
                        // hidden.
                        it.printStackTrace()
                        if (!isDestroyed) {
                            liveTvProgressBar.visibility = View.GONE
                            Toast.makeText(this, "No Result: " + it.message, Toast.LENGTH_SHORT).show()
                        }
                    })
            )
        } else if (videoId!!.isNotEmpty()) {
            liveTvProgressBar.visibility = View.GONE
            youtubeWV.visibility = View.VISIBLE
            // This is the same page as in the fetch path, built from the intent's id.
            val html =
                "<html><body style='margin:0px;padding:0px;'>\n        <script type='text/javascript' src='http://www.youtube.com/iframe_api'></script><script type='text/javascript'>\n                var player;\n        function onYouTubeIframeAPIReady()\n        {player=new YT.Player('playerId',{events:{onReady:onPlayerReady}})}\n        function onPlayerReady(event){player.playVideo();}\n        </script>\n        <iframe id='playerId' type='text/html' width='$w' height='${h}'\n        src='https://www.youtube.com/embed/${Uri.encode(videoId)}?enablejsapi=1&autoplay=1' frameborder='0'>\n        </body></html>"
            youtubeWV.loadDataWithBaseURL(null, html, "text/html", "utf8", "");
        }
    }


    // Clears the WebView cache, including disk files, and destroys the view. It then disposes any
    // pending fetch, all before super.onDestroy.
    override fun onDestroy() {

        if (youtubeWV != null) {
            youtubeWV.clearCache(true)
            youtubeWV.destroy()
        }
        compsiteDisposable.clear()

        super.onDestroy()
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

    }

    // The ad and error callbacks are empty, so ad events leave this screen unchanged.
    override fun onInterstitialAdLoaded() {

    }

    override fun onInterstitialAdDismissed() {

    }

    override fun onInterstitialAdShown() {

    }

    override fun onInterstitialAdClicked() {

    }

    override fun onInterstitialAdFailed() {

    }

    override fun onError(error: GalnerenError) {

    }
}
