/*
 * Parses the reply to a notification-event upload: a success flag and the list of notification ids
 * the server saved.
 */
package com.galneren.admin.androidsdk.model.notificationevent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationEventResponse {

    /**
     * Boxed Boolean, so it is null rather than false when the key is missing; check for null
     * before unboxing.
     */
    @SerializedName("success")
    @Expose
    Boolean success;


    @SerializedName("saved_notifications")
    @Expose
    List<String> savedNotifications;

    public Boolean getSuccess() {
        return success;
    }


    public List<String> getSavedNotifications() {
        return savedNotifications;
    }
}
