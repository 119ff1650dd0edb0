/*
 * Sends an asynchronous GET to a Taboola recommendations endpoint when the network is available,
 * building its query string from the eight string fields. On an HTTP 200 reply the body is turned
 * back into JSON with Gson and read as an array whose first object is fetched. JSON errors,
 * request failures and setup exceptions are logged. Callers construct it with a Context, may set a
 * listener, then call loadAd.
 */
package com.galneren.admin.androidsdk.view.taboola;

import android.content.Context;

import com.google.gson.Gson;
import com.galneren.admin.androidsdk.apis.AdSize;
import com.galneren.admin.androidsdk.model.adgebra.Adgebra;
import com.galneren.admin.androidsdk.network.ApiService;
import com.galneren.admin.androidsdk.network.ServiceGenerator;
import com.galneren.admin.androidsdk.utils.CommonUtils;
import com.galneren.admin.androidsdk.utils.LogE;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

public class GalnerenTaboolaAdView {
    private Context            context;
    private AdSize             adSize;
    private TaboolaListener    taboolaListener;

    //parameters that required for getting details of ads



    private String app_type = "mobile";
    /**
     * These values go straight into the request URL in field order, so with the defaults the query
     * reads app.type=mobile&app.apikey=&placement.rec-count= and so on, with empty values.
     */
    private String api_key = "";
    private String rec_count = "";
    private String organic_type = "";
    private String user_session = "";
    private String source_type = "";
    private String source_id = "";
    private String source_url = "";


    /**
     * The listener starts as null until setAdListener replaces it.
     */
    public GalnerenTaboolaAdView(Context context) {
        this.context = context;
        try {
            this.taboolaListener = null;
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.logError(e);
        }
    }


    /**
     * set listener for receiving ad load callbacks
     *
     * @param taboolaListener - listener to receive callback events
     */
    public void setAdListener(TaboolaListener taboolaListener) {
        this.taboolaListener = taboolaListener;
    }



    /**
     * load ads from the server if network is available
     */
    public void loadAd() {
        try {
            // With no network, no request is built and nothing is reported back.
            if(CommonUtils.isNetworkAvailable(context)) {
                ApiService  taboolaService = ServiceGenerator.create("http://api.taboola.com/1.2/json/publisher-demo/", new HashMap<String, String>(), null);
                // A null service skips the request without any log entry.
                if(taboolaService!=null) {
                    taboolaService.getTaboola("http://api.taboola.com/1.2/json/publisher-demo/recommendations.get?app.type="+app_type+"&app.apikey="+api_key+"&placement.rec-count="+rec_count+"&placement.organic-type="+organic_type+"&user.session="+user_session+"&source.type="+source_type+"&source.id="+source_id+"&source.url="+source_url).enqueue(new Callback() {
                        @EverythingIsNonNull
                        @Override
                        public void onResponse(Call call, Response response) {
                            // Only status 200 is handled; every other code, even other 2xx codes,
                            // falls through without any action.
                            if(response.code() == 200) {
                                String responseJson = new Gson().toJson(response.body());

                                try {
                                    // An object body or an empty array makes this throw
                                    // JSONException, which is caught and logged below.
                                    new JSONArray(responseJson).getJSONObject(0);


                                    new Gson();

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    CommonUtils.logError(e);
                                }

                            }
                        }

                        @EverythingIsNonNull
                        @Override
                        public void onFailure(Call call, Throwable t) {
                            LogE.printMe("server response failure : updateAppVersion");
                            LogE.printMe(t);
                        }
                    });
                }
            }
        } catch (Exception e) {
            // This catches only errors raised while building or enqueuing the call, because the
            // callbacks run later, outside this try block.
            e.printStackTrace();
            LogE.printMe(e);
            CommonUtils.logError(e);
        }
    }


    /**
     * interface for receiving callbacks while loading ads
     */
    public interface TaboolaListener {
        void onAdLoaded(Adgebra adgebra);
    }
}
