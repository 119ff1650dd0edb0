package com.galneren.admin.androidsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This class provides model class for a shown notification, as stored in the local eventLog table.
 */
public class NotificationDetails {

    @SerializedName("notificationId")
    @Expose
    private String notificationId;

    @SerializedName("contentId")
    @Expose
    private String contentId;

    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("notificationTime")
    @Expose
    private String notificationTime;

    @SerializedName("displayTime")
    @Expose
    private String displayTime;

    @SerializedName("clickedTime")
    @Expose
    private String clickedTime;

    @SerializedName("sourceEvent")
    @Expose
    private String sourceEvent;

    @SerializedName("priority")
    @Expose
    private String priority;

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getNotificationTime() {
        return notificationTime;
    }

    public void setNotificationTime(String notificationTime) {
        this.notificationTime = notificationTime;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    public String getClickedTime() {
        return clickedTime;
    }

    public void setClickedTime(String clickedTime) {
        this.clickedTime = clickedTime;
    }

    public String getSourceEvent() {
        return sourceEvent;
    }

    public void setSourceEvent(String sourceEvent) {
        this.sourceEvent = sourceEvent;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }
}
