/*
 * Forms the body of the device registration POST (ApiService.getRegisterUser). It combines the app
 * and SDK versions, the push token, the advertising id, and two nested objects for device and user
 * details. Gson writes it as one JSON object, with DeviceInfoRequest and UserInfoRequest nested
 * under "deviceInfo" and "userInfo".
 */
package com.galneren.admin.androidsdk.model.register;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterRequest {

    @SerializedName("idType")
    @Expose
    private String idType;
    /**
     * Typed as Object, so Gson serialises whatever runtime value is stored: a String becomes a
     * JSON string and an Integer becomes a number.
     */
    @SerializedName("publisherUserId")
    @Expose
    private Object publisherUserId;
    @SerializedName("appVersion")
    @Expose
    private String appVersion;
    @SerializedName("sdkVersion")
    @Expose
    private String sdkVersion;
    @SerializedName("deviceToken")
    @Expose
    private String deviceToken;
    @SerializedName("advertisingId")
    @Expose
    private String advertisingId;
    /**
     * A nested object left null is omitted from the JSON by default Gson; it is not sent as an
     * empty object.
     */
    @SerializedName("deviceInfo")
    @Expose
    private DeviceInfoRequest deviceInfo;
    @SerializedName("userInfo")
    @Expose
    private UserInfoRequest userInfo;

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public Object getPublisherUserId() {
        return publisherUserId;
    }

    public void setPublisherUserId(Object publisherUserId) {
        this.publisherUserId = publisherUserId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getAdvertisingId() {
        return advertisingId;
    }

    public void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
    }

    public DeviceInfoRequest getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfoRequest deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public UserInfoRequest getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoRequest userInfo) {
        this.userInfo = userInfo;
    }

}
