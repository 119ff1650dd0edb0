package com.renvovia.publictv.ui

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvovia.publictv.R
import com.renvovia.publictv.io.RetrofitApiServiceBuilder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/** The district list; its search filters the districts and a district opens its news. */
class NotificationsActivity : AppCompatActivity(), SearchView.OnQueryTextListener {

    /**
     * Holds the district request so onDestroy can drop it.
     */
    private val compsiteDisposable = CompositeDisposable()
    private var adapter: DistrictAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_notification_list)
        findViewById<RecyclerView>(R.id.notificationRv).layoutManager = LinearLayoutManager(this)
        findViewById<SearchView>(R.id.search).setOnQueryTextListener(this)
        // subscribeOn applies wherever it sits, so the request runs on io and its result is
        // handled on the main thread.
        compsiteDisposable.add(RetrofitApiServiceBuilder.getService().getdistictList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                // A result can arrive after the screen is gone; then nothing is touched.
                if (!isDestroyed) {
                    // Gets its own copy of the districts, so filtering never changes the
                    // response's list.
                    adapter = DistrictAdapter(this, ArrayList(it.dataEntity))
                    findViewById<RecyclerView>(R.id.notificationRv).adapter = adapter
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                }
            }, {
                it.printStackTrace()
                if (!isDestroyed) {
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                    Toast.makeText(this, "No Result: " + it.message, Toast.LENGTH_SHORT).show()
                }
            }))
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // A cleared search arrives as null and is passed on as "", leaving the filter with an
        // empty query.
        adapter?.filter(newText ?: "")
        return true
    }

    /**
     * Filtering already happens on every change, so submit is left to the search view.
     */
    override fun onQueryTextSubmit(query: String?) = false

    override fun onDestroy() {
        // Disposing before super stops pending results from reaching a destroyed screen.
        compsiteDisposable.clear()
        super.onDestroy()
    }
}
