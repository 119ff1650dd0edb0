package com.galneren.admin.androidsdk.djax.adserver;

/**
 * A reward for a watched video; the ad server grants none, so it carries nothing.
 */
public class Reward {
}
