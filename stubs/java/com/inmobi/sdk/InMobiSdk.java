/*
 * Stand-in for the InMobi SDK's InMobiSdk (the served inmobi-ads 7.2.7 lacks SdkInitializationListener and
 * AdMetaInfo). InMobi is an ad service that can't be had here: initialisation reports its listener's failure path.
 */
package com.inmobi.sdk;

import android.content.Context;

import org.json.JSONObject;

public final class InMobiSdk {

    public enum LogLevel { DEBUG }

    private InMobiSdk() {
    }

    public static void setLogLevel(LogLevel logLevel) {
    }

    public static void init(Context context, String accountId, JSONObject consent, SdkInitializationListener listener) {
        listener.onInitializationComplete(new Error("InMobi is not available here"));
    }
}
