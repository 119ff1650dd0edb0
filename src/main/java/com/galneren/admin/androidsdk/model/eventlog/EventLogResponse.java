package com.galneren.admin.androidsdk.model.eventlog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This class provides model class for the response of the event log and read receipt uploads.
 */
public class EventLogResponse {

    @SerializedName("success")
    @Expose
    private boolean success;

    @SerializedName("message")
    @Expose
    private String message;

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return "ClassPojo [success = " + success + ", message = " + message + "]";
    }
}
