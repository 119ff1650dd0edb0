package com.galneren.admin.androidsdk.model.eventlog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This class provides model class for an event log row: the event and the device state when it happened.
 */
public class EventLogModel {

    @SerializedName("event")
    @Expose
    private String event;

    @SerializedName("latitude")
    @Expose
    private double latitude;

    @SerializedName("longitude")
    @Expose
    private double longitude;

    @SerializedName("network")
    @Expose
    private String network;

    @SerializedName("battery")
    @Expose
    private int battery;

    @SerializedName("memory")
    @Expose
    private int memory;

    @SerializedName("createdDate")
    @Expose
    private String createdDate;

    @SerializedName("eventCount")
    @Expose
    private int eventCount;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public int getMemory() {
        return memory;
    }

    public void setMemory(int memory) {
        this.memory = memory;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setEventCount(int eventCount) {
        this.eventCount = eventCount;
    }
}
