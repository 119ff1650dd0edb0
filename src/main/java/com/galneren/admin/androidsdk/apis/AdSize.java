/*
 * Lists the ad sizes the SDK works with as enum constants; each constant is a single serializable
 * instance.
 */
package com.galneren.admin.androidsdk.apis;

import java.io.Serializable;

/**
 * An enumeration of {@code Ad} sizes.
 */
public enum AdSize implements Serializable {

    iaa_100x50,

    iaa_200x150,

    iaa_200x100,

    iaa_400x225,

    iaa_100x75,

    iaa_600x500,

    iaa_300x250,

    iaa_990x505,

    iaa_400x200,

    iaa_200x113,

    iaa_100x56,

    iaa_100x83
}
