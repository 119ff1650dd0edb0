/*
 * Stand-in for Matomo's Android tracker (org.matomo.sdk): keeps each tracked hit, as the query it
 * would send to the tracking URL, in memory.
 */
package org.matomo.sdk;

import android.net.Uri;

import java.util.Map;

public class Tracker {

    private final String apiUrl;
    private final int siteId;
    private final java.util.List<String> hits = new java.util.ArrayList<>();

    Tracker(String apiUrl, int siteId) {
        this.apiUrl = apiUrl;
        this.siteId = siteId;
    }

    public synchronized void track(Map<String, String> parameters) {
        Uri.Builder hit = Uri.parse(apiUrl).buildUpon().appendQueryParameter("idsite", String.valueOf(siteId));
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            hit.appendQueryParameter(parameter.getKey(), parameter.getValue());
        }
        hits.add(hit.build().toString());
    }

}
