package com.galneren.admin.androidsdk.utils;

import android.content.Context;

import com.galneren.admin.androidsdk.interfaces.GalnerenErrorListener;
import com.galneren.admin.androidsdk.network.NetWorkCall;

/**
 * The app user's details, registered with the Galneren server by {@link #registerUser(String)}.
 */
public class UserInfo {

    private static UserInfo instance;
    private transient Context context;

    private String advertisingId;
    private String fcmToken;
    private String publisherUserId;
    private String viewerName;
    private String viewerEmail;
    private String viewerPhone;
    private String device_email;
    private String cityName;
    private String countryName;
    private String countryCode;
    private String regionName;
    private String continentName;
    private String continentCode;
    private String zipcode;
    private String stateName;
    private String sdkVersion;
    private String location;
    private String age;
    private String gender;
    private String height;
    private String weight;

    public static synchronized UserInfo getInstance(Context context) {
        if (instance == null) {
            instance = new UserInfo();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    /**
     * Registers the user under the publisher's user id.
     *
     * @param puid the publisher's id of the user
     */
    public void registerUser(String puid) {
        publisherUserId = puid;
        GalnerenErrorListener listener = context instanceof GalnerenErrorListener ? (GalnerenErrorListener) context : null;
        NetWorkCall.getInstance(context).registerUser(puid, advertisingId, fcmToken, listener);
    }

    /**
     * @return the profile as key value pairs, i.e. "age=25&gender=Male", empty when nothing is known
     */
    public String getProfileInfo() {
        StringBuilder profile = new StringBuilder();
        String[][] pairs = {{"age", age}, {"gender", gender}, {"height", height}, {"weight", weight}};
        for (String[] pair : pairs) {
            if (pair[1] != null && !pair[1].isEmpty()) {
                profile.append(profile.length() > 0 ? "&" : "").append(pair[0]).append("=").append(pair[1]);
            }
        }
        return profile.toString();
    }

    public String getAdvertisingId() {
        return advertisingId;
    }

    public void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
    }

    public String getFcmToken() {
        return fcmToken;
    }

    public void setFcmToken(String fcmToken) {
        this.fcmToken = fcmToken;
    }

    public String getPublisherUserId() {
        return publisherUserId;
    }

    public void setPublisherUserId(String publisherUserId) {
        this.publisherUserId = publisherUserId;
    }

    public String getViewerName() {
        return viewerName;
    }

    public void setViewerName(String viewerName) {
        this.viewerName = viewerName;
    }

    public String getViewerEmail() {
        return viewerEmail;
    }

    public void setViewerEmail(String viewerEmail) {
        this.viewerEmail = viewerEmail;
    }

    public String getViewerPhone() {
        return viewerPhone;
    }

    public void setViewerPhone(String viewerPhone) {
        this.viewerPhone = viewerPhone;
    }

    public String getDevice_email() {
        return device_email;
    }

    public void setDevice_email(String device_email) {
        this.device_email = device_email;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setContinentName(String continentName) {
        this.continentName = continentName;
    }

    public void setContinentCode(String continentCode) {
        this.continentCode = continentCode;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
