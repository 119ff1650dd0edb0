package com.galneren.admin.androidsdk.djax.adserver;

import com.galneren.admin.androidsdk.utils.CommonUtils;
import com.galneren.admin.androidsdk.utils.Device_settings;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * The parameters and headers of an ad request, made from the device and the ad view.
 */
public class AdRequestParam {

    private static final HashMap<String, String> URL_PARAMS = new LinkedHashMap<>();
    private static final HashMap<String, String> HEADER_PARAMS = new HashMap<>();
    private static String URL_PARAMS_PRO_INFO = "";

    public AdRequestParam GenerateRequestURL(Device_settings settings, GalnerenAdView adView) {
        URL_PARAMS.clear();
        URL_PARAMS.put("zoneid", adView.getZoneid());
        URL_PARAMS.put("keywords", adView.getKeywords());
        URL_PARAMS.put("app_id", settings.app_id);
        URL_PARAMS.put("width", String.valueOf(settings.display_width));
        URL_PARAMS.put("height", String.valueOf(settings.display_height));
        URL_PARAMS.put("os", settings.getOs());
        URL_PARAMS.put("osv", settings.getOs_ver());
        URL_PARAMS.put("make", settings.getMake());
        URL_PARAMS.put("model", settings.getModel());
        URL_PARAMS.put("device_type", settings.getDevice_type());
        HEADER_PARAMS.put("x-galneren-publisher-key", CommonUtils.generatePublisherKey(adView.getContext()));
        URL_PARAMS_PRO_INFO = adView.getProfileInfo() != null ? adView.getProfileInfo() : "";
        return this;
    }

    public static HashMap<String, String> getURL_PARAMS() {
        return URL_PARAMS;
    }

    public static HashMap<String, String> getHEADER_PARAMS() {
        return HEADER_PARAMS;
    }

    /** @return the profile info, i.e. "age=25&gender=Male", which leads the query */
    public static String getURL_PARAMS_PRO_INFO() {
        return URL_PARAMS_PRO_INFO;
    }

    @Override
    public String toString() {
        return "AdRequestParam [" + URL_PARAMS_PRO_INFO + " " + URL_PARAMS + "]";
    }
}
