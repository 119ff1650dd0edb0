package com.galneren.admin.androidsdk.model.notificationevent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationEventLog {

    @SerializedName("notificationId")
    @Expose
    transient  String notificationId;
    @SerializedName("contentId")
    @Expose
    transient  String contentId;
    @SerializedName("eventDate")
    @Expose
    transient  String eventDate;
    @SerializedName("notificationTime")
    @Expose
    transient  String notificationTime;
    @SerializedName("displayTime")
    @Expose
    transient  String displayTime;
    @SerializedName("clickedTime")
    @Expose
    transient String clickedTime;
    @SerializedName("sourceEvent")
    @Expose
    transient String sourceEvent;

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }


    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public void setNotificationTime(String notificationTime) {
        this.notificationTime = notificationTime;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    public void setClickedTime(String clickedTime) {
        this.clickedTime = clickedTime;
    }

    public void setSourceEvent(String sourceEvent) {
        this.sourceEvent = sourceEvent;
    }

}
