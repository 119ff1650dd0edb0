/*
 * Holds the set of service URLs returned by one configuration response, plus a nested
 * Publisher_config. Gson maps each JSON key named in @SerializedName onto a private field, so most
 * fields have only getters. Only adserverUrl and publisherConfig can also be replaced after
 * parsing, through setters.
 */
package com.galneren.admin.androidsdk.model.allapis;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * This class provides model class for the All Api end points response.
 */
public class AllApiEndPoints implements Serializable {

    @SerializedName("publisherAdPreferences")
    private String publisherAdPreferences;

    @SerializedName("notificationEventLog")
    private String notificationEventLog;

    @SerializedName("baseUrl")
    private String baseUrl;

    @SerializedName("user")
    private String user;

    @SerializedName("contentFeed")
    private String contentFeed;

    @SerializedName("readReceipt")
    private String readReceipt;

    @SerializedName("allModuleIssues")
    private String allModuleIssues;

    /**
     * The JSON key uses snake case while the field is camel case. Renaming the field is harmless,
     * but changing the annotation value changes the key that is read.
     */
    @SerializedName("adserver_url")
    private String adserverUrl;

    @SerializedName("eventLog")
    private String eventLog;

    @SerializedName("appLogs")
    private String appLogs;

    /**
     * Parsed from a nested JSON object and stays null when the key is absent. It must itself be
     * Serializable for this class to serialize, and Publisher_config is.
     */
    @SerializedName("publisher_config")
    private Publisher_config publisherConfig;

    public String getAdserverUrl() {
        return adserverUrl;
    }

    public void setAdserverUrl(String adserverUrl) {
        this.adserverUrl = adserverUrl;
    }

    public Publisher_config getPublisherConfig() {
        return publisherConfig;
    }

    public void setPublisherConfig(Publisher_config publisherConfig) {
        this.publisherConfig = publisherConfig;
    }

    public String getNotificationEventLog() {
        return notificationEventLog;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getUser() {
        return user;
    }

    public String getContentFeed() {
        return contentFeed;
    }

    public String getReadReceipt() {
        return readReceipt;
    }

    public String getAllModuleIssues() {
        return allModuleIssues;
    }

    public String getPublisherAdPreferences() {
        return publisherAdPreferences;
    }

    public String getAppLogs() {
        return appLogs;
    }

    public String getEventLog() {
        return eventLog;
    }
}
