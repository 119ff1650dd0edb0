package com.galneren.admin.androidsdk.djax.adserver;

/**
 * Keeps the interstitial of a geofence ad until the device enters one of its places.
 */
class GeofenceTransitionsJobIntentService {

    private static MInterstitial_Interstitial interstitial;

    static void interstitial_interface(MInterstitial_Interstitial geofenceInterstitial) {
        interstitial = geofenceInterstitial;
    }

    static void showInterstitial() {
        if (interstitial != null) {
            interstitial.show();
            interstitial = null;
        }
    }
}
