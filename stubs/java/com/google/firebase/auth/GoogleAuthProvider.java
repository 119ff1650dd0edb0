/*
 * Stand-in for Firebase Authentication's GoogleAuthProvider (not served here): makes the credential of a Google
 * sign-in for the FirebaseAuth stand-in.
 */
package com.google.firebase.auth;

public class GoogleAuthProvider {

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential();
    }
}
