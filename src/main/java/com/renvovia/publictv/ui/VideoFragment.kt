/*
 * Shows a vertical list of results from the category named "Videos" and loads more pages as the
 * user scrolls to the end. Each load first fetches the category list to find that category's
 * fetch_url, then requests results through an RxJava chain whose subscription is added to
 * compsiteDisposable. The first load builds the adapter over cartegoryData, and later pages are
 * appended to that same list with a range notification. The fields isLoading, lastPage and page
 * control the scroll listener, so that only one page request runs at a time and none starts after
 * the server reports the last page.
 */
package com.renvovia.publictv.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renvovia.publictv.R
import com.renvovia.publictv.base.BaseFragment
import com.renvovia.publictv.interfaces.ApiInterface
import com.renvovia.publictv.io.RetrofitApiServiceBuilder
import com.renvovia.publictv.io.dto.Results
import com.renvovia.publictv.model.CategoryList
import com.renvovia.publictv.util.ApiClient

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VideoFragment : BaseFragment() {

    /**
     * Set in onAttach and used for the layout manager, the adapter and error toasts, so all of
     * these must run after the fragment is attached.
     */
    private lateinit var mcontext: Context
    private lateinit var videosAdapter: CategoriesVideos
    /**
     * The adapter is given this same list instance, so loadMore appends to it in place and only
     * has to report the inserted range instead of building a new adapter.
     */
    private lateinit var cartegoryData: ArrayList<Results>
    /**
     * True from the start of a next-page request until its results arrive or showLoadError runs,
     * so repeated scroll events at the bottom do not start duplicate requests.
     */
    var isLoading = false
    private var lastPage = false
    /**
     * Starts at 2 because the first request in LoadNavigation passes no page number; each
     * successful loadMore adds one.
     */
    private var page = 2

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_search_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list is created before loading starts, so the scroll listener's size check and the
        // adapter work on the same list from the beginning.
        cartegoryData = ArrayList()
        LoadNavigation()
        initScroller()

        requireView().findViewById<ImageView>(R.id.back).setOnClickListener {
            lifecycleActivity!!.finish()
        }
    }

    // Loads the next page once the last item is fully visible
    private fun initScroller() {
        requireView().findViewById<RecyclerView>(R.id.searchRv)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if (!lastPage) {
                        val manager = (recyclerView.layoutManager as LinearLayoutManager?)!!
                        if (!isLoading) {
                            val pos = manager.findLastCompletelyVisibleItemPosition()
                            // Compares against the last index of the loaded data: with 20 items
                            // loaded, item 19 becoming fully visible starts the next page.
                            if (pos == cartegoryData.size - 1) {
                                requireView().findViewById<ProgressBar>(R.id.progressBar).visibility =
                                    View.VISIBLE
                                loadMore()
                                // This is set right after the request is queued, and the Retrofit
                                // callback runs later on the main thread, so the flag is already
                                // set before any further scroll event is handled.
                                isLoading = true
                            }
                        }
                    }
                }
            })
    }

    private fun loadMore() {
        val apiInterface = ApiClient.getApiClient().create(ApiInterface::class.java)
        // The category list is fetched again for every page, so the "Videos" fetch_url is looked
        // up each time.
        val call = apiInterface.getCategoryList()
        call.enqueue(object : Callback<CategoryList> {
            override fun onResponse(call: Call<CategoryList>, response: Response<CategoryList>) {
                if (response.body() != null) {
                    val res = response.body()
                    val menu = res!!.data
                    for (i in menu.indices) {
                        if (menu[i].category_name.equals("Videos")) {
                            compsiteDisposable.add(
                                RetrofitApiServiceBuilder.getService()
                                    .fetchNewsByCategoryLoad(menu[i].fetch_url, page)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(
                                        {
                                            // Results that arrive after the fragment has lost its
                                            // activity are dropped, because the code below needs a
                                            // live view and adapter.
                                            if (lifecycleActivity != null) {
                                                cartegoryData.addAll(it.data.results)
                                                // The range starts at the old size: 20 items plus a
                                                // page of 10 gives a size of 30, so the range starts
                                                // at 30 − 10 = 20 and covers 10 items.
                                                videosAdapter.notifyItemRangeInserted(
                                                    cartegoryData.size - it.data.results.size,
                                                    it.data.results.size
                                                )
                                                // Once the server marks the last page, the scroll
                                                // listener stops asking for more.
                                                lastPage = it.data.meta.lastPage
                                                page += 1
                                                isLoading = false
                                                requireView().findViewById<ProgressBar>(R.id.progressBar).visibility =
                                                    View.GONE
                                            }
                                        },
                                        {
                                            it.printStackTrace()
                                            // Errors go through showLoadError, which also clears
                                            // isLoading, so a later scroll can try again.
                                            showLoadError(it)
                                        }
                                    ))

                        }
                    }
                }
            }

            override fun onFailure(call: Call<CategoryList>, t: Throwable) {
                showLoadError(t)
            }
        })
    }

    private fun LoadNavigation() {

        val apiInterface = ApiClient.getApiClient().create(ApiInterface::class.java)
        val call = apiInterface.getCategoryList()
        call.enqueue(object : Callback<CategoryList> {
            override fun onResponse(call: Call<CategoryList>, response: Response<CategoryList>) {
                if (response.body() != null) {
                    val res = response.body()
                    val menu = res!!.data
                    for (i in menu.indices) {
                        if (menu[i].category_name.equals("Videos")) {
                            compsiteDisposable.add(
                                RetrofitApiServiceBuilder.getService()
                                    .fetchNewsByCategory(menu[i].fetch_url)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(
                                        {
                                            if (lifecycleActivity != null) {
                                                requireView().findViewById<RecyclerView>(R.id.searchRv).apply {
                                                    // The layout manager is only set here, in the
                                                    // success callback, and the scroll listener casts it
                                                    // to LinearLayoutManager.
                                                    layoutManager = LinearLayoutManager(mcontext)
                                                    cartegoryData.addAll(it.data.results)
                                                    // The adapter is only created here, so loadMore's
                                                    // notifyItemRangeInserted depends on this first load
                                                    // having succeeded.
                                                    videosAdapter =
                                                        CategoriesVideos(cartegoryData, mcontext)
                                                    requireView().findViewById<RecyclerView>(R.id.searchRv).adapter = videosAdapter
                                                    videosAdapter.notifyDataSetChanged()
                                                    requireView().findViewById<ProgressBar>(R.id.progressBar).visibility =
                                                        View.GONE
                                                }
                                            }
                                        },
                                        {
                                            it.printStackTrace()
                                            showLoadError(it)
                                        }
                                    ))

                        }
                    }
                }
            }

            override fun onFailure(call: Call<CategoryList>, t: Throwable) {
                showLoadError(t)
            }
        })
    }

    /**
     * Handles failures from both Retrofit callbacks and both Rx error paths. It resets isLoading
     * so scrolling can request again, hides the spinner only if the view still exists, and shows
     * the error message in a short toast.
     */
    override fun showLoadError(error: Throwable) {
        isLoading = false
        view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
        Toast.makeText(mcontext, "No Result: " + error.message, Toast.LENGTH_SHORT).show()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stores the context before onCreateView and onViewCreated run, which is where the loads
        // that use it begin.
        mcontext = context
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }
}
