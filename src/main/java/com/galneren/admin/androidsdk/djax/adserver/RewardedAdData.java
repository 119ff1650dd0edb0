package com.galneren.admin.androidsdk.djax.adserver;

/**
 * What is known of a video ad that was watched to its end.
 */
public class RewardedAdData {

    private final String adUnitId;
    private final String customData;

    RewardedAdData(String adUnitId, String customData) {
        this.adUnitId = adUnitId;
        this.customData = customData;
    }

    @Override
    public String toString() {
        return "RewardedAdData [adUnitId = " + adUnitId + ", customData = " + customData + "]";
    }
}
