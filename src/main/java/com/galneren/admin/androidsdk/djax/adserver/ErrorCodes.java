package com.galneren.admin.androidsdk.djax.adserver;

/**
 * Why an interstitial or video ad could not be loaded or played.
 */
public enum ErrorCodes {
    NO_FILL,
    VIDEO_PLAYBACK_ERROR
}
