/*
 * Wraps event-log entries so that Gson sends them as one JSON object holding an "eventLog" array,
 * the body of ApiService.postEventLog.
 */
package com.galneren.admin.androidsdk.model.eventlog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventArrayModel {

    @SerializedName("eventLog")
    @Expose
    private List<EventLogModel> eventLog = null;

    public List<EventLogModel> getEventLog() {
        return eventLog;
    }

    public void setEventLog(List<EventLogModel> eventLog) {
        this.eventLog = eventLog;
    }

}
