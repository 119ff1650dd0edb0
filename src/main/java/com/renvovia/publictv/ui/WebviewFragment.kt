/*
 * Shows one web page, passed as a URL argument, in a WebView with JavaScript and DOM storage
 * turned on. newInstance puts the URL into the arguments, onCreate reads it back, and
 * onViewCreated sets up the WebView and starts the load. A progress bar is shown while each page
 * loads and hidden when it finishes, and links followed inside the page load in the same WebView.
 */
package com.renvovia.publictv.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import com.renvovia.publictv.R
import com.renvovia.publictv.base.BaseFragment

class WebviewFragment : BaseFragment() {

    /**
     * Set in onCreate from the arguments, so the fragment must be created through newInstance or
     * otherwise given the "url" argument, or onCreate throws.
     */
    lateinit var url: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_webview, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        url = arguments?.getString(URL_KEY)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<WebView>(R.id.electionWebview).webChromeClient = WebChromeClient()
        requireView().findViewById<WebView>(R.id.electionWebview).settings.domStorageEnabled = true
        requireView().findViewById<WebView>(R.id.electionWebview).settings.javaScriptEnabled = true
        // Overview mode together with a wide viewport zooms the page out so that its full width
        // fits on screen.
        requireView().findViewById<WebView>(R.id.electionWebview).settings.loadWithOverviewMode =
            true
        requireView().findViewById<WebView>(R.id.electionWebview).settings.useWideViewPort = true
        requireView().findViewById<WebView>(R.id.electionWebview).webViewClient = object :
            WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
               // Uses the fragment's own view, because the view parameter here is the WebView, and
               // the ?. calls skip the update if the fragment's view no longer exists.
               this@WebviewFragment.view?.findViewById<ProgressBar>(R.id.electionProgressBar)?.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                this@WebviewFragment.view?.findViewById<ProgressBar>(R.id.electionProgressBar)?.visibility = View.GONE
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Returning true tells the WebView that the navigation has been handled here, and
                // the explicit loadUrl opens each requested URL in this same WebView.
                view?.loadUrl(request?.url.toString())
                return true
            }
        }
        requireView().findViewById<WebView>(R.id.electionWebview).visibility = View.VISIBLE
        // Loading starts only after the client has been set, so onPageStarted already fires for
        // the first page and shows the progress bar.
        requireView().findViewById<WebView>(R.id.electionWebview).loadUrl(url);
    }

    companion object {

        private const val URL_KEY = "url"

        /**
         * Builds the fragment with its URL in the argument bundle, which the fragment keeps when
         * it is recreated, so onCreate can always read it back.
         */
        fun newInstance(url: String): WebviewFragment {
            val bundle = Bundle()
            bundle.putString(URL_KEY, url)
            val fragment = WebviewFragment()
            fragment.arguments = bundle
            return fragment
        }

    }
}
