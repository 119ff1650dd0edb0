package com.galneren.admin.androidsdk.djax.adserver;

interface SdkInitializationListener {

    void onInitializationFinished();
}
