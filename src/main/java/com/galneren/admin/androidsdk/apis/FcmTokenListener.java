package com.galneren.admin.androidsdk.apis;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;

/**
 * Receives the instance ID result and sets the user's FCM token. A non-empty token stored under
 * "key_fcm_token" in the SDK's preferences wins over the newly delivered one. It then registers
 * the user with an empty argument. It reads and writes through the SDK's package-visible pref and
 * userInfo fields.
 */
class FcmTokenListener implements OnSuccessListener<InstanceIdResult> {

    final GalnerenSDK galnerenSdk;

    FcmTokenListener(GalnerenSDK sdkInstance) {
        this.galnerenSdk = sdkInstance;
    }

    @Override
    public void onSuccess(InstanceIdResult instanceIdResult) {
        //prefer a previously stored token over the new one
        String newToken = instanceIdResult.getToken();
        String existingToken = galnerenSdk.pref.getString("key_fcm_token", "");
        if (existingToken.isEmpty()) {
            galnerenSdk.userInfo.setFcmToken(newToken);
        } else {
            galnerenSdk.userInfo.setFcmToken(existingToken);
        }

        //register user
        galnerenSdk.userInfo.registerUser("");
    }
}
