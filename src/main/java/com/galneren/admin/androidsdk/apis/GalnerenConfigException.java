package com.galneren.admin.androidsdk.apis;

/**
 * Signals a configuration-related problem of the Galneren SDK.
 */

public class GalnerenConfigException extends GalnerenException {

    /**
     * Constructs a new {@code GalnerenConfigException} with the given message.
     *
     * @param message Text description of the exception.
     */
    public GalnerenConfigException(String message) {
        // Only a message is kept; no cause is chained.
        super(message);
    }
}
