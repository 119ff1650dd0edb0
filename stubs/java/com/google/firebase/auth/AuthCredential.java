/*
 * Stand-in for Firebase Authentication's AuthCredential (not served here): a credential handed to
 * FirebaseAuth.signInWithCredential.
 */
package com.google.firebase.auth;

public class AuthCredential {
}
