/*
 * Stand-in for the InMobi SDK's SdkInitializationListener (not in the served inmobi-ads 7.2.7): told when
 * InMobiSdk.init ends, with the error when it failed.
 */
package com.inmobi.sdk;

public interface SdkInitializationListener {

    void onInitializationComplete(Error error);
}
