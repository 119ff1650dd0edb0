/*
 * Shows one news or video item in a WebView, with a share button and a banner ad. The id and type
 * come from the arguments bundle that newInstance fills, and onViewCreated configures the WebView.
 * onActivityCreated then fetches the item on an IO thread and, back on the main thread, loads the
 * returned URL or body and wires the share action. The html field keeps what was loaded, so
 * onResume can reload it after a navigation attempted from about:blank, which blankurlLoaded
 * tracks.
 */
package com.renvovia.publictv.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import android.widget.Toast
import com.galneren.admin.androidsdk.apis.GalnerenSDK
import com.galneren.admin.androidsdk.utils.LogE
import com.galneren.admin.androidsdk.view.GalnerenBannerView
import com.galneren.admin.androidsdk.view.GalnerenShowAdActivity
import com.inmobi.ads.InMobiBanner
import com.renvovia.publictv.R
import com.renvovia.publictv.base.BaseFragment
import com.renvovia.publictv.io.RetrofitApiServiceBuilder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_news_detail.view.*

const val ITEM_TYPE = "item_type"

class NewsDetailFragment : BaseFragment() {
    private lateinit var articleId: String
    private lateinit var itemType: String
    /**
     * Last value passed to loadUrl; it stays empty until a fetch succeeds, and onResume skips
     * reloading while it is blank.
     */
    private var html = ""
    private var mBanner: RelativeLayout? = null
    private var mBannerAd: InMobiBanner? = null
    /**
     * Set when a link navigation is attempted while the WebView shows about:blank; onResume
     * consumes it by reloading html and clearing it.
     */
    private var blankurlLoaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both values must be in the arguments, as newInstance puts them; otherwise the !! throws
        // during creation.
        articleId = arguments?.getString(ARTICLE_ID)!!
        itemType = arguments?.getString(ITEM_TYPE)!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_news_detail, container, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().back.setOnClickListener { lifecycleActivity!!.finish() }
        requireView().news_detail_wv.webViewClient = object : WebViewClient() {
            // http and https links open in an external app via ACTION_VIEW and the WebView stays
            // put (returns true); any other scheme, or a null request, is left to the WebView.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                if (view?.url == "about:blank") {
                    blankurlLoaded = true
                }
                val url = request?.url?.toString() ?: return false
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view?.context?.startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    )
                    return true
                }
                return false
            }

            // Older string-based overload with the same rule, called instead of the request-based
            // one on older platform versions.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url == null) return false
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    return true
                }
                return false
            }
        }

        requireView().news_detail_wv.webChromeClient = WebChromeClient()
        // Script and DOM storage are on so loaded pages can run their scripts; wide viewport with
        // overview mode scales the page to the view width.
        requireView().news_detail_wv.settings.javaScriptEnabled = true
        requireView().news_detail_wv.settings.setSupportZoom(false)
        requireView().news_detail_wv.settings.setAppCacheEnabled(true)
        requireView().news_detail_wv.settings.loadWithOverviewMode = true
        requireView().news_detail_wv.settings.useWideViewPort = true
        requireView().news_detail_wv.settings.domStorageEnabled = true

        super.onViewCreated(view, savedInstanceState)
        mBanner = view.findViewById<View>(R.id.banner) as RelativeLayout
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The request runs on the IO scheduler and results arrive on the main thread, where views
        // may be touched; the subscription is held in compsiteDisposable from the base class.
        compsiteDisposable.add(
                RetrofitApiServiceBuilder.service.fetchNewsDetail(
                        newsId = articleId,
                        version = 2,
                        newsTypeId = itemType
                )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({
                            // Results are dropped once the fragment has no activity, so a late
                            // response does not touch a detached view.
                            lifecycleActivity?.let { _ ->
                                html = if (itemType == "news")
                                    it.data.articleUrl
                                else
                                    it.data.videoBody
                                requireView().news_detail_wv.loadUrl(html)
                                val newsTitle = it.data.newsTitle
                                // The share listener is set only after a successful fetch, so
                                // until then this code gives the button no action.
                                val fullText = "Android :" + "\n" + "https://play.google.com/store/apps/details?id=com.renvovia.publictv&hl=en_IN&gl=US" +
                                        "\n\n" +
                                        "iOS :" + "\n" + "https://apps.apple.com/in/app/public-tv-news/id1125391954";
                                requireView().share.setOnClickListener {
                                    val sendIntent = Intent()
                                    sendIntent.action = Intent.ACTION_SEND
                                    // Shared text is the title, a download prompt line, then the
                                    // store links, sent as plain text through ACTION_SEND.
                                    val txt = "$newsTitle\nಈ ಸುದ್ದಿಯನ್ನು ಓದಲು PUBLiC TV App Download ಮಾಡಿ \n$fullText";
                                    sendIntent.putExtra(Intent.EXTRA_TEXT, txt)
                                    sendIntent.type = "text/plain"
                                    startActivity(sendIntent)
                                }
                            }
                        }, {
                            // On failure the stack trace is printed and, if the activity is still
                            // attached, the message is shown in a short toast prefixed "No Result:
                            // ".
                            it.printStackTrace()
                            lifecycleActivity?.let { activity ->
                                Toast.makeText(activity, "No Result: " + it.message, Toast.LENGTH_SHORT).show()
                            }
                        })
        )
        // The banner load starts right after the request is issued, without waiting for the fetch
        // result.
        loadBannerAd()
    }

    private fun setBannerLayoutParams() {
        val width = toPixelUnits(320)
        val height = toPixelUnits(50)
        val rlp = RelativeLayout.LayoutParams(width,
                height)
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        rlp.addRule(RelativeLayout.CENTER_HORIZONTAL)
        mBannerAd!!.layoutParams = rlp
    }

    /**
     * Convert dip units to actual device specific pixels
     */
    private fun toPixelUnits(dipUnit: Int): Int {
        // Rounds dp times screen density, e.g. 320 dp at density 2.0 gives 640 px, and 50 dp at
        // 1.5 gives 75 px.
        return Math.round(dipUnit * resources.displayMetrics.density)
    }

    private fun loadBannerAd() {
        try {

            // Stores the load start time in a static field of the SDK's ad activity before the ad
            // is requested.
            GalnerenShowAdActivity.bannerAdLoadTime = System.currentTimeMillis()
            LogE.printMe(" banner Ad Load Time: "+ GalnerenShowAdActivity.bannerAdLoadTime);

            val bv = GalnerenBannerView(lifecycleActivity)
            bv.setZoneid("43")
            // Stored profile info is sent when present and non-empty after trimming; otherwise the
            // fixed default profile string is sent.
            val userInfo = GalnerenSDK.getInstance(lifecycleActivity).getUserInfo("user_info")
            if (userInfo != null) {
                val profileInfo: String? = userInfo.profileInfo.trim { it <= ' '}
                if (!profileInfo?.isEmpty()!!) {
                    bv.setProfileInfo(profileInfo);
                } else {
                    bv.setProfileInfo("age=25&gender=Male&height=165&weight=60");

                }
            } else {
                bv.setProfileInfo("age=25&gender=Male&height=165&weight=60");
            }
            bv.setKeywords("Sports,Politics,Art,Movies,Books");
            bv.LoadAd()
            // Clearing the container first keeps a single banner view in it, and bringToFront
            // draws it above its siblings.
            requireView().banner.removeAllViews()
            requireView().banner.bringToFront()
            requireView().banner.addView(bv)
        } catch (e: Exception) {
            // Any exception during setup is only logged, not rethrown.
            LogE.printMe(e)
        }
    }

    override fun onPause() {
        super.onPause()
        // The lookup guards calls made when no view exists, such as setUserVisibleHint before
        // onCreateView, where requireView would throw.
        if (view?.findViewById<WebView>(R.id.news_detail_wv) != null) {

            requireView().news_detail_wv.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (view?.findViewById<WebView>(R.id.news_detail_wv) != null) {

            requireView().news_detail_wv.onResume()
            // Example: a link tapped while about:blank was showing sets the flag; on the next
            // resume the saved html is reloaded once and the flag reset.
            if (blankurlLoaded) {
                if (!html.isBlank())
                    requireView().news_detail_wv.loadUrl(html)
                blankurlLoaded = false
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Becoming visible while resumed re-runs onResume; every other case, including visible but
        // not yet resumed, runs onPause.
        if (isVisibleToUser && isResumed) {
            onResume()
        } else {
            onPause()
        }
    }

    companion object {
        /**
         * Puts id and type in the arguments bundle, so they survive fragment re-creation and
         * onCreate reads them back.
         */
        fun newInstance(articleId: String, itemType: String): NewsDetailFragment {
            val fragment = NewsDetailFragment()
            val args = Bundle()
            args.putString(ARTICLE_ID, articleId)
            args.putString(ITEM_TYPE, itemType)
            fragment.arguments = args
            return fragment
        }
    }
}
