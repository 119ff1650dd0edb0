/*
 * Shows search results for the query passed in its arguments. It shows a progress bar and requests
 * results from the server on an IO thread. Back on the main thread, it installs a SearchAdapter
 * built from the response and hides the progress bar. The request's disposable is added to
 * compsiteDisposable, and failures are passed to showLoadError.
 */
package com.renvovia.publictv.ui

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
import com.renvovia.publictv.io.dto.CategoryResponseVideosEntity
import com.renvovia.publictv.io.dto.NewsEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SearchFragment : BaseFragment() {

    /**
     * Read from the fragment arguments on every access, under "text", the key Searching uses when
     * it creates the fragment.
     */
    private val searchText: String? get() = arguments?.getString("text")

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_search_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back icon finishes the whole hosting activity rather than popping the fragment.
        this.requireView().findViewById<ImageView>(R.id.back).setOnClickListener{ view -> lifecycleActivity!!.finish()}
        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        // subscribeOn moves the network call to the IO scheduler. observeOn delivers both the
        // result and the error to the main thread, where view access is allowed.
        compsiteDisposable.add(
            RetrofitApiServiceBuilder.service.searchFromServer(searchText.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                    // Skips the view work when the fragment is no longer attached to an activity
                    // by the time the response arrives.
                    if (lifecycleActivity != null) {
                        requireView().findViewById<RecyclerView>(R.id.searchRv).layoutManager = LinearLayoutManager(context)
                        requireView().findViewById<RecyclerView>(R.id.searchRv).adapter = SearchAdapter(
                                it,
                                object : CategotyItemClickCallback {
                                    override fun onVideoItemClicked(videosEntity: CategoryResponseVideosEntity) {
                                    }
                                    override fun onNewsItemClicked(newsEntity: NewsEntity) {
                                    }
                                }
                            )
                        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                    }

                }, {
                    // On error, the stack trace is printed and the throwable is passed to
                    // showLoadError.
                    it.printStackTrace()
                    showLoadError(it)
                })
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

    }
}
