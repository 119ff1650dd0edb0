package com.galneren.admin.androidsdk.djax.adserver;

/**
 * Callbacks for reporting ad request problems: no connection, missing zone id, or a failed load.
 */
interface AdListener {

    /* Internet not connected */
    void internet_connection_failed();

    /* Called when the zone id required for the ad request is missing */
    void param_required(GalnerenAdView adView, boolean flag);

    /* Called when loading an ad failed, with the error code and description */
    void load_ad_failed(GalnerenAdView adView, boolean statusCode, String errorCode, String errorDesc);
}
