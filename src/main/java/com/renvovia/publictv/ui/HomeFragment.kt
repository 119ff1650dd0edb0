/*
 * Shows the home news list: it fetches the home feed, hands the response to HomeScreenActivity,
 * and fills a RecyclerView with HomeScreenAdapter, with pull-to-refresh reloading the same feed.
 * The adapter calls back through CategotyItemClickCallback. A detail click is turned into an index
 * within the activity's stored response. A news or video click stores that entity and opens
 * BottomNavigationDialog, whose onItemClicked then shares the stored entity.
 */
package com.renvovia.publictv.ui

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.renvovia.publictv.R
import com.renvovia.publictv.base.BaseFragment
import com.renvovia.publictv.io.RetrofitApiServiceBuilder
import com.renvovia.publictv.io.dto.CategoryResponseVideosEntity
import com.renvovia.publictv.io.dto.NewsEntity
import com.renvovia.publictv.io.dto.ResultsEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_home_category.view.*

class HomeFragment : BaseFragment(), CategotyItemClickCallback, BottomNavigationDialog.Listener {

    private var categoryId: String? = null
    private var isHomeCategory: Boolean = false
    private var categoryResponse: List<ResultsEntity>? = null
    private var listener: CategoryFragment.OnFragmentInteractionListener? = null

    // Set by onNewsItemClicked or onVideoItemClicked just before the dialog opens; onItemClicked
    // reads them, so the matching one must be set before a share choice arrives.
    lateinit var newsEntity: NewsEntity
    lateinit var videosEntity: CategoryResponseVideosEntity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        categoryId = arguments?.getString("category_id")
        // Arguments must be present, as newInstance sets them; without them the non-null assertion
        // throws here.
        isHomeCategory = arguments?.getBoolean("is_home_category")!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home_category, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pull-to-refresh refetches the whole feed, and both the success and error paths of
        // loadData turn the spinner off again.
        requireView().homeSwipeLayout.setOnRefreshListener {
            Log.i(TAG, "onRefresh called from SwipeRefreshLayout")

            loadData()
        }

        requireView().homeSwipeLayout.setColorSchemeResources(R.color.colorPrimary)

        val dividerDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        requireView().homeCategoryRv.addItemDecoration(dividerDecoration)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The first load runs here, after onViewCreated, because the result handlers reach into
        // the view through requireView.
        loadData()
    }

    private fun loadData() {
        // The request runs on an IO thread and its result is delivered on the main thread; the
        // subscription is held in compsiteDisposable from BaseFragment.
        compsiteDisposable.add(
                RetrofitApiServiceBuilder.service.fetchHomeNews()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({
                            // Skipped when the fragment has no activity. The activity keeps the
                            // full response so onNewsDetailClicked can map a tapped item back to
                            // its position. A new layout manager and a fresh adapter are set on
                            // every load, replacing the previous list.
                            if (lifecycleActivity != null) {
                                val activity = lifecycleActivity as HomeScreenActivity
                                activity.setData(it)
                                categoryResponse = it.data.resultsEntity
                                requireView().homeSwipeLayout.isRefreshing = false
                                requireView().homeCategoryRv.setHasFixedSize(false)
                                requireView().homeCategoryRv.layoutManager = LinearLayoutManager(context)
                                setAdapter(it.data.resultsEntity)
                                requireView().progressBar.visibility = View.GONE
                            }
                        }, {
                            it.printStackTrace()
                            // The spinner is stopped only while attached, but showLoadError runs
                            // either way.
                            if (lifecycleActivity != null) requireView().homeSwipeLayout.isRefreshing = false
                            showLoadError(it)
                        })
        )
    }

    private fun setAdapter(items: List<ResultsEntity>) {
        // Copies the items into a mutable list for the adapter and passes this fragment as its
        // click callback.
        requireView().homeCategoryRv.adapter = HomeScreenAdapter(items.toMutableList(), this)
    }

    override fun onShowMoreClickHandle(s: String) {
        super<CategotyItemClickCallback>.onShowMoreClickHandle(s)

    }

    override fun onNewsDetailClicked(newsItem: ResultsEntity) {
        // Finds the item by equality in the response stored by loadData; for example, the third
        // result gives page index 2. If no response is stored, the assertion throws, and an item
        // that is not in the list yields -1.
        val activity = lifecycleActivity as HomeScreenActivity
        activity.replaceDetailFragment(activity.newsData?.data?.resultsEntity?.indexOf(newsItem)!!)
    }

    override fun onNewsItemClicked(newsEntity: NewsEntity) {
        this.newsEntity = newsEntity
        val bottomSheetFragment: BottomNavigationDialog = BottomNavigationDialog.newInstance("clicked_news_item")
        bottomSheetFragment.show(childFragmentManager, "")
    }

    override fun onVideoItemClicked(videosEntity: CategoryResponseVideosEntity) {
        this.videosEntity = videosEntity
        val bottomSheetFragment: BottomNavigationDialog = BottomNavigationDialog.newInstance("clicked_video_item")
        bottomSheetFragment.show(childFragmentManager, "")
    }

    // Lets the list enable or disable pull-to-refresh on the swipe layout.
    override fun onSwiPeDisbleEnable(enable: Boolean) {
        enableDisableSwipeRefresh(enable)
    }

    private fun enableDisableSwipeRefresh(enable: Boolean) {
        val swipeLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.homeSwipeLayout)
        swipeLayout?.let { swipeLayout.isEnabled = enable }
    }

    override fun onItemClicked(position: Int, clickedItemType: String) {
        // Only position 1 of the dialog acts, sharing plain text through a chooser.
        // clickedItemType is the tag given to BottomNavigationDialog.newInstance and picks which
        // stored entity is shared.
        if (position == 1) {
            if (clickedItemType == "clicked_news_item") {
                var share = Intent(android.content.Intent.ACTION_SEND)
                share.action = Intent.ACTION_SEND
                share.putExtra(android.content.Intent.EXTRA_TEXT, newsEntity?.newsTitle)
                share.type = "text/plain"
                startActivity(Intent.createChooser(share, "Share via"))
            } else if (clickedItemType == "clicked_video_item") {
                var share = Intent(android.content.Intent.ACTION_SEND)
                share.action = Intent.ACTION_SEND
                // Sends the title and the URL on two lines; a null field appears as the text null.
                share.putExtra(android.content.Intent.EXTRA_TEXT, videosEntity?.videoTitle + "\n" + videosEntity?.videoUrl)
                share.type = "text/plain"
                startActivity(Intent.createChooser(share, "Share via"))
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(categoryId: String, isHomeCategory: Boolean) =
                HomeFragment().apply {
                    // These keys match the ones read back in onCreate.
                    arguments = Bundle().apply {
                        putString("category_id", categoryId)
                        putBoolean("is_home_category", isHomeCategory)
                    }
                }
    }
}
