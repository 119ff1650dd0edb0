/*
 * Fetches ads for a GalnerenAdView on a timer and passes each parsed response back to that view
 * for display. start builds a thread pool that posts an empty message to RequestHandler, either
 * once or at a fixed rate when auto refresh is on. stop shuts the pool down and records the pause
 * time, so the next start resumes the cycle. RequestHandler runs on the main looper and first
 * looks for a usable cached response in two preference stores. Only when none is found does it
 * call the ad server through Retrofit, cache the result and route it by ad type to the owner's
 * display methods or its dispatcher.
 */
package com.galneren.admin.androidsdk.djax.adserver;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.galneren.admin.androidsdk.R;
import com.galneren.admin.androidsdk.djax.utils.Cdlog;
import com.galneren.admin.androidsdk.djax.utils.Settings;
import com.galneren.admin.androidsdk.model.allapis.AllApiEndPoints;
import com.galneren.admin.androidsdk.network.ServiceGenerator;
import com.galneren.admin.androidsdk.utils.CommonUtils;
import com.galneren.admin.androidsdk.utils.LogE;
import com.galneren.admin.androidsdk.utils.SharedPreference;

import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

class AdFetcher {

    /**
     * Static, so one subscription is shared by every AdFetcher; stop disposes it and clears it
     * when it is set.
     */
    private static Disposable mDisposable;
    /**
     * A non-null value means serving is running; start will not build a second pool until stop has
     * set this back to null.
     */
    private ScheduledExecutorService scheduler;
    private boolean autoRefresh = false;
    /**
     * Refresh period in milliseconds; makeTasker treats zero or a negative value as 30000.
     */
    private int period = -1;
    /**
     * Set by handleMessage on each fetch; -1 means no fetch yet, and makeTasker then starts
     * without a resume delay.
     */
    private long lastFetchTime = -1;
    /**
     * Set by stop; together with lastFetchTime it gives the remaining wait when auto refresh
     * starts again.
     */
    private long timePausedAt = -1;
    private final RequestHandler handler;
    private final GalnerenAdView owner;
    /**
     * Reused for every network response: execution parses into this same object, caches it and
     * hands it on.
     */
    private AdResponse adResponseObj = new AdResponse();

    public AdFetcher(final GalnerenAdView owner, Context adViewContext) {
        this.owner = owner;
        handler = new RequestHandler(this, adViewContext);
    }

    private boolean isAutoRefresh() {
        return autoRefresh;
    }

    public void setAutoRefresh(boolean newAutoRefresh) {
        autoRefresh = newAutoRefresh;
    }

    public void setPeriod(int newPeriod) {
        period = newPeriod;
    }

    /**
     * This will stop ad serving.
     */
    @SuppressWarnings("unused")
    public void stop() {
        // Disposes the shared subscription first, then interrupts the scheduled tasks and waits up
        // to period milliseconds for them to end.
        try {
            if (mDisposable != null) {
                mDisposable.dispose();
                mDisposable = null;
            }

            if (scheduler == null) {
                return;
            }

            scheduler.shutdownNow();
            try {
                scheduler.awaitTermination(period, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                // On interruption the scheduler is still nulled so start can rebuild it, but
                // timePausedAt keeps its earlier value.
                scheduler = null;
                return;
            }
            scheduler = null;
            Cdlog.d("MSDK", Cdlog.getString(R.string.stop));
            // makeTasker uses this time to shorten the first delay after a restart.
            timePausedAt = System.currentTimeMillis();
        } catch (Exception e) {
            LogE.printMe(e);
        }
    }

    /**
     * This will start ad serving.
     */
    void start() {
        try {
            Cdlog.d("MSDK", Cdlog.getString(R.string.start));
            // A scheduler that is still set means serving is already active, so a second start is
            // ignored.
            if (!Objects.isNull(scheduler)) {
                Cdlog.d("MSDK", Cdlog.getString(R.string.moot_restart));
                return;
            }
            makeTasker();
        } catch (Exception e) {
            LogE.printMe(e);
        }
    }

    /**
     * Synchronized so two callers cannot each build a pool at the same time.
     */
    private synchronized void makeTasker() {
        try {
            Log.d("mSDK Debug", "Make Tasker Called");
            // Throws when no settings exist yet; the catch below logs it, and the pool is never
            // created, so nothing is scheduled.
            Objects.requireNonNull(Settings.getSettings());
            scheduler = Executors.newScheduledThreadPool(4);

            int fixedPeriod = period;
            long delay;
            if (fixedPeriod <= 0) fixedPeriod = 30000;
            if (!isAutoRefresh()) {
                // Without auto refresh exactly one message is posted, giving a single fetch.
                scheduler.execute(new MessageRunnable());
            } else { // auto refresh case
                Cdlog.v("MSDK", Cdlog.getString(R.string.fetcher_start_auto));
                // resume the refresh cycle where it was paused
                if (timePausedAt != -1 && lastFetchTime != -1) {
                    // Example: period 30000, last fetch at 100000 and pause at 110000 gives 30000
                    // - 10000 = 20000, so the next fetch falls one period after the previous one.
                    // A pause longer than a period gives a negative delay, which the executor runs
                    // at once.
                    delay = fixedPeriod - (timePausedAt - lastFetchTime);
                } else {
                    delay = 0;
                }
                Cdlog.v("MSDK", Cdlog.getString(R.string.request_delayed_by_x_ms, delay));
                // The lambda needs an effectively final copy of the period that was adjusted
                // above.
                int finalFixedPeriod = fixedPeriod;
                // After the resume delay, this one-shot task starts the fixed-rate series with its
                // first run immediate.
                scheduler.schedule(() -> {
                            Cdlog.i("MSDK", "AUTO REFRESH THREAD Called");
                            Cdlog.v("MSDK", Cdlog.getString(R.string.request_delayed_by_x_ms, delay));
                            scheduler.scheduleAtFixedRate(new MessageRunnable(), 0, finalFixedPeriod, TimeUnit.MILLISECONDS);
                        }
                        , delay, TimeUnit.MILLISECONDS);
            }
            Log.d("mSDK Debug", "Period::" + fixedPeriod);
        } catch (Exception e) {
            LogE.printMe(e);
        }
    }

    @Override
    @SuppressWarnings("unused")
    public void finalize() {
    }

    /**
     * Clear/reset last-fetch and paused-at times.
     */
    public void clearDurations() {
        // After this, the next auto refresh start fetches without delay.
        lastFetchTime = -1;
        timePausedAt = -1;
    }

    /**
     * Runs on a pool thread; sending the message moves the actual fetch onto the main thread.
     */
    private class MessageRunnable implements Runnable {
        @Override
        public void run() {
            Cdlog.v("MSDK", Cdlog.getString(R.string.handler_message_pass));
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Static and holding the fetcher only through a soft reference, so the handler itself does not
     * keep the fetcher strongly reachable.
     */
    static class RequestHandler extends Handler {
        static final String mypreference = "mypref";
        SharedPreferences sharedpreferences;
        AdResponse spValue;
        /**
         * handleMessage drops the message when this reference has been cleared.
         */
        private final SoftReference<AdFetcher> mAdFetcher;
        SharedPreference sharedPreference;

        /**
         * Strong copy taken at each handleMessage; the Retrofit callbacks and handlingResponse
         * read the owner through it.
         */
        private AdFetcher fetcher;
        final Context context;

        RequestHandler(final AdFetcher fetcher, Context adViewContext) {
            // Bound to the main looper, so handleMessage and the owner's display calls run on the
            // UI thread.
            super(Looper.getMainLooper());
            this.mAdFetcher = new SoftReference<>(fetcher);
            this.context = adViewContext;
            sharedPreference = SharedPreference.getInstance(context);
            LogE.printMe("(RequestHandler) mAdFetcher: " + this.mAdFetcher + ", adViewContext:" + adViewContext);
        }

        @Override
        synchronized public void handleMessage(Message msg) {

            fetcher = mAdFetcher.get();

            LogE.printMe("(handleMessage) mAdFetcher: " + mAdFetcher + ", adViewContext:" + this.context);

            if (fetcher == null) {
                LogE.printMe("mAdFetcher.get() is NULL");
                return;
            }
            Cdlog.i("MSDK", " HANDLE MESSAGE PARAM :  Zone ID::" + String.valueOf(this.fetcher.owner));

            try {
                if (fetcher.owner.getZoneid() != null) {
                    Cdlog.e("RequestHandler zoneid", fetcher.owner.getZoneid());
                    try {

                        // Used only for the log line; on the first fetch lastFetchTime is -1, so
                        // the figure is not a real interval.
                        int timeSinceLastRequest = (int) (System.currentTimeMillis() - fetcher.lastFetchTime);
                        Cdlog.d("MSDK", Cdlog.getString(R.string.new_ad_since, timeSinceLastRequest));
                        // Recorded before the request is made, so a later stop can work out how
                        // much of the period is left.
                        fetcher.lastFetchTime = System.currentTimeMillis();
                        // Cleared so that a response from an earlier message is never reused.
                        spValue = null;
                        SharedPreferences sp = this.context.getSharedPreferences(mypreference, Context.MODE_PRIVATE);
                        // The "mypref" store holds one response for one zone. If the stored zone
                        // text is not contained in the owner's zone id, the whole store is
                        // cleared. The match is by substring: stored "12" is kept for owner "123".
                        if (sp.contains("ZoneID")) {
                            String zoneValue = sp.getString("ZoneID", "");
                            Log.d("DJAX", "ZONE" + fetcher.owner.getZoneid());
                            if (zoneValue != null) {
                                if (!fetcher.owner.getZoneid().contains(zoneValue)) {
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.clear();
                                    editor.apply();
                                } else {
                                    String spUrlValue = "AdResponse";
                                    if (sp.contains(spUrlValue)) {
                                        long expiredDate = sp.getLong("ExpiredDate", -1);
                                        long currentTime = System.currentTimeMillis();
                                        // A missing ExpiredDate reads as -1, so such an entry
                                        // always counts as expired and the store is cleared.
                                        if (expiredDate > currentTime) {
                                            Gson gson = new Gson();
                                            String json = sp.getString(spUrlValue, "");
                                            spValue = gson.fromJson(json, AdResponse.class);
                                        } else {
                                            SharedPreferences.Editor editor = sp.edit();
                                            editor.clear();
                                            editor.apply();
                                        }
                                    }
                                }
                            } else {
                                SharedPreferences.Editor editor = sp.edit();
                                editor.clear();
                                editor.apply();
                            }
                        }

                        String adResponseKeyWithZonId = "ZoneID_" + fetcher.owner.getZoneid();

                        // Cache timeout is given in seconds, e.g. 300 becomes 300000 ms.
                        long zoneIdCacheTimeMilles = TimeUnit.SECONDS.toMillis(fetcher.owner.getCacheTimeout());

                        // use a still valid cached response for this zone and drop expired ones of all zones
                        Map<String, ?> allEntries = sharedPreference.getAll();
                        // The per-zone store keeps three keys for each zone: ZoneID_ with the
                        // fetch time, AdResponse_ with the JSON and cacheTimeOut_ with seconds.
                        // The loop loads this zone's response while it is fresh and removes all
                        // three keys of any zone older than its own stored timeout.
                        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {

                            // The value is parsed as the millisecond timestamp that execution
                            // writes as a string.
                            if (adResponseKeyWithZonId.equals(entry.getKey())
                                    && System.currentTimeMillis() - Long.parseLong(entry.getValue().toString()) < zoneIdCacheTimeMilles) {
                                Gson gson = new Gson();
                                String json = sharedPreference.getString("AdResponse_" + fetcher.owner.getZoneid(), null);
                                spValue = gson.fromJson(json, AdResponse.class);
                                Log.e("map values", entry.getKey() + ": " + entry.getValue().toString());
                            } else if (entry.getKey().contains("ZoneID_")) {

                                String zoneID = entry.getKey().replace("ZoneID_", "");
                                // A missing timeout reads 0, so that zone's entries are removed on
                                // any later pass. Example: a timeout of 60 s and a stamp 90 s old
                                // gives 90000 > 60000, so the entries are removed.
                                int cahceTimeSecond = sharedPreference.getInt("cacheTimeOut_" + zoneID, 0);
                                long zoneCallTimeMilles = TimeUnit.SECONDS.toMillis(cahceTimeSecond);

                                long zoneCallTimeDiff = System.currentTimeMillis() - Long.parseLong(entry.getValue().toString());
                                if (zoneCallTimeDiff > zoneCallTimeMilles) {
                                    sharedPreference.remove("ZoneID_" + zoneID);
                                    sharedPreference.remove("AdResponse_" + zoneID);
                                    sharedPreference.remove("cacheTimeOut_" + zoneID);
                                }
                            }
                        }

                        // Because the loop runs after the mypref check, a fresh per-zone entry
                        // replaces a response loaded from mypref.
                        if (spValue == null) {
                            // The request parameters are rebuilt from the owner's current settings
                            // before every network fetch.
                            fetcher.owner.adRequestObj = fetcher.owner.adRequestObj.GenerateRequestURL(fetcher.owner.settings, fetcher.owner);
                            Cdlog.e("RequestHandler obj", fetcher.owner.adRequestObj.toString());
                            execution(fetcher.owner.adRequestObj, this.context);
                        } else {
                            handlingResponse(spValue);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Cdlog.d("MSDK", "Zone ID is required.");
                    fetcher.owner.dispatcher.param_required(fetcher.owner, true);
                }
            } catch (Exception e) {
                LogE.printMe(e);
            }
        }

        /**
         * Does nothing when there is no network, no parsed endpoints or no ad server URL; no
         * listener is called in that case.
         */
        public void execution(AdRequestParam adRequestObj, Context context) {
            try {

                AllApiEndPoints allApiEndPoints = CommonUtils.parseApiEndpoints(SharedPreference.getInstance(context), context);

                if (CommonUtils.isNetworkAvailable(context) && allApiEndPoints != null && allApiEndPoints.getAdserverUrl() != null) {

                    String baseUrl = allApiEndPoints.getAdserverUrl();
                    HashMap<String, String> param = AdRequestParam.getURL_PARAMS();

                    HashMap<String, String> header = AdRequestParam.getHEADER_PARAMS();
                    // The query is the pro-info string followed by the encoded parameters, each of
                    // which begins with "&".
                    String reqURL = baseUrl + "?" + AdRequestParam.getURL_PARAMS_PRO_INFO() + getPostDataString(param);

                    // The service is built on the server base with a trailing slash, while the
                    // full request URL is passed to the call.
                    Call<JsonElement> myReq = ServiceGenerator.createAdServer(allApiEndPoints.getAdserverUrl() + "/", header).getAdResponse(reqURL);
                    myReq.enqueue(new retrofit2.Callback<JsonElement>() {
                        @Override
                        public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                            // Only status 200 is parsed; any other code is reported to the
                            // dispatcher as a failure, posted to the main thread.
                            if (response.code() == 200) {
                                try {
                                    LogE.printMe(allApiEndPoints.getAdserverUrl() + " duration : " + (response.raw().receivedResponseAtMillis() - response.raw().sentRequestAtMillis()));
                                    JSONObject respo = new JSONObject(response.body().toString());

                                    fetcher.adResponseObj.readAndParseJSON(null, respo);
                                    sharedpreferences = context.getSharedPreferences(mypreference, Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedpreferences.edit();
                                    Gson gson = new Gson();
                                    String adResponseJson = gson.toJson(fetcher.adResponseObj);
                                    editor.putString("AdResponse", adResponseJson);

                                    // The owner's timeout is in minutes for the mypref expiry.
                                    int mimutes = fetcher.owner.getTimeOut();

                                    // Zero gives one minute; e.g. 5 gives 5 * 1000 * 60 = 300000
                                    // ms from now.
                                    if (mimutes == 0) {
                                        editor.putLong("ExpiredDate", System.currentTimeMillis() + 60000);
                                    } else {
                                        editor.putLong("ExpiredDate", System.currentTimeMillis() + (mimutes * 1000) * 60);
                                    }
                                    editor.apply();
                                    // Only successful, non-passback responses enter the per-zone
                                    // cache, keyed by the zone id returned in the response.
                                    if (!fetcher.adResponseObj.isFailed() && !fetcher.adResponseObj.getAd_type().equalsIgnoreCase("passback ad")) {

                                        sharedPreference.setString("ZoneID_" + fetcher.adResponseObj.getResZoneID(), String.valueOf(System.currentTimeMillis()));
                                        sharedPreference.setString("AdResponse_" + fetcher.adResponseObj.getResZoneID(), adResponseJson);
                                        sharedPreference.setInt("cacheTimeOut_" + fetcher.adResponseObj.getResZoneID(), fetcher.owner.getCacheTimeout());
                                    }
                                    handlingResponse(fetcher.adResponseObj);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        fetcher.owner.dispatcher.load_ad_failed(fetcher.owner, true, String.valueOf(response.code()), response.message());
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonElement> call, Throwable t) {
                            LogE.printMe(t);
                            // A transport failure has no HTTP code, so the error code is null and
                            // the throwable's message is passed on.
                            fetcher.owner.dispatcher.load_ad_failed(fetcher.owner, true, null, t.getMessage());
                        }
                    });
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Every entry gets a leading "&", including the first one, and a null value becomes an
         * empty value. For example, {a=1, b=null} gives "&a=1&b=", in whatever order the HashMap
         * iterates.
         */
        public String getPostDataString(HashMap<String, String> params) throws
                UnsupportedEncodingException {
            StringBuilder result = new StringBuilder();
            boolean first = true;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (first)
                    first = false;
                if (entry.getValue() != null) {
                    result.append("&");
                    result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                    result.append("=");
                    result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                } else {
                    result.append("&");
                    result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                    result.append("=");
                    result.append(URLEncoder.encode("", "UTF-8"));
                }
            }
            return result.toString();
        }

        private void handlingResponse(AdResponse adResponse) {
            try {
                // A response that is not fully parsed is dropped without any callback.
                if (adResponse.isParsingComplete()) {
                    Cdlog.i("MSDK", "Got Ad Response");
                    LogE.printMe("Ad Response" + adResponse);
                    LogE.printMe("AdResponse Ad Type" + adResponse.getAd_type());
                    LogE.printMe("AdResponse Tag" + adResponse.getAdtag());
                    if (!adResponse.isFailed()) {
                        // The trimmed type is stored on the owner and then matched without regard
                        // to case.
                        this.fetcher.owner.setAd_type(adResponse.getAd_type().trim());
                        // HTML, floating HTML and text ads are shown as an image when the owner is
                        // set up as an image view.
                        if (this.fetcher.owner.getAd_type().equalsIgnoreCase("HTML") || this.fetcher.owner.getAd_type().equalsIgnoreCase("Floating HTML") || this.fetcher.owner.getAd_type().equalsIgnoreCase("TEXT")) {
                            if (this.fetcher.owner.isImageView()) {
                                this.fetcher.owner.displayImageViewAd(adResponse);
                            } else {
                                this.fetcher.owner.displayHTMLAd(adResponse);
                            }
                        } else if (this.fetcher.owner.getAd_type().equalsIgnoreCase("IAB")) {
                            this.fetcher.owner.displayIABAd(adResponse);
                        } else if (this.fetcher.owner.getAd_type().equalsIgnoreCase("M_INT_VID")) {
                            this.fetcher.owner.displayInterstitialVideoAd(adResponse);
                        } else if (this.fetcher.owner.getAd_type().equalsIgnoreCase("Floating Interstitial") || this.fetcher.owner.getAd_type().equalsIgnoreCase("passback interstitialad")) {
                            this.fetcher.owner.displayInterstitialResult(adResponse);
                        } else if (this.fetcher.owner.getAd_type().equalsIgnoreCase("geofence") || this.fetcher.owner.getAd_type().equalsIgnoreCase("GEO_AD_INT")) {
                            this.fetcher.owner.displayGeofenceNotificationAd(adResponse);
                        } else if (this.fetcher.owner.getAd_type().equalsIgnoreCase("passback ad")) {
                            this.fetcher.owner.displayPassbackAds(adResponse);
                        } else {
                            // An unknown type is only logged, so nothing is displayed and no
                            // failure is reported.
                            Cdlog.i("MSDK -DEBUG", "No Ads Type Find in AdFetcher");
                        }
                    } else {
                        Cdlog.i("MSDK -DEBUG", "Ad Response Failed");
                        // A failed response passes on the server's own error code and description.
                        this.fetcher.owner.dispatcher.load_ad_failed(this.fetcher.owner, true, adResponse.getError_code(), adResponse.getError_desc());

                    }

                }
            } catch (Exception e) {
                LogE.printMe(e);
            }

        }
    }
}
