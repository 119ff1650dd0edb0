/*
 * Stand-in for the InMobi SDK's InMobiInterstitial (InMobi can't be had here): only its type is used.
 */
package com.inmobi.ads;

/**
 * No members here, unlike InMobi's interstitial, which loads and shows an ad.
 */
public class InMobiInterstitial {
}
