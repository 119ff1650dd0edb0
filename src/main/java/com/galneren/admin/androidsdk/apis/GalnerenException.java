package com.galneren.admin.androidsdk.apis;

/**
 * The base class for Galneren SDK-related exceptions.
 */


public class GalnerenException extends Exception {

    /**
     * Constructs a new {@code GalnerenException} with the given message.
     *
     * @param message Text description of the exception.
     */
    public GalnerenException(String message) {
        // Checked, so callers must catch or declare it and its subclasses.
        super(message);
    }
}
