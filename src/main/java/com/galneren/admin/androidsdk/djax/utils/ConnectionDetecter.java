package com.galneren.admin.androidsdk.djax.utils;

import android.content.Context;

import com.galneren.admin.androidsdk.utils.CommonUtils;

/**
 * Tells whether the device is online.
 */
public class ConnectionDetecter {

    private final Context context;

    public ConnectionDetecter(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        return CommonUtils.isNetworkAvailable(context);
    }
}
