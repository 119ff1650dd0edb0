package com.galneren.admin.androidsdk.apis;

import java.io.IOException;

/**
 * Signals some sort of I/O failure within the Galneren SDK.
 */


public class GalnerenIOException extends IOException {

    /**
     * Constructs a new {@code GalnerenIOException} with the given message.
     *
     * @param message Detailed description of the particular issue.
     */
    public GalnerenIOException(String message) {
        // Extends IOException, not GalnerenException, so a GalnerenException catch misses it.
        super(message);
    }
}
