package com.galneren.admin.androidsdk.utils;

/**
 * An error of the SDK handed to the app's {@link com.galneren.admin.androidsdk.interfaces.GalnerenErrorListener}.
 */
public class GalnerenError {

    private final int code;
    private final String message;
    private final String detail;

    public GalnerenError(int code, String message, String detail) {
        this.code = code;
        this.message = message;
        this.detail = detail;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "GalnerenError [code = " + code + ", message = " + message + ", detail = " + detail + "]";
    }
}
