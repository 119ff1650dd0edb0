/*
 * Lists the two ad formats, banner and interstitial.
 */
package com.galneren.admin.androidsdk.djax.adserver;

public enum AdFormat {
    BANNER,
    INTERSTITIAL
}
