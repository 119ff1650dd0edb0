/*
 * Carries the device's screen size, density, OS and model details as the JSON object nested under
 * "deviceInfo" in RegisterRequest. This class requires no field to be set. Gson writes each field
 * under its @SerializedName key, not under its Java name.
 */
package com.galneren.admin.androidsdk.model.register;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceInfoRequest {

    /**
     * Width, height and density are boxed Integers, so a value that is never set stays null and
     * default Gson leaves it out of the JSON instead of sending 0.
     */
    @SerializedName("devWidth")
    @Expose
    private Integer devWidth;
    @SerializedName("devHeight")
    @Expose
    private Integer devHeight;
    /**
     * The OS name, OS version, device name, type and manufacturer are free strings; no value is
     * checked or normalised here.
     */
    @SerializedName("devOS")
    @Expose
    private String devOS;
    @SerializedName("devOSVersion")
    @Expose
    private String devOSVersion;
    @SerializedName("devDensity")
    @Expose
    private Integer devDensity;
    @SerializedName("devName")
    @Expose
    private String devName;
    @SerializedName("devType")
    @Expose
    private String devType;
    @SerializedName("devManufacturer")
    @Expose
    private String devManufacturer;

    public Integer getDevWidth() {
        return devWidth;
    }

    public void setDevWidth(Integer devWidth) {
        this.devWidth = devWidth;
    }

    public Integer getDevHeight() {
        return devHeight;
    }

    public void setDevHeight(Integer devHeight) {
        this.devHeight = devHeight;
    }

    public String getDevOS() {
        return devOS;
    }

    public void setDevOS(String devOS) {
        this.devOS = devOS;
    }

    public String getDevOSVersion() {
        return devOSVersion;
    }

    public void setDevOSVersion(String devOSVersion) {
        this.devOSVersion = devOSVersion;
    }

    public Integer getDevDensity() {
        return devDensity;
    }

    public void setDevDensity(Integer devDensity) {
        this.devDensity = devDensity;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getDevType() {
        return devType;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public String getDevManufacturer() {
        return devManufacturer;
    }

    public void setDevManufacturer(String devManufacturer) {
        this.devManufacturer = devManufacturer;
    }

}
