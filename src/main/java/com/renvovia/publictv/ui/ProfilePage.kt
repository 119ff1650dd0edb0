/*
 * Profile screen that opens registration, shares a link to the app, and switches between logging
 * in and logging out with Firebase. onCreate wires up every control. If a Firebase user is signed
 * in, the login button reads Logout, the register and sign-in prompts are hidden and a Google
 * sign-in client is built. If nobody is signed in, the lookup throws inside the try and the layout
 * keeps its defaults. A click on the login button signs out and leaves the screen when a user
 * exists, and otherwise just opens Login.
 */
package com.renvovia.publictv.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.GoogleApiClient
import com.google.firebase.auth.FirebaseAuth
import com.renvovia.publictv.R
import com.renvovia.publictv.activity.Login
import com.renvovia.publictv.activity.RegisterAll

class ProfilePage : AppCompatActivity() {



    //Google Sign in
    private var gso: GoogleSignInOptions? = null
    private var googleApiClient: GoogleApiClient? = null
    //google sign in
    private var mGoogleSignInClient: GoogleSignInClient? = null

    //Firebase
    private var mAuth: FirebaseAuth? = null

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_page)


        //FirebaseAuth
        mAuth = FirebaseAuth.getInstance()

        val register : TextView = findViewById(R.id.register) as TextView
        register.setOnClickListener{
            startActivity(Intent(this, RegisterAll::class.java))

        }



        //Google Signin
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail()
            .build()
        try {
            val currentUser = mAuth!!.currentUser
            // Reading uid through !! throws when nobody is signed in, which skips the rest of this
            // block and leaves the logged-out layout.
            currentUser!!.uid
            findViewById<Button>(R.id.login).text = "Logout"
            findViewById<TextView>(R.id.register).setVisibility(View.INVISIBLE)
            findViewById<TextView>(R.id.signIn_text).setVisibility(View.INVISIBLE)
            // The sign-in client is built only in the signed-in case, so it stays null otherwise.
            mGoogleSignInClient = GoogleSignIn.getClient(this, gso)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val share: TextView = findViewById(R.id.share) as TextView
        share.setOnClickListener{
            val sharingIntent = Intent(Intent.ACTION_SEND)
            sharingIntent.setType("text/plain")
            val shareBody = "Insert Subject here"
            val shareSub = "https://play.google.com/store/apps/details?id=com.renvovia.publictv"
            // The chooser sends the fixed line as the subject and the store link as the text body.
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody)
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareSub)
            startActivity(Intent.createChooser(sharingIntent, "Share via"))
        }

        val loginButton = findViewById<Button>(R.id.login)
        loginButton.setOnClickListener {
            try {
                // The branch is chosen from Firebase's current user at click time, not from the
                // label set in onCreate.
                if (mAuth!!.currentUser != null) {
                    loginButton.text = "LOGOUT"
                    FirebaseAuth.getInstance().signOut()
                    mAuth!!.signOut()
                    startActivity(Intent(this, Login::class.java))
                    // finishAffinity closes this activity and the ones below it that share its
                    // affinity, so pressing back from Login does not return to this profile.
                    finishAffinity()
                    val mAuthListener = FirebaseAuth.AuthStateListener { firebaseAuth ->
                        firebaseAuth.currentUser!!.uid
                    }
                } else {
                    // Without a user, the label is set and Login opens on top, leaving this screen
                    // in the back stack.
                    loginButton.text = "LOGIN"
                    startActivity(Intent(this, Login::class.java))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }






}
