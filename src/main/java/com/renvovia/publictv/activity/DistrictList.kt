/*
 * Shows a list of district content. The district id arrives as an Intent extra and is sent as a
 * string to ApiInterface.getDistrictContent through Retrofit. The response's data.results is
 * handed to a NotificationsAdapter on the RecyclerView. The layout is shared with the notification
 * list, with its search view hidden.
 */
package com.renvovia.publictv.activity

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvovia.publictv.R
import com.renvovia.publictv.interfaces.ApiInterface
import com.renvovia.publictv.model.DistrictListData
import com.renvovia.publictv.ui.NotificationsAdapter
import com.renvovia.publictv.util.ApiClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DistrictList : AppCompatActivity() {
    private var id: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_notification_list)
        findViewById<RecyclerView>(R.id.notificationRv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.notificationRv).setHasFixedSize(true)
        // Falls back to the field's current value, 0, when the extra is missing, so the request is
        // still made, with id 0.
        id=getIntent().getIntExtra("id",id)
        findViewById<SearchView>(R.id.search).visibility=View.GONE
        loadData(id.toString())
    }

    private fun loadData(id: String) {
        // Hidden before the request starts, so no progress is shown while the call is pending.
        findViewById<ProgressBar>(R.id.progressBar).visibility=View.GONE

        var apiService=ApiClient.getApiClient().create(ApiInterface::class.java)

        val call=apiService.getDistrictContent(id)

        call.enqueue(object : Callback<DistrictListData> {
            override fun onResponse(call: Call<DistrictListData>, response: Response<DistrictListData>) {
                // A response with no body, such as an HTTP error status, leaves the list empty
                // without any message; only transport failures reach onFailure and show a toast.
                if (response.body()!=null){
                    val data=response.body()
                    findViewById<RecyclerView>(R.id.notificationRv).adapter=
                        NotificationsAdapter(data!!.data.results)
                }
            }

            override fun onFailure(call: Call<DistrictListData>, t: Throwable) {
                Toast.makeText(this@DistrictList, "No Result: "+t.message,Toast.LENGTH_SHORT).show()
            }

        })
    }


}
