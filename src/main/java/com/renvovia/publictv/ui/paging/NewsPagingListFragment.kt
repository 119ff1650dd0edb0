package com.renvovia.publictv.ui.paging

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvovia.publictv.R
import com.renvovia.publictv.base.BaseFragment
import com.renvovia.publictv.io.RetrofitApiServiceBuilder
import com.renvovia.publictv.io.dto.CategoryResponse
import com.renvovia.publictv.io.dto.CategoryResponseDataEntity
import com.renvovia.publictv.io.dto.CategoryResponseVideosEntity
import com.renvovia.publictv.io.dto.NewsEntity
import com.renvovia.publictv.ui.CATEGORY_ID
import com.renvovia.publictv.ui.CategoryAdapter
import com.renvovia.publictv.ui.CategotyItemClickCallback
import com.renvovia.publictv.ui.IS_HOME_CATEGORY
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Items asked per page.
 */
private const val PAGE_SIZE = 10

/** A category's news page by page: its "show more" row loads the next page. */
class NewsPagingListFragment : BaseFragment(), CategotyItemClickCallback {

    private lateinit var categoryId: String
    private var isHomeCategory = false
    private val news = ArrayList<NewsEntity>()
    /**
     * Pages count from 1; the counter moves on only after a page arrives.
     */
    private var page = 1
    private var lastPage = false
    /**
     * Set while a page is in flight, so repeated "show more" taps ask for it only once.
     */
    private var loading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        categoryId = arguments?.getString(CATEGORY_ID)!!
        // getBoolean gives false for a missing key; the !! only requires arguments to be present.
        isHomeCategory = arguments?.getBoolean(IS_HOME_CATEGORY)!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_search_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.searchRv).layoutManager = LinearLayoutManager(context)
        view.findViewById<ImageView>(R.id.back).setOnClickListener { lifecycleActivity!!.onBackPressed() }
        loadPage()
    }

    private fun loadPage() {
        // Set before the request, so a tap during it is ignored.
        loading = true
        compsiteDisposable.add(RetrofitApiServiceBuilder.getService()
            .fetchNewsByPagination(categoryId, PAGE_SIZE, page)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                loading = false
                if (lifecycleActivity != null) {
                    // Pages are appended, so the list holds everything loaded so far.
                    news.addAll(it.data.resultsEntity)
                    lastPage = it.data.meta.lastPage
                    page += 1
                    // The adapter always gets all loaded news, e.g. after page 2 up to 20 items,
                    // with empty video lists.
                    val response = CategoryResponse(it.status, CategoryResponseDataEntity(news, emptyList(), emptyList()))
                    val list = requireView().findViewById<RecyclerView>(R.id.searchRv)
                    // The first page creates the adapter; later pages hand it the grown list.
                    val adapter = list.adapter as CategoryAdapter?
                    if (adapter != null) adapter.setData(response) else
                        list.adapter = CategoryAdapter(response, isHomeCategory, categoryId, this)
                    requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                }
            }, {
                it.printStackTrace()
                // Cleared on failure with the page not advanced, so the next "show more" asks the
                // same page again.
                loading = false
                showLoadError(it)
            }))
    }

    override fun onShowMoreClickHandle(categoryId: String) {
        // Nothing more is asked after the last page or while a page is loading.
        if (!lastPage && !loading) {
            loadPage()
        }
    }

    override fun onNewsItemClicked(newsEntity: NewsEntity) {
    }

    override fun onVideoItemClicked(videosEntity: CategoryResponseVideosEntity) {
    }

    companion object {
        fun newInstance(categoryId: String, isHomeCategory: Boolean) = NewsPagingListFragment().apply {
            arguments = Bundle().apply {
                putString(CATEGORY_ID, categoryId)
                putBoolean(IS_HOME_CATEGORY, isHomeCategory)
            }
        }
    }
}
