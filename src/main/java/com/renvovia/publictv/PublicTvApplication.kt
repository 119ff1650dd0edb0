/*
 * Sets up process-wide services when the app starts: Firebase, the Galneren SDK with this class as
 * its error listener, Crashlytics, and the InMobi SDK with a consent object. The InMobi result
 * arrives asynchronously in a callback that only logs success or failure.
 */
package com.renvovia.publictv

import android.app.Application
import android.util.Log
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.galneren.admin.androidsdk.apis.GalnerenSDK
import com.galneren.admin.androidsdk.interfaces.GalnerenErrorListener
import com.galneren.admin.androidsdk.utils.GalnerenError
import com.galneren.admin.androidsdk.utils.LogE
import com.inmobi.sdk.InMobiSdk
import org.json.JSONException
import org.json.JSONObject

class PublicTvApplication : Application(), GalnerenErrorListener, Thread.UncaughtExceptionHandler {

    override fun onCreate() {
        super.onCreate()

        // Set before any SDK setup, so the flag is true even if later initialization fails.
        isLoaded = true
        //Firebase
        FirebaseApp.initializeApp(this);

        //SDK Initialisation
        GalnerenSDK.getInstance(this).initialize(this).setLogo(R.mipmap.ic_launcher);
        FirebaseCrashlytics.getInstance()
        //InMobi

        InMobiSdk.setLogLevel (InMobiSdk.LogLevel.DEBUG);
        // Consent payload handed to InMobiSdk.init below; it carries the single
        // gdpr_consent_available flag set to true.
        val consentObject = JSONObject()
        try {
            consentObject.put("gdpr_consent_available", true)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

// Initialize the InMobi SDK
        val appId = "YOUR_INMOBI_ACCOUNT_ID"

        InMobiSdk.init(this, appId, consentObject) { error ->
            if (error == null) {
                Log.e("INMOBI","InMobi SDK Initialization Success");
            } else {
                Log.e("INMOBI","InMobi SDK Initialization failed: ${error!!.message}");
            }
        }



    }


    override fun onError(error: GalnerenError?) {
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        LogE.printMe(e.message)
    }

    companion object {
        /**
         * Process-wide flag, set once in onCreate and never reset in this class.
         */
        var isLoaded = false
    }
}
