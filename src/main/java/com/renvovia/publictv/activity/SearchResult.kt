/*
 * Shows search results for the query passed in the launch intent's "text" extra. onCreate gives
 * the RecyclerView categoryR a linear layout manager, then calls loadData. loadData builds the API
 * service through ApiClient and queues fetchSearch asynchronously with Retrofit. A failed call
 * shows a toast containing the error message. On a response, the news list is read from the body,
 * and the safe calls yield null when the body or its data is missing.
 */
package com.renvovia.publictv.activity

import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.renvovia.publictv.R
import com.renvovia.publictv.interfaces.ApiInterface
import com.renvovia.publictv.model.search.searchData
import com.renvovia.publictv.util.ApiClient

import kotlinx.android.synthetic.main.activity_search_result.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SearchResult : AppCompatActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_result)
        val s = intent.getStringExtra("text")
        categoryR.setHasFixedSize(false)
        categoryR.layoutManager = LinearLayoutManager(this@SearchResult)
        // The query can be null when the extra is absent; it is passed on unchanged to
        // fetchSearch.
        loadData(s)
    }

    private fun loadData(text: String?) {

        val apiService = ApiClient.getApiClient().create(ApiInterface::class.java)
        val call: Call<searchData> = apiService.fetchSearch(text)
        call.enqueue(object :Callback<searchData> {
            override fun onFailure(call: Call<searchData>, t: Throwable) {
                // Retrofit on Android delivers callbacks on the main thread, so the toast can be
                // shown here directly.
                Toast.makeText(this@SearchResult, "No Result: " + t.message, Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(call: Call<searchData>, response: Response<searchData>) {
                // An HTTP error status still arrives here rather than in onFailure; its body() is
                // null, which leaves articleList null.
                val articleList = response.body()?.data?.news


            }
        })
    }

}
