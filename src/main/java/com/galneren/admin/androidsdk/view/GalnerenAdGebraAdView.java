/*
 * Collects the request parameters for a push native ad through plain setters. loadAd then sends
 * them as one URL-encoded GET query and turns the first item of the JSON array reply into an
 * Adgebra object. The result takes one of two paths depending on adSize: iaa_200x100 is handed to
 * the registered AdGebraListener, and every other size, including null, launches AdGebraActivity
 * with the ad and size as intent extras. Parameters and the listener are read only when loadAd
 * runs and when its asynchronous reply arrives, so set them before calling it.
 */
package com.galneren.admin.androidsdk.view;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.galneren.admin.androidsdk.apis.AdSize;
import com.galneren.admin.androidsdk.model.adgebra.Adgebra;
import com.galneren.admin.androidsdk.network.ApiService;
import com.galneren.admin.androidsdk.network.NetWorkCall;
import com.galneren.admin.androidsdk.network.ServiceGenerator;
import com.galneren.admin.androidsdk.utils.CommonUtils;
import com.galneren.admin.androidsdk.utils.LogE;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

public class GalnerenAdGebraAdView {
    private AdGebraListener adGebraListener;
    private AdSize adSize;
    /**
     * Every parameter starts as an empty string, so any parameter never set is sent as an empty
     * query value such as pid=.
     */
    private String pid = "";
    private String mkeys = "";
    private String dcid = "";
    private String nads = "";
    private String deviceId = "";
    private String uid = "";
    private String gaid = "";
    private String ip = "";
    private String url = "";
    private String pnToken = "";
    private String inApp = "";
    private String slotId = "";
    private String templateId = "";
    private String articleTitle = "";
    private String articleDescp = "";
    private String refUrl = "";
    private String chToken = "";
    private String osType = "";

    NetWorkCall netWorkCall = null;
    private Context context;

    public GalnerenAdGebraAdView(Context ctx) {
        context = ctx;
        try {
            adGebraListener = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public String getGaid() {
        return gaid;
    }

    public void setGaid(String gaid) {
        this.gaid = gaid;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getMkeys() {
        return mkeys;
    }

    public void setMkeys(String mkeys) {
        this.mkeys = mkeys;
    }

    public String getDcid() {
        return dcid;
    }

    public void setDcid(String dcid) {
        this.dcid = dcid;
    }

    public String getNads() {
        return nads;
    }

    public void setNads(String nads) {
        this.nads = nads;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPnToken() {
        return pnToken;
    }

    public void setPnToken(String pnToken) {
        this.pnToken = pnToken;
    }

    public String getInApp() {
        return inApp;
    }

    public void setInApp(String inApp) {
        this.inApp = inApp;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public String getArticleDescp() {
        return articleDescp;
    }

    public void setArticleDescp(String articleDescp) {
        this.articleDescp = articleDescp;
    }

    public String getRefUrl() {
        return refUrl;
    }

    public void setRefUrl(String refUrl) {
        this.refUrl = refUrl;
    }

    public String getChToken() {
        return chToken;
    }

    public void setChToken(String chToken) {
        this.chToken = chToken;
    }

    public NetWorkCall getNetWorkCall() {
        return netWorkCall;
    }

    public void setNetWorkCall(NetWorkCall netWorkCall) {
        this.netWorkCall = netWorkCall;
    }

    public void setAdListener(AdGebraListener adHub) {
        this.adGebraListener = adHub;
    }


    public void loadAd() {
        try {
            // With no network the method returns quietly: no request is sent, the listener is not
            // called and no error is reported.
            if (CommonUtils.isNetworkAvailable(context)) {
                ApiService apiService = ServiceGenerator.create("https://adgebra.co.in/AdServing/PushNativeAds/", new HashMap<>(), null);
                // A null service means no request is sent and nothing is reported.
                if (apiService != null) {
                    // Each value passes through encoded, so spaces and reserved characters are
                    // escaped. For example, an mkeys value of "a b&c" is sent as mkeys=a+b%26c and
                    // cannot split the query.
                    Call<Object> call = apiService.getAdGebra("https://adgebra.co.in/AdServing/PushNativeAds?pid=" + encoded(pid) + "&mkeys=" + encoded(mkeys) + "&dcid=" + encoded(dcid) + "&nads=" + encoded(nads) + "&deviceId=" + encoded(deviceId) + "&uid=" + encoded(uid) + "&gaid=" + encoded(gaid) + "&ip=" + encoded(ip) + "&url=" + encoded(getUrl()) + "&pnToken=" + encoded(pnToken) + "&inApp=" + encoded(inApp) + "&slotId=" + encoded(slotId) + "&templateId=" + encoded(templateId) + "&articleTitle=" + encoded(articleTitle) + "&articleDescp=" + encoded(articleDescp) + "&refUrl=" + encoded(refUrl) + "&chToken=" + encoded(chToken) + "&osType=" + encoded(osType));

                    // enqueue returns at once, and the callbacks below run later, when the reply
                    // or a failure arrives.
                    call.enqueue(new Callback() {
                        @EverythingIsNonNull
                        @Override
                        public void onResponse(Call call, Response response) {
                            // Only status 200 is handled. Any other status is dropped with nothing
                            // logged or reported.
                            if (response.code() == 200) {
                                // The body arrives as a generic Object, so it is turned back into
                                // JSON text and then read as an array.
                                String resp = new Gson().toJson(response.body());
                                try {
                                    JSONArray array = new JSONArray(resp);
                                    // Only the first element is used and any later ones are
                                    // ignored. An empty array throws JSONException here, which is
                                    // caught below.
                                    JSONObject jsonObject = array.getJSONObject(0);
                                    final Adgebra adGebra = new Gson().fromJson(String.valueOf(jsonObject), Adgebra.class);
                                    // iaa_200x100 is the only size delivered to the caller. If no
                                    // listener is set, that ad is dropped.
                                    if (adSize == AdSize.iaa_200x100) {
                                        if (adGebraListener != null) {
                                            adGebraListener.onAdLoaded(adGebra);
                                        }
                                    } else {
                                        Intent intent = new Intent(context, AdGebraActivity.class);
                                        // NEW_TASK allows the activity to be started from a
                                        // context that is not itself an activity, such as the
                                        // application context.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        // The ad and size travel as extras under the keys that
                                        // AdGebraActivity reads back with getSerializableExtra.
                                        intent.putExtra("adgebra", adGebra);
                                        intent.putExtra("adSize", adSize);
                                        context.startActivity(intent);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        @EverythingIsNonNull
                        @Override
                        public void onFailure(Call call, Throwable t) {
                            // Transport failures are only logged; the listener is not told.
                            LogE.printMe("server response failure : updateAppVersion");
                            LogE.printMe(t);
                        }
                    });
                }
            }
        } catch (Exception ex) {
            // Catches failures raised while building the query, including the encoding step, so
            // they do not reach the caller.
            ex.printStackTrace();
            LogE.printMe(ex);
        }
    }

    /**
     * String.valueOf turns a null value into the text "null" before encoding. A parameter set to
     * null is therefore sent as the four letters null rather than as an empty value.
     */
    private static String encoded(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }

    /**
     * Callback used only for the iaa_200x100 size; other sizes open AdGebraActivity instead.
     */
    public interface AdGebraListener {
        void onAdLoaded(Adgebra adgebra);
    }
}
