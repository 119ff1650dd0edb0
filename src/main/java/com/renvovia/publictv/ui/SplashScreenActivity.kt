/*
 * Shows the splash layout for ten seconds, then routes to HomeScreenActivity. It goes directly
 * there when a Firebase user is signed in, adds push extras when the launch intent carries an
 * item_id, and otherwise copies all launch extras. While waiting, it starts two background threads
 * that store the public IP and the advertising ID in companion fields. Leaving the activity before
 * the delay ends cancels the pending navigation through onDestroy.
 */
package com.renvovia.publictv.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.galneren.admin.androidsdk.interfaces.GalnerenErrorListener
import com.galneren.admin.androidsdk.utils.GalnerenError
import com.galneren.admin.androidsdk.utils.LogE
import com.renvovia.publictv.R
import org.jsoup.Jsoup
import java.io.IOException

class SplashScreenActivity : AppCompatActivity(), GalnerenErrorListener {

    private var mAuth: FirebaseAuth? = null
    /**
     * Bound to the main looper, so the delayed navigation runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_screen)
        mAuth = FirebaseAuth.getInstance()
        handler.postDelayed(Runnable
        {
            // A signed-in user takes precedence over push extras. Any exception during routing,
            // including a missing notification type in launchFromPush, falls back to
            // launchHomeScreen.
            try {
                if (mAuth!!.currentUser != null) {
                    updateUI(mAuth!!.currentUser);
                } else if (intent.extras != null && intent.extras!!.getString("item_id") != null) {
                    launchFromPush()
                } else {
                    launchHomeScreen()
                }
            } catch (exc: Exception) {
                exc.printStackTrace()
                launchHomeScreen()
            }

        }, 10000)
        getPublicIP()
        generatedvertisingId()
    }

    override fun onDestroy() {
        // Removes the pending 10000 ms navigation, so it cannot start HomeScreenActivity after
        // this activity is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Errors reported through this listener are ignored.
     */
    override fun onError(error: GalnerenError?) {

    }

    private fun launchFromPush() {
        val homeIntent = Intent(this, HomeScreenActivity::class.java)
        homeIntent.putExtra("is_from_push", true)
        homeIntent.putExtra("item_id", intent.extras!!.getString("item_id"))
        // The cast throws when the extra is absent, which sends control to the catch in the
        // delayed runnable.
        var notificationType = intent.extras!!.getString("push_notification_type") as String

        homeIntent.putExtra("push_notification_type", notificationType)
        startActivity(homeIntent)
        finish()
    }

    private fun launchHomeScreen() {
        val bundle = intent.extras
        val homeIntent = Intent(this, HomeScreenActivity::class.java)
        if (bundle != null) {
            // Any launch extras are forwarded unchanged to the home screen.
            homeIntent.putExtras(bundle)
        }
        startActivity(homeIntent)
        // finish() removes the splash from the back stack, as in launchFromPush.
        finish()
    }

    fun generatedvertisingId() {
        try {
            // getAdvertisingIdInfo blocks and must not run on the main thread, so it runs on a new
            // thread, and advertId is written from that thread.
            Thread(Runnable {
                var adInfo: AdvertisingIdClient.Info? = null
                try {
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this)

                } catch (e: Exception) {
                    e.printStackTrace()
                }

                try {
                    // When the lookup failed, advertId keeps its earlier value.
                    if (adInfo == null) {
                        return@Runnable
                    }
                    advertId = adInfo.id
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogE.printMe(e)
                }
            }).start()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun updateUI(currentUser: FirebaseUser?) {
        if (currentUser != null) {
            launchHomeScreen();
        }
    }

    companion object {
        val MY_PREFS_NAME = "loadDemo"
        /**
         * Both fields are written from background threads and stay null until their lookups
         * succeed.
         */
        var ip: String? = null
        var advertId: String? = null

        @Throws(IOException::class)
        fun getPublicIP() {
            // The IP text comes from the span inside the first h1 under the element with id
            // yourip. If the page or any of those elements is missing, the exception is caught and
            // ip is left unchanged.
            val thread = Thread {
                try {
                    val doc = Jsoup.connect("http://www.checkip.org").get()
                    ip = doc.getElementById("yourip").select("h1").first().select("span").text()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            thread.start()
        }
    }
}
