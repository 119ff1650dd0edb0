package com.galneren.admin.androidsdk.djax.adserver;

/**
 * Configuration of the ad server client: the ad unit it is set up with.
 */
class SdkConfiguration {

    final String adUnitId;

    private SdkConfiguration(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    static class Builder {
        private final String adUnitId;

        Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        SdkConfiguration build() {
            return new SdkConfiguration(adUnitId);
        }
    }
}
