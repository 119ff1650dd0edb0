/*
 * Nested configuration object inside AllApiEndPoints that holds two player keys as plain strings,
 * mapped from snake-case JSON names and settable after parsing.
 */
package com.galneren.admin.androidsdk.model.allapis;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * This class provides model class for the publisher configuration response in all api's.
 */
public class Publisher_config implements Serializable {

    @SerializedName("jw_player_apple_key")
    private String jwPlayerAppleKey;

    @SerializedName("jw_player_android_key")
    private String jwPlayerAndroidKey;

    public String getJwPlayerAndroidKey() {
        return jwPlayerAndroidKey;
    }

    public void setJwPlayerAndroidKey(String jwPlayerAndroidKey) {
        this.jwPlayerAndroidKey = jwPlayerAndroidKey;
    }

    public String getJwPlayerAppleKey() {
        return jwPlayerAppleKey;
    }

    public void setJwPlayerAppleKey(String jwPlayerAppleKey) {
        this.jwPlayerAppleKey = jwPlayerAppleKey;
    }

    @Override
    public String toString() {
        // Uses the JSON key names rather than the field names as labels, and prints the android
        // key before the apple key, the reverse of declaration order.
        return "ClassPojo [jw_player_android_key = " + jwPlayerAndroidKey + ", jw_player_apple_key = " + jwPlayerAppleKey
                + "]";
    }
}
