package com.galneren.admin.androidsdk.djax.adserver;

import com.google.android.gms.maps.model.LatLng;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An ad server answer: the ad of a zone, or the error why there is none.
 */
public class AdResponse {

    private String resZoneID;
    private String ad_type;
    private String adtag;
    private String click_url;
    private String imp_url;
    private String notification_text;
    private String notification_description;
    private String error_code;
    private String error_desc;
    private boolean failed;
    private boolean parsingComplete;
    private final Map<String, LatLng> geodata = new HashMap<>();
    private final Map<String, String> georadiusdata = new HashMap<>();

    /**
     * Reads the ad server's JSON answer.
     *
     * @param requestZoneId the zone asked for, if the answer does not name it
     * @param json          the answer
     */
    public void readAndParseJSON(String requestZoneId, JSONObject json) {
        parsingComplete = false;
        error_code = json.optString("error_code", null);
        error_desc = json.optString("error_desc", null);
        failed = error_code != null;
        resZoneID = json.optString("zoneid", requestZoneId);
        ad_type = json.optString("ad_type", "");
        adtag = json.optString("adtag", null);
        click_url = json.optString("click_url", null);
        imp_url = json.optString("imp_url", null);
        notification_text = json.optString("notification_text", null);
        notification_description = json.optString("notification_description", null);
        geodata.clear();
        georadiusdata.clear();
        JSONArray geo = json.optJSONArray("geo");
        for (int i = 0; geo != null && i < geo.length(); i++) {
            JSONObject place = geo.optJSONObject(i);
            String key = String.valueOf(i);
            geodata.put(key, new LatLng(place.optDouble("lat"), place.optDouble("lng")));
            georadiusdata.put(key, place.optString("radius"));
        }
        parsingComplete = true;
    }

    public boolean isParsingComplete() {
        return parsingComplete;
    }

    public boolean isFailed() {
        return failed;
    }

    public String getResZoneID() {
        return resZoneID;
    }

    public String getAd_type() {
        return ad_type;
    }

    public String getAdtag() {
        return adtag;
    }

    public String getClick_url() {
        return click_url;
    }

    public String getImp_url() {
        return imp_url;
    }

    public String getNotification_text() {
        return notification_text;
    }

    public String getNotification_description() {
        return notification_description;
    }

    public String getError_code() {
        return error_code;
    }

    public String getError_desc() {
        return error_desc;
    }

    public Map<String, LatLng> getgeodata() {
        return geodata;
    }

    public Map<String, String> getgeoradiusdata() {
        return georadiusdata;
    }

    @Override
    public String toString() {
        return "AdResponse [zone = " + resZoneID + ", ad_type = " + ad_type + ", failed = " + failed + "]";
    }
}
