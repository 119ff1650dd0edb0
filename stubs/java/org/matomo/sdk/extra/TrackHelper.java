/*
 * Stand-in for Matomo's Android tracker (org.matomo.sdk): builds screen, event and download hits.
 */
package org.matomo.sdk.extra;

import org.matomo.sdk.Tracker;

import java.util.HashMap;
import java.util.Map;

public class TrackHelper {

    private final Map<String, String> parameters = new HashMap<>();

    public static TrackHelper track() {
        return new TrackHelper();
    }

    public TrackHelper screen(String path) {
        parameters.put("url", path);
        return this;
    }

    public TrackHelper title(String title) {
        parameters.put("action_name", title);
        return this;
    }

    public TrackHelper event(String category, String action) {
        parameters.put("e_c", category);
        parameters.put("e_a", action);
        return this;
    }

    public TrackHelper name(String name) {
        parameters.put("e_n", name);
        return this;
    }

    public TrackHelper value(Float value) {
        parameters.put("e_v", String.valueOf(value));
        return this;
    }

    public TrackHelper download() {
        parameters.put("download", "1");
        return this;
    }

    public void with(Tracker tracker) {
        tracker.track(parameters);
    }
}
