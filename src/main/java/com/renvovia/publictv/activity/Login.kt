/*
 * Signs a user in either with email and password or with a Google account exchanged for a Firebase
 * credential, then opens HomeScreenActivity and finishes itself. Each successful sign-in also
 * starts generatedvertisingId, which reads the advertising id on a background thread, waits for
 * the FCM token, fills the SDK's UserInfo and registers the user id. Google sign-in returns
 * through onActivityResult, handleSignInResult and firebaseAuthWithGoogle. Push extras on the
 * launching Intent are forwarded to the home screen.
 */
package com.renvovia.publictv.activity

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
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
import com.galneren.admin.androidsdk.apis.GalnerenSDK
import com.galneren.admin.androidsdk.interfaces.GalnerenErrorListener
import com.galneren.admin.androidsdk.utils.GalnerenError
import com.galneren.admin.androidsdk.utils.LogE
import com.galneren.admin.androidsdk.utils.SharedPreference
import com.galneren.admin.androidsdk.utils.UserInfo
import com.renvovia.publictv.R
import com.renvovia.publictv.ui.HomeScreenActivity
import java.security.MessageDigest

class Login : AppCompatActivity(), GalnerenErrorListener {
    /**
     * Request code used when launching the Google sign-in Intent; onActivityResult handles only
     * results carrying this code.
     */
    private val RC_SIGN_IN = 7
    private lateinit var mGoogleSignInClient: GoogleSignInClient
    private lateinit var signInButton: SignInButton
    private lateinit var mAuth: FirebaseAuth
    /**
     * Fetched in onCreate, then filled and registered from generatedvertisingId once the
     * advertising id and FCM token are known.
     */
    private var userInfo: UserInfo? = null
    private var galnerenSdk: GalnerenSDK? = null
    private var pref: SharedPreference? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login2)
        mAuth = FirebaseAuth.getInstance()
        userInfo = UserInfo.getInstance(this)
        galnerenSdk = GalnerenSDK.getInstance(this)

        // Requesting the ID token lets handleSignInResult build a Firebase GoogleAuthProvider
        // credential; the email is requested for the viewer details.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_WEB_CLIENT_ID")
                .requestEmail()
                .build()
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso)

        signInButton = findViewById(R.id.sign_in_button) as SignInButton
        signInButton.setOnClickListener(View.OnClickListener { signIn() })
        // Logs the signing certificate hashes on every launch of this screen.
        printKeyHash()


        registerOrSignUp()

        signInEmail()

    }

    /**
     * Runs on a new thread because AdvertisingIdClient.getAdvertisingIdInfo blocks and may not be
     * called on the main thread. If the advertising id cannot be read, adInfo stays null and
     * nothing is registered. Otherwise the user is registered later, when the FCM instance id task
     * succeeds.
     */
    fun generatedvertisingId(userId: String?, userName: String?, email: String?) {
       

        try {
            Thread(Runnable {
                var adInfo: AdvertisingIdClient.Info? = null
                try {
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this@Login)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    val advertisingID = adInfo?.id
                    pref = SharedPreference.getInstance(this@Login)
                    if (advertisingID != null && userInfo != null) {
                        try {
                            userInfo!!.setAdvertisingId(advertisingID)
                            // The success listener runs on the main thread once the token task
                            // completes. The user fields are therefore set only after both the
                            // advertising id and the token are known, and registerUser comes last
                            // so it sees all of them.
                            FirebaseInstanceId.getInstance().instanceId
                                    .addOnSuccessListener { instanceIdResult ->
                                        // set the FCM Token to Library
                                        val mToken = instanceIdResult.token
                                        Log.e("fcmToken", mToken)
                                        userInfo!!.setFcmToken(mToken)
                                        userInfo!!.viewerName = userName
                                        userInfo!!.viewerEmail = email
                                        userInfo!!.device_email = email
                                        //set the UserId to Library
                                        userInfo!!.registerUser(userId)
                                    }
                        } catch (n: NullPointerException) {
                            n.printStackTrace()
                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    LogE.printMe(e)
                }
            }).start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun signInEmail() {
        findViewById<Button>(R.id.sign_in).setOnClickListener(View.OnClickListener {
            val email = findViewById<EditText>(R.id.email).getText().toString()
            val password = findViewById<EditText>(R.id.pwd).getText().toString()

            // An empty field stops the click with an inline error and no network call.
            if (TextUtils.isEmpty(email)) {
                findViewById<EditText>(R.id.email).setError("Enter email address!")
                return@OnClickListener
            }

            if (TextUtils.isEmpty(password)) {
                findViewById<EditText>(R.id.pwd).setError("Enter password!")
                return@OnClickListener
            }
           // Shown while Firebase checks the credentials and hidden again in the completion
           // listener, whatever the outcome.
           findViewById<ProgressBar>(R.id.progressBar).visibility=View.VISIBLE

            // sign in with email and password
            mAuth.signInWithEmailAndPassword(email, password)
                    .addOnCompleteListener { task ->
                        findViewById<ProgressBar>(R.id.progressBar).visibility=View.GONE
                        if( (task.isSuccessful== false)){
                            // Length is checked only after Firebase rejects the sign-in. A
                            // rejected 5-character password gets a field error, while a rejected
                            // password of 6 or more characters gets the generic toast.
                            if(password.length < 6){
                                findViewById<EditText>(R.id.pwd).setError("Password too short, enter minimum 6 characters!")
                            }else{
                                Toast.makeText(this@Login,"Authentication Failed", Toast.LENGTH_LONG).show()
                            }
                        }else {
                            // Registration with the SDK runs in the background while the home
                            // screen opens at once; uid, username and email come from the Firebase
                            // AuthResult.
                            generatedvertisingId(task.result!!.user!!.uid, task.result!!.additionalUserInfo!!.username, task.result!!.user!!.email )
                            launchHomeScreen()
                        }


                    }

    });

    }

    private fun registerOrSignUp() {
        findViewById<TextView>(R.id.register).setOnClickListener(View.OnClickListener {
            startActivity(Intent(this@Login,RegisterAll::class.java))
        })
    }

    /**
     * Computes a SHA digest of each signing certificate and logs it Base64-encoded with default
     * flags under the tag test.
     */
    private fun printKeyHash() { // print out the key hash
        val info: PackageInfo = getPackageManager().getPackageInfo(
                getPackageName(),
                PackageManager.GET_SIGNATURES
        )
        for (signature in info.signatures) {
            val md: MessageDigest = MessageDigest.getInstance("SHA")
            md.update(signature.toByteArray())
            Log.i("test", "printHashKey() Hash Key: " + String(Base64.encode(md.digest(), 0)))
        }
    }

    private fun signIn() {
        val signInIntent = mGoogleSignInClient.signInIntent
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            // Parses the Google account, or the failure status, out of the returned Intent; a
            // cancelled sign-in arrives here as an unsuccessful result.
            val result = Auth.GoogleSignInApi.getSignInResultFromIntent(data)
            handleSignInResult(result)
        }
    }

    private fun handleSignInResult(result: GoogleSignInResult) {
        if (result.isSuccess) {
            // Signed in successfully, show authenticated UI.
            val acct = result.signInAccount
            val idToken = acct!!.idToken
            val personName = acct.displayName
            val personEmail = acct.email

            // The Google account id, not a Firebase uid, is passed as the user id here, and
            // registration starts before the Firebase sign-in below completes.
            generatedvertisingId(acct.id, personName, personEmail)
            val credential = GoogleAuthProvider.getCredential(idToken, null)
            firebaseAuthWithGoogle(credential)
        } else {
            Log.e("test", "Login Unsuccessful. $result")
            Toast.makeText(this, "Login Unsuccessful", Toast.LENGTH_SHORT)
                .show()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Closes this activity and any below it in the same task, so backing out of login leaves
        // the app.
        finishAffinity()
    }

    /**
     * firebase authentication
     */
    private fun firebaseAuthWithGoogle(acct: AuthCredential) {
        // Bound to this activity, so the listener is removed if the activity stops before the task
        // finishes.
        mAuth.signInWithCredential(acct).addOnCompleteListener(this) { task ->
            if (task.isSuccessful) {
                // sign in succeeded
                if(intent.extras != null){
                    // An item_id extra on the launching Intent marks a start from a push
                    // notification; otherwise launchHomeScreen copies all extras across.
                    if (intent.extras!!.getString("item_id") != null) {
                        launchFromPush() }else
                            launchHomeScreen()
                }else
                launchHomeScreen()
            } else {
                Log.w("test", "signInWithCredential" + task.exception!!.message)
                task.exception!!.printStackTrace()
                Toast.makeText(this@Login, "Authentication failed.", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * launches home screen from a push notification
     */
    private fun launchFromPush() {
        val intent = Intent(this, HomeScreenActivity::class.java)
        intent.putExtra("is_from_push", true)
        // Rebuilds the push extras explicitly: is_from_push is added as true, and item_id and
        // push_notification_type are copied from the launching Intent.
        intent.putExtra("item_id", getIntent().getExtras()!!.getString("item_id"))
        intent.putExtra("push_notification_type", getIntent().getExtras()!!.getString("push_notification_type") as String)
        startActivity(intent)
        // Finishing removes login from the back stack, so pressing back on the home screen does
        // not return here.
        finish()
    }

    private fun launchHomeScreen() {
        getIntent().extras
        val intent = Intent(this, HomeScreenActivity::class.java)
        if (getIntent().extras != null) {
            // Forwards every extra from the launching Intent, so any push data reaches
            // HomeScreenActivity unchanged.
            intent.putExtras(getIntent().extras!!)
        }
        startActivity(intent)
        finish()
    }

    override fun onStart() {
        super.onStart()
        // Check if user is signed in (non-null) and update UI accordingly.
        try {
            // A null currentUser makes the !! throw, which the catch absorbs, so onStart then does
            // nothing; a signed-in user goes to updateUI, whose body is empty.
            val currentUser = mAuth.currentUser
            if (currentUser!!.uid != null) {
                updateUI(mAuth.currentUser)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onError(error: GalnerenError?) {

    }

    fun updateUI(user: FirebaseUser?) {
    }
}
