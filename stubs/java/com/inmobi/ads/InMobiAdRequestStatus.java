/*
 * Stand-in for the InMobi SDK's InMobiAdRequestStatus (InMobi can't be had here): why an ad did not load.
 */
package com.inmobi.ads;

public class InMobiAdRequestStatus {

    private final String message;

    public InMobiAdRequestStatus(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
