package com.galneren.admin.androidsdk.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The device's details as the app sets them; the display size defaults to the device's own.
 */
public class DeviceInfo {

    private static DeviceInfo instance;

    private int displaywidth;
    private int displayheight;
    private String make;
    private String model;
    private String os;
    private String osv;
    private String carrier;
    private String didsha1;
    private String didMd5;
    private String appId;
    private String userAgent;
    private String connectionType;
    private String dataSpeed;
    private String deviceType;
    private String timeZone;
    private String latitude;
    private String longitude;

    private DeviceInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        displaywidth = metrics.widthPixels;
        displayheight = metrics.heightPixels;
    }

    public static synchronized DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    public int getDisplaywidth() {
        return displaywidth;
    }

    public void setDisplaywidth(int displaywidth) {
        this.displaywidth = displaywidth;
    }

    public int getDisplayheight() {
        return displayheight;
    }

    public void setDisplayheight(int displayheight) {
        this.displayheight = displayheight;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsv(String osv) {
        this.osv = osv;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setDidsha1(String didsha1) {
        this.didsha1 = didsha1;
    }

    public void setDidMd5(String didMd5) {
        this.didMd5 = didMd5;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }

    public void setDataSpeed(String dataSpeed) {
        this.dataSpeed = dataSpeed;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
