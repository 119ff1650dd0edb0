/*
 * Wraps a GET request to an impression tracking URL in an RxJava Completable, so the request is
 * made only when subscribed. The response body is read to the end before completion is signalled.
 * An I/O error is logged and passed to the subscriber through onError.
 */
package com.galneren.admin.androidsdk.djax.adserver;

import io.reactivex.Completable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

class AdImpressionEventTrackerAPI {
    /**
     * Connect timeout of 30 seconds; no read timeout is set on the connection.
     */
    private static final int CONNECTION_TIMEOUT = 30 * 1000;
    private static final int AdFetchTimeout = 30 * 1000;
    public static final String REQUEST_METHOD = "GET";

    public Completable makeImpressionEventAPICall(String url) {

        // The work runs on subscription, on whatever scheduler the subscriber chooses, and runs
        // again on each new subscription.
        return Completable.create(emitter -> {
            try {
                HttpURLConnection urlConnection;
                URL adResponseURL = new URL(url);

                //Create connection
                urlConnection = (HttpURLConnection) adResponseURL.openConnection();
                urlConnection.setRequestMethod(AdImpressionEventTrackerAPI.REQUEST_METHOD);

                urlConnection.setConnectTimeout(AdImpressionEventTrackerAPI.CONNECTION_TIMEOUT);
                //Connect to our url
                urlConnection.connect();

                // For a status of 400 or more, getInputStream throws an IOException, which reaches
                // onError below.
                InputStreamReader inputStreamReader = new InputStreamReader(urlConnection.getInputStream());

                //Create a new buffered reader and String Builder
                BufferedReader reader = new BufferedReader(inputStreamReader);
                StringBuilder stringBuilder = new StringBuilder();
                //Check if the line we are reading is not null
                String inputLine;
                // The whole body is consumed line by line; the collected text is not used
                // afterwards.
                while ((inputLine = reader.readLine()) != null) {
                    stringBuilder.append(inputLine);
                }
                //Close our InputStream and Buffered reader
                reader.close();
                inputStreamReader.close();
                emitter.onComplete();
                emitter.onComplete();
            } catch (IOException e) {
                e.printStackTrace();
                emitter.onError(e);
            }
        });
    }
}
