package com.galneren.admin.androidsdk.djax.utils;

/**
 * Settings of the ad server client; the ad views require them to be present.
 */
public class Settings {

    private static final Settings settings = new Settings();

    public static Settings getSettings() {
        return settings;
    }
}
