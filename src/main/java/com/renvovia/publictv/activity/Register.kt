/*
 * Collects a username, email and password, checks them on the device, and creates an account
 * through Firebase email/password authentication. onCreate wires the back and sign-in buttons,
 * then calls signUp, which only attaches the sign-up click listener; the checks and the account
 * request run each time that button is tapped. The progress bar is shown while a request is
 * pending and hidden when it completes and in onResume. On success the screen opens Login and
 * closes itself.
 */
package com.renvovia.publictv.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.firebase.auth.FirebaseAuth
import com.renvovia.publictv.R

import kotlinx.android.synthetic.main.activity_register.*

class Register : AppCompatActivity() {
    private var auth: FirebaseAuth? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        auth = FirebaseAuth.getInstance()
        back.setOnClickListener { finish() }
        sign_in.setOnClickListener { startActivity(Intent(this,Login::class.java)) }
        signUp()
    }

    // The checks run in a fixed order: name, email, empty password, then password length. The
    // first one that fails sets an error on its field and returns from the listener only, so no
    // request is sent.
    private fun signUp() {
        sign_up.setOnClickListener {
            val name = username.text.toString()
            val email = email.text.toString().trim()
            val password = pwd.text.toString().trim()

            if (TextUtils.isEmpty(name)) {
                username.error = "Please Enter username"
                return@setOnClickListener
            }

            if (TextUtils.isEmpty(email)) {
                // The qualifier is needed because the local val email shadows the email view of
                // the same name.
                this@Register.email.error = "Enter email address!"
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(password)) {
                pwd.error = "Enter password!"
                return@setOnClickListener
            }
            // Length is counted after trimming, so " abcde " gives 5 and is rejected, while
            // "abcdef" gives 6 and passes.
            if (password.length < 6) {
                pwd.error = "Password too short, enter minimum 6 characters!"
                return@setOnClickListener
            }
            // The bar stays visible until the completion listener below hides it, whatever the
            // outcome.
            progressBar.visibility = View.VISIBLE
            //create user
            auth!!.createUserWithEmailAndPassword(email, password)
                    .addOnCompleteListener(this@Register) { task ->
                        Toast.makeText(this@Register, "createUserWithEmail:onComplete:" + task.isSuccessful, Toast.LENGTH_SHORT).show()
                        progressBar.visibility = View.GONE
                        // On failure the user stays on the form with the message shown. On
                        // success, finish removes this screen from the back stack, so back from
                        // Login does not return here.
                        if (!task.isSuccessful) {
                            Toast.makeText(this@Register, "Authentication failed." + task.exception, Toast.LENGTH_SHORT).show()
                        } else {
                            startActivity(Intent(this@Register, Login::class.java))
                            finish()
                        }
                    }
        }
    }

    override fun onResume() {
        super.onResume()
        // Hides any bar still showing when the screen comes back to the front, for example after
        // returning from Login.
        progressBar.visibility = View.GONE
    }
}
