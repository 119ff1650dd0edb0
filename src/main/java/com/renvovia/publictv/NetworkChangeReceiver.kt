/*
 * Listens for broadcasts, checks connectivity through CommonUtils.isNetworkAvailable, and calls
 * the registered NetWorkListener when a connection is present. The receiver must be registered for
 * a network-change broadcast and given a listener before it fires.
 */
package com.renvovia.publictv

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.galneren.admin.androidsdk.utils.CommonUtils
import com.galneren.admin.androidsdk.utils.LogE

class NetworkChangeReceiver : BroadcastReceiver() {
    /**
     * Overwritten on every broadcast with the latest connectivity check.
     */
    private var isConnected = false

    interface NetWorkListener {
        fun onNetWorkConntented()
    }

    var netWorkListener: NetWorkListener? = null

    fun setNetWorkListener1(listener: NetWorkListener) {
        this.netWorkListener = listener
    }


    override fun onReceive(context: Context, intent: Intent?) {
        Log.v("AsyncHttpClient", "Receieved notification about network status")
        isConnected = CommonUtils.isNetworkAvailable(context)
        if (isConnected) {
            if (netWorkListener != null) {
                netWorkListener!!.onNetWorkConntented()
                LogE.printMe("Network Connected")
                return
            }
        }
        LogE.printMe("Network Not Connected")
    }
}
