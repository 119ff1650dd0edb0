package com.galneren.admin.androidsdk.djax.utils;

import android.content.Context;

import com.galneren.admin.androidsdk.utils.LogE;

/**
 * Logs of the ad server client, tagged; messages may come from string resources.
 */
public class Cdlog {

    /** Context of the last ad view set up, for the string resources of the messages. */
    public static Context error_context;

    public static void d(String tag, String message) {
        LogE.printMe(tag + " D: " + message);
    }

    public static void e(String tag, String message) {
        LogE.printMe(tag + " E: " + message);
    }

    public static void i(String tag, String message) {
        LogE.printMe(tag + " I: " + message);
    }

    public static void v(String tag, String message) {
        LogE.printMe(tag + " V: " + message);
    }

    public static String getString(int resId, Object... formatArgs) {
        return error_context != null ? error_context.getString(resId, formatArgs) : "";
    }
}
