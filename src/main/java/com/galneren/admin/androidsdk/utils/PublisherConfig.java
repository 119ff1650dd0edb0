package com.galneren.admin.androidsdk.utils;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

/**
 * The publisher's configuration: set by the app or sent by the Galneren server, kept as JSON in the preferences.
 */
public class PublisherConfig {

    /**
     * The one shared instance. Setters change it for every holder.
     */
    private static PublisherConfig instance;
    @SerializedName("adDisplayMode")
    private int adDisplayMode;
    @SerializedName("debugMode")
    private int debugMode;
    @SerializedName("isAlarm")
    private boolean alarm;
    @SerializedName("isEndofCall")
    private boolean endofCall;
    @SerializedName("isMaint")
    private boolean maint;
    @SerializedName("isShowNotification")
    private boolean showNotification;
    /**
     * A new instance, and keys missing from the JSON, leave numbers at 0, booleans at false and
     * strings null.
     */
    @SerializedName("dailyAdTarget")
    private int dailyAdTarget;
    @SerializedName("dailyPushLimit")
    private int dailyPushLimit;
    @SerializedName("maxNotificationsPullCount")
    private int maxNotificationsPullCount;
    @SerializedName("notificationExpiry")
    private long notificationExpiry;
    @SerializedName("syncInterval")
    private int syncInterval;
    @SerializedName("notificationChannel")
    private String notificationChannel;
    @SerializedName("versionName")
    private String versionName;
    @SerializedName("fromTime")
    private String fromTime;
    @SerializedName("toTime")
    private String toTime;
    @SerializedName("isLogendofcall")
    private boolean logendofcall;
    @SerializedName("isLogalarmevent")
    private boolean logalarmevent;
    @SerializedName("isLogpushnotification")
    private boolean logpushnotification;
    @SerializedName("isDisableEventLog")
    private boolean disableEventLog;
    @SerializedName("isDisableAllmoduleissues")
    private boolean disableAllmoduleissues;
    /**
     * Starts non-null, so a fresh config without the key still has zones to read.
     */
    @SerializedName("outsideAppZones")
    private OutsideAppZones outsideAppZones = new OutsideAppZones();

    /**
     * Synchronized so that two threads calling first never create two instances. Later calls
     * return the same object.
     */
    public static synchronized PublisherConfig getInstance(Context context) {
        if (instance == null) {
            instance = new PublisherConfig();
        }
        return instance;
    }

    public int getAdDisplayMode() {
        return adDisplayMode;
    }

    public void setAdDisplayMode(int adDisplayMode) {
        this.adDisplayMode = adDisplayMode;
    }

    public int getDebugMode() {
        return debugMode;
    }

    public void setDebugMode(int debugMode) {
        this.debugMode = debugMode;
    }

    public boolean isAlarm() {
        return alarm;
    }

    public void setAlarm(boolean alarm) {
        this.alarm = alarm;
    }

    public boolean isEndofCall() {
        return endofCall;
    }

    public void setEndofCall(boolean endofCall) {
        this.endofCall = endofCall;
    }

    public boolean isMaint() {
        return maint;
    }

    public void setMaint(boolean maint) {
        this.maint = maint;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    public int getDailyAdTarget() {
        return dailyAdTarget;
    }

    public void setDailyAdTarget(int dailyAdTarget) {
        this.dailyAdTarget = dailyAdTarget;
    }

    public int getDailyPushLimit() {
        return dailyPushLimit;
    }

    public void setDailyPushLimit(int dailyPushLimit) {
        this.dailyPushLimit = dailyPushLimit;
    }

    public int getMaxNotificationsPullCount() {
        return maxNotificationsPullCount;
    }

    public void setMaxNotificationsPullCount(int maxNotificationsPullCount) {
        this.maxNotificationsPullCount = maxNotificationsPullCount;
    }

    public long getNotificationExpiry() {
        return notificationExpiry;
    }

    public void setNotificationExpiry(long notificationExpiry) {
        this.notificationExpiry = notificationExpiry;
    }

    public int getSyncInterval() {
        return syncInterval;
    }

    public void setSyncInterval(int syncInterval) {
        this.syncInterval = syncInterval;
    }

    public String getNotificationChannel() {
        return notificationChannel;
    }

    public void setNotificationChannel(String notificationChannel) {
        this.notificationChannel = notificationChannel;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    public boolean isLogendofcall() {
        return logendofcall;
    }

    public void setLogendofcall(boolean logendofcall) {
        this.logendofcall = logendofcall;
    }

    public boolean isLogalarmevent() {
        return logalarmevent;
    }

    public void setLogalarmevent(boolean logalarmevent) {
        this.logalarmevent = logalarmevent;
    }

    public boolean isLogpushnotification() {
        return logpushnotification;
    }

    public void setLogpushnotification(boolean logpushnotification) {
        this.logpushnotification = logpushnotification;
    }

    public boolean isDisableEventLog() {
        return disableEventLog;
    }

    public void setDisableEventLog(boolean disableEventLog) {
        this.disableEventLog = disableEventLog;
    }

    public boolean isDisableAllmoduleissues() {
        return disableAllmoduleissues;
    }

    public void setDisableAllmoduleissues(boolean disableAllmoduleissues) {
        this.disableAllmoduleissues = disableAllmoduleissues;
    }

    public OutsideAppZones getOutsideAppZones() {
        return outsideAppZones;
    }

    /**
     * Replaces the zones object outright; whoever holds the old one keeps it.
     */
    public void setOutsideAppZones(OutsideAppZones outsideAppZones) {
        this.outsideAppZones = outsideAppZones;
    }
}
