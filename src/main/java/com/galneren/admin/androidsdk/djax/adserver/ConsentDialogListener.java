package com.galneren.admin.androidsdk.djax.adserver;

interface ConsentDialogListener {

    void onConsentDialogLoaded();

    void onConsentDialogLoadFailed();
}
