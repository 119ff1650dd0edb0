/*
 * Stand-in for Firebase Authentication's AuthResult (not served here): the user a FirebaseAuth stand-in sign-in gave.
 */
package com.google.firebase.auth;

public class AuthResult {

    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }

    public AdditionalUserInfo getAdditionalUserInfo() {
        return new AdditionalUserInfo();
    }
}
