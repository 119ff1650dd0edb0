/*
 * On application start, initialises the SDK singleton with this application and then reads its
 * tracker. The Matomo tracker setup comes from onCreateTrackerConfig, which the MatomoApplication
 * base calls when it builds the tracker.
 */
package com.galneren.admin.androidsdk.apis;

import com.galneren.admin.androidsdk.utils.LogE;

import org.matomo.sdk.TrackerBuilder;
import org.matomo.sdk.extra.MatomoApplication;

public class GalnerenApplication extends MatomoApplication implements Thread.UncaughtExceptionHandler {
    public GalnerenApplication() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogE.printMe("Application Called...");
        // The application itself is passed to both getInstance and initialize, so the SDK
        // singleton is bound to the application context.
        GalnerenSDK galnerenSDK = GalnerenSDK.getInstance(GalnerenApplication.this).initialize(GalnerenApplication.this);
        galnerenSDK.getTracker();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {

    }

    @Override
    public TrackerBuilder onCreateTrackerConfig() {
        // Builds the default tracker configuration for that endpoint with site ID 2.
        return TrackerBuilder.createDefault("http://analytics.example/matomo.php", 2);
    }
}
