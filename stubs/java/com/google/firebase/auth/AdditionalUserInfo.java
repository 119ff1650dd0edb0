/*
 * Stand-in for Firebase Authentication's AdditionalUserInfo (not served here). An email and password account has
 * no user name from a provider.
 */
package com.google.firebase.auth;

public class AdditionalUserInfo {

    /**
     * Always null here, even for sign-ins where Firebase gives a provider's user name.
     */
    public String getUsername() {
        return null;
    }
}
