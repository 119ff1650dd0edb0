/*
 * Describes one notification event. ApiService.postNotificationEventLog sends a list of these as a
 * JSON array. Callers fill it only through setters, since it has no getters and Gson reads the
 * fields directly by their @SerializedName keys.
 */
package com.galneren.admin.androidsdk.model.notificationevent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationEventLog {

    @SerializedName("notificationId")
    @Expose
    String notificationId;
    @SerializedName("contentId")
    @Expose
    String contentId;
    /**
     * The date and the three times are plain strings sent as given; nothing here checks their
     * format or order.
     */
    @SerializedName("eventDate")
    @Expose
    String eventDate;
    @SerializedName("notificationTime")
    @Expose
    String notificationTime;
    @SerializedName("displayTime")
    @Expose
    String displayTime;
    @SerializedName("clickedTime")
    @Expose
    String clickedTime;
    /**
     * A field left unset stays null, and default Gson then omits its key from the JSON.
     */
    @SerializedName("sourceEvent")
    @Expose
    String sourceEvent;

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
