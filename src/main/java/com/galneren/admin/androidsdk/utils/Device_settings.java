package com.galneren.admin.androidsdk.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * What the device tells about itself, for the user registration and the ad requests.
 */
public class Device_settings {

    private static Device_settings settings;

    public String app_id;
    public int display_width;
    public int display_height;
    private final String make = Build.MANUFACTURER;
    private final String model = Build.MODEL;
    private final String os = "Android";
    private final String os_ver = Build.VERSION.RELEASE;
    private final String device_type;

    private Device_settings(Context context) {
        app_id = context.getPackageName();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        display_width = metrics.widthPixels;
        display_height = metrics.heightPixels;
        Configuration configuration = context.getResources().getConfiguration();
        device_type = configuration.smallestScreenWidthDp >= 600 ? "tablet" : "phone";
    }

    public static synchronized Device_settings getSettings(Context context) {
        if (settings == null) {
            settings = new Device_settings(context);
        }
        return settings;
    }

    public String getMake() {
        return make;
    }

    public String getModel() {
        return model;
    }

    public String getOs() {
        return os;
    }

    public String getOs_ver() {
        return os_ver;
    }

    public String getDevice_type() {
        return device_type;
    }
}
