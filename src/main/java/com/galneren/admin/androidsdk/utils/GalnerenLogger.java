package com.galneren.admin.androidsdk.utils;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Writes the SDK's HTTP traffic to its logs.
 */
public class GalnerenLogger implements HttpLoggingInterceptor.Logger {

    @Override
    public void log(String message) {
        LogE.printMe(message);
    }
}
