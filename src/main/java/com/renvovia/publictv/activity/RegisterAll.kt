/*
 * Offers sign-up either with a Google account or through the email form in Register. signIn
 * launches the Google sign-in intent with request code 7, and onActivityResult turns the returned
 * Intent into a result for handleSignInResult. On success, handleSignInResult does two things: it
 * starts a background thread that registers the advertising id, messaging token, name and email
 * through UserInfo, and it exchanges the Google ID token for a Firebase credential. The two run
 * independently and either may finish first. When Firebase sign-in succeeds, the screen opens
 * HomeScreenActivity, forwarding push-related extras from its own launch intent.
 */
package com.renvovia.publictv.activity

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.android.gms.common.SignInButton
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.iid.FirebaseInstanceId
import com.galneren.admin.androidsdk.interfaces.GalnerenErrorListener
import com.galneren.admin.androidsdk.utils.GalnerenError
import com.galneren.admin.androidsdk.utils.LogE
import com.galneren.admin.androidsdk.utils.SharedPreference
import com.galneren.admin.androidsdk.utils.UserInfo
import com.renvovia.publictv.R
import com.renvovia.publictv.ui.HomeScreenActivity

import java.security.MessageDigest

import kotlinx.android.synthetic.main.activity_register_all.*

class RegisterAll : AppCompatActivity(), GalnerenErrorListener {
    // Assigned in onCreate before any listener can use it; onStart runs after onCreate, so it is
    // already set there.
    private lateinit var mAuth: FirebaseAuth
    private var signInButton: SignInButton? = null
    // Pairs the startActivityForResult call in signIn with the check in onActivityResult; any
    // other request code is ignored.
    private val RC_SIGN_IN = 7
    private lateinit var mGoogleSignInClient: GoogleSignInClient
    // Assigned on the registration thread inside generatedvertisingId.
    private var pref: SharedPreference? = null
    // Set in onCreate, then read from the background thread and from the token success listener. A
    // null value means no registration is sent.
    private var userInfo: UserInfo? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_all)

        userInfo = UserInfo.getInstance(this)
        back.setOnClickListener{
            finish()
        }
        sign_up_email.setOnClickListener {
            startActivity(Intent(this,Register::class.java))
        }
        mAuth = FirebaseAuth.getInstance()

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build()
        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso)

        sign_up_google.setOnClickListener {
            signIn()
        }
        printKeyHash()
    }

    private fun signIn() {
        val signInIntent = mGoogleSignInClient.signInIntent
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    // Computes a SHA digest of each signing certificate of this package, Base64-encodes it and
    // logs it under the tag "test". Flag 0 is Base64.DEFAULT, so each logged value ends with a
    // line break.
    private fun printKeyHash() {
        val packageInfo: PackageInfo
        //Retriving package info
        packageInfo = packageManager.getPackageInfo(packageName,
                PackageManager.GET_SIGNATURES)

        for (signature in packageInfo.signatures) {
            val md = MessageDigest.getInstance("SHA")
            md.update(signature.toByteArray())
            val currentHashValue = String(Base64.encode(md.digest(), 0))
            Log.i("test", "printHashKey() Hash Key: $currentHashValue")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            // Builds the Google sign-in result from the returned Intent; handleSignInResult then
            // branches on isSuccess.
            val result = Auth.GoogleSignInApi.getSignInResultFromIntent(data)
            handleSignInResult(result)
        }
    }

    private fun handleSignInResult(result: GoogleSignInResult) {
        if (result.isSuccess) {
            val acct = result.signInAccount
            // The account carries an ID token only because the options built in onCreate call
            // requestIdToken; that token becomes the Firebase credential below.
            val tokenId = acct!!.idToken

            val id = acct.id
            val deviceName = acct.displayName
            val device_email = acct.email

            // Registration is started here and not awaited, so Firebase sign-in proceeds at the
            // same time.
            generatedvertisingId(id,deviceName,device_email)

            // Only the ID token is used; the access token argument is null.
            val credential = GoogleAuthProvider.getCredential(tokenId, null)
            firebaseAuthWithGoogle(credential)
        } else {
            Log.e("test", "Login Unsuccessful. $result")
            Toast.makeText(this, "Login Unsuccessful", Toast.LENGTH_SHORT).show()
        }
    }

    // Runs on a new thread because AdvertisingIdClient.getAdvertisingIdInfo blocks and may not be
    // called on the main thread. Registration needs both a readable advertising id and a non-null
    // userInfo; if either is missing, nothing is sent and no error is shown.
    fun generatedvertisingId(id: String?, deviceName: String?, device_email: String?) {
        try {
            val thread = Thread {
                var advertisingId: String? = null
                var adInfo: AdvertisingIdClient.Info? = null
                try {
                    // If Play services cannot supply the id, adInfo stays null, and the id check
                    // further down skips registration.
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this)
                } catch (e: Exception) {
                    // Advertising id could not be read from Google Play services.
                    e.printStackTrace()
                }
                try {
                    if(adInfo != null) {
                        advertisingId = adInfo.id
                    }
                    pref = SharedPreference.getInstance(this)

                    if (advertisingId != null) {
                        if (userInfo != null) {
                            userInfo!!.advertisingId = advertisingId
                            // The token request is asynchronous. Its listener fills in the token,
                            // name and both email fields before calling registerUser(id), so
                            // registerUser sees the complete profile. The same account email is
                            // stored as both device_email and viewerEmail.
                            FirebaseInstanceId.getInstance().instanceId
                                .addOnSuccessListener { instanceIdResult ->
                                    val mToken = instanceIdResult.token
                                    Log.e("fcmToken", mToken)
                                    userInfo!!.fcmToken = mToken
                                    userInfo!!.viewerName = deviceName
                                    userInfo!!.device_email = device_email
                                    userInfo!!.viewerEmail = device_email
                                    userInfo!!.registerUser(id);
                                }
                        }
                    }
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogE.printMe(e)
                }
            }
            thread.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // Closes this activity and every activity below it with the same affinity. The on-screen
        // back view calls only finish.
        finishAffinity()
    }

    private fun firebaseAuthWithGoogle(credential: AuthCredential) {
        // The listener is tied to this activity, so it is removed if the activity stops before
        // sign-in completes.
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this) { task ->
                    if (task.isSuccessful) {
                        // Sign in success, update UI with the signed-in user's information

                        val visibleBundle = intent.extras
                        // A launch intent carrying an "item_id" extra is treated as opened from a
                        // push notification. Any other launch, including one with extras but no
                        // item_id, goes to the plain home screen.
                        if (visibleBundle != null) {
                            val extra = visibleBundle.getString("item_id")
                            if (extra != null) {
                                launchFromPush()
                                return@addOnCompleteListener
                            }
                        }
                        launchHomeScreen()

                    } else {
                        // If sign in fails, display a message to the user.

                        Log.w("test", "signInWithCredential" + task.exception!!.message)
                        task.exception!!.printStackTrace()
                        Toast.makeText(this, "Authentication failed.", Toast.LENGTH_SHORT).show()

                    }
                }
    }

    // Forwards item_id and push_notification_type, and adds is_from_push=true. It relies on
    // push_notification_type being present whenever item_id is.
    private fun launchFromPush() {
        val intent = Intent(this, HomeScreenActivity::class.java)
        intent.putExtra("is_from_push", true)

        intent.putExtra("item_id", this.getIntent().extras!!.getString("item_id"))
        intent.putExtra("push_notification_type", this.getIntent()!!.extras!!.getString("push_notification_type") as String)
        startActivity(intent)
        finish()
    }

    private fun launchHomeScreen() {
        intent.extras
        // This local intent shadows the Activity's intent property, which is why the launch intent
        // is read through getIntent() below.
        val intent = Intent(this, HomeScreenActivity::class.java)
        if (getIntent().extras != null) {
            // Copies every launch extra, so the home screen receives the same data this screen was
            // started with.
            intent.putExtras(getIntent().extras!!)
        }
        startActivity(intent)
        finish()

    }

    fun updateUI(user: FirebaseUser?) {
    }

    override fun onStart() {
        super.onStart()

        try {
            // With no signed-in user, currentUser!! throws; the catch only prints the exception
            // and the screen stays as it is.
            if (mAuth.currentUser!!.uid != null)
            // Check if user is signed in (non-null) and update UI accordingly.
                updateUI(mAuth.currentUser)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    override fun onStop() {
        super.onStop()

    }
    override fun onError(galnerenError: GalnerenError?) {

    }
}
