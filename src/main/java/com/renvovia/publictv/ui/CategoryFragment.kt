package com.renvovia.publictv.ui

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galneren.admin.androidsdk.apis.AdSize
import com.galneren.admin.androidsdk.view.GalnerenAdGebraAdView
import com.inmobi.ads.InMobiBanner
import com.renvovia.publictv.R
import com.renvovia.publictv.base.BaseFragment
import com.renvovia.publictv.io.RetrofitApiServiceBuilder
import com.renvovia.publictv.io.dto.CATEGORY_HYBRID_TYPE
import com.renvovia.publictv.io.dto.CategoryResponseVideosEntity
import com.renvovia.publictv.io.dto.NewsEntity
import com.squareup.picasso.Picasso
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Argument and extra keys shared with the other screens; changing one changes what they read.
 */
const val CATEGORY_ID = "category_id"
const val IS_HOME_CATEGORY = "is_home_category"
const val CLICKED_ITEM_TYPE = "clicked_item_type"
const val NEWS_ITEM = "clicked_news_item"
const val VIDEO_ITEM = "clicked_video_item"

private const val FETCH_URL = "fetch_url"
private const val CATEGORY_TYPE = "category_type"
private const val INMOBI_BANNER_PLACEMENT_ID = 0L

/** A category's items from its fetch_url, with an AdGebra ad above them and an InMobi banner below. */
class CategoryFragment : BaseFragment(), CategotyItemClickCallback {

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    /**
     * Set in onAttach. Reading it before attach throws, and the AdGebra impression callback reads
     * it too.
     */
    lateinit var mContext: Context
    private lateinit var fetchUrl: String
    private var categoryType: String = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be created through newInstance: without a fetch_url argument this throws.
        fetchUrl = arguments?.getString(FETCH_URL)!!
        // A missing type falls back to the news-by-category request.
        categoryType = arguments?.getString(CATEGORY_TYPE) ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_category, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.categoryRv).layoutManager = LinearLayoutManager(mContext)
        loadData()
        setupBannerAd()
    }

    private fun loadData() {
        val service = RetrofitApiServiceBuilder.getService()
        if (categoryType == CATEGORY_HYBRID_TYPE) {
            compsiteDisposable.add(service.fetchHybridCategory(fetchUrl)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ showList(CategoryAdapter(it, false, fetchUrl.substringAfterLast('/'), this)) },
                    { it.printStackTrace(); showLoadError(it) }))
        } else {
            compsiteDisposable.add(service.fetchNewsByCategory(fetchUrl)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ showList(CategoriesVideos(it.data.results, mContext)) },
                    { it.printStackTrace(); showLoadError(it) }))
        }
        // A new AdGebra ad is asked for on every data load, alongside the list request.
        val adGebraView = GalnerenAdGebraAdView(mContext)
        adGebraView.adSize = AdSize.iaa_200x100
        adGebraView.setAdListener { adgebra ->
            val imageView = view?.findViewById<ImageView>(R.id.adgebra_IV) ?: return@setAdListener
            imageView.visibility = View.VISIBLE
            Picasso.with(mContext).load(adgebra.imageUrl).into(imageView, AdGebraImpressionCallback(adgebra, this))
        }
        adGebraView.loadAd()
    }

    private fun showList(adapter: RecyclerView.Adapter<*>) {
        // A response after the fragment is detached is dropped.
        if (lifecycleActivity != null) {
            requireView().findViewById<RecyclerView>(R.id.categoryRv).adapter = adapter
            requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        }
    }

    private fun setupBannerAd() {
        val banner = InMobiBanner(mContext, INMOBI_BANNER_PLACEMENT_ID)
        banner.setListener(BannerAdEventLogger())
        requireView().findViewById<RelativeLayout>(R.id.banner).addView(banner)
        banner.load()
    }

    override fun onShowMoreClickHandle(categoryId: String) {
        (lifecycleActivity as HomeScreenActivity).replaceNewsPaginationFragment(categoryId)
    }

    override fun onNewsItemClicked(newsEntity: NewsEntity) {
    }

    override fun onVideoItemClicked(videosEntity: CategoryResponseVideosEntity) {
    }

    companion object {
        /**
         * The only way to pass fetch_url and the category type, which onCreate requires.
         */
        fun newInstance(fetchUrl: String, categoryType: String) = CategoryFragment().apply {
            arguments = Bundle().apply {
                putString(FETCH_URL, fetchUrl)
                putString(CATEGORY_TYPE, categoryType)
            }
        }
    }
}
