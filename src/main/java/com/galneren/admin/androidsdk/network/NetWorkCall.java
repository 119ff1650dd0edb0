/*
 * Carries the SDK's server traffic: endpoint discovery, user registration, notification content
 * fetch, read receipts, impressions, raw upload of a zipped log folder, and batched uploads of
 * event logs, notification events and module issues that are read from the local database. Most
 * methods first refresh the publisher config and parse the endpoint list through
 * CommonUtils.parseApiEndpoints, then go on only when the network is up, maintenance is off, the
 * SDK status is true and the endpoint they need exists. Requests carry the publisher key, and most
 * also carry the API key that registerUser saves in preferences. Retrofit delivers replies to
 * enqueue callbacks, and a successful batch upload deletes the uploaded rows. Failures are
 * reported through allModuleIssues, which sends a summary to Rollbar and Sentry and stores a
 * counted record that uploadAllModuleIssues later posts.
 */
package com.galneren.admin.androidsdk.network;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.galneren.admin.androidsdk.apis.GalnerenSDK;
import com.galneren.admin.androidsdk.utils.mtrack.GPSTracker;
import com.galneren.admin.androidsdk.interfaces.GalnerenErrorListener;
import com.galneren.admin.androidsdk.model.ContentResponse;
import com.galneren.admin.androidsdk.model.ReadContentRequest;
import com.galneren.admin.androidsdk.model.allapis.AllApiEndPoints;
import com.galneren.admin.androidsdk.model.allmodule.AllModuleRequest;
import com.galneren.admin.androidsdk.model.allmodule.AllModuleResponse;
import com.galneren.admin.androidsdk.model.eventlog.EventArrayModel;
import com.galneren.admin.androidsdk.model.eventlog.EventLogModel;
import com.galneren.admin.androidsdk.model.eventlog.EventLogResponse;
import com.galneren.admin.androidsdk.model.notificationevent.NotificationEventLog;
import com.galneren.admin.androidsdk.model.notificationevent.NotificationEventResponse;
import com.galneren.admin.androidsdk.model.register.DeviceInfoRequest;
import com.galneren.admin.androidsdk.model.register.RegisterRequest;
import com.galneren.admin.androidsdk.model.register.RegisterResponse;
import com.galneren.admin.androidsdk.model.register.UserInfoRequest;
import com.galneren.admin.androidsdk.provider.DatabaseOperations;
import com.galneren.admin.androidsdk.utils.CommonUtils;
import com.galneren.admin.androidsdk.utils.DeviceInfo;
import com.galneren.admin.androidsdk.utils.Device_settings;
import com.galneren.admin.androidsdk.utils.GalnerenError;
import com.galneren.admin.androidsdk.utils.GalnerenZipFiles;
import com.galneren.admin.androidsdk.utils.LogE;
import com.galneren.admin.androidsdk.utils.Logger;
import com.galneren.admin.androidsdk.utils.PublisherConfig;
import com.galneren.admin.androidsdk.utils.SharedPreference;
import com.galneren.admin.androidsdk.utils.UserInfo;
import com.galneren.admin.androidsdk.view.GalnerenContent;
import com.galneren.admin.androidsdk.view.GalnerenMessage;
import com.rollbar.android.Rollbar;

import io.sentry.Sentry;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

/**
 * Network front end for the SDK. The methods share the context, the preference handle and the last
 * publisher config held in the fields, and getInstance keeps one process-wide instance that other
 * code reaches through the static field.
 */
public class NetWorkCall {
    /**
     * Application context supplied at construction; used for preferences, the database, endpoint
     * parsing and the key and status helpers.
     */
    private final Context context;
    /**
     * Lazily created shared instance. getContentsForNotification hands it to each GalnerenMessage,
     * and the catch block of allModuleIssues calls through it.
     */
    private static NetWorkCall netWorkCall;
    /**
     * Preference handle taken in the constructor. Most methods assign it again from
     * SharedPreference.getInstance before use, and the callbacks read whichever value the field
     * holds when they run.
     */
    private SharedPreference pref;
    /**
     * SDK facade fetched once; supplies the publisher config, sync and advertising-id generation.
     */
    private final GalnerenSDK sdk;
    /**
     * Publisher config from the most recent call to sdk.getPublisherInfo. Each method overwrites
     * it at its start, so concurrent calls see whichever value was written last.
     */
    private PublisherConfig publisherConfig;
    /**
     * Wall-clock millis of the latest notification content request, set each time
     * getContentsForNotification passes its gate; public and static so code outside this class can
     * read it.
     */
    public static long notificationTime;

    /**
     * Builds a standalone instance and does not store it in the static field; only getInstance
     * does that.
     */
    public NetWorkCall(Context context) {
        this.context = context;
        pref = SharedPreference.getInstance(context);
        sdk = GalnerenSDK.getInstance(context);
    }

    /**
     * Synchronized lazy singleton. The first caller's context is kept, so a later call with
     * another context still gets the instance built with the first one.
     */
    public static synchronized NetWorkCall getInstance(Context context) {
        if (netWorkCall == null) {
            netWorkCall = new NetWorkCall(context);
        }
        return netWorkCall;
    }

    /**
     * Uploads the zipped log directory; a failed upload is attempted up to three times in total.
     */
    public void sendLogs() {
        // Permission and network-type checks run before any upload work begins.
        CommonUtils.checkAllPermissions(context);
        CommonUtils.checkNetworkType(context);
        // Local preference handle that shadows the field for the rest of this method.
        SharedPreference pref = SharedPreference.getInstance(context);
        // Declared outside the try so the catch block can report how many attempts had been
        // counted when the failure happened.
        int retryCount = 0;
        try {
            publisherConfig = sdk.getPublisherInfo();
            boolean isSuccess;
            // Nothing is uploaded unless a publisher config exists, maintenance mode is off and
            // the SDK status is true; otherwise the method returns without a request or a report.
            if (publisherConfig != null && !publisherConfig.isMaint() && GalnerenSDK.getSDKStatus(context)) {
                // Each pass re-exports, re-zips and opens a fresh connection. The loop stops on
                // the first 200 or after the third attempt: 500, 500, 200 makes three requests and
                // succeeds, while three 500s stop with retryCount at 3. An exception jumps to the
                // catch outside the loop, so it ends all retries at once.
                do {
                    isSuccess = false;
                    String galnerenApiKey = pref.getString("api_key", null);
                    String publisherKey = CommonUtils.generatePublisherKey(context);
                    // Database export and device-info logging run on every attempt, ahead of the
                    // compression step.
                    CommonUtils.exportDB(context);
                    File zipFile;
                    CommonUtils.getDeviceInfo(context);
                    LogE.printMe("DEVICE_INFO : " + CommonUtils.getDeviceInfo(context).toString());
                    LogE.printMe("Available space in cache folder  : " + CommonUtils.getAvailableSpace(context.getCacheDir().getAbsolutePath()) + " MB");
                    // The archive is written as Log.zip under the app log folder, while the source
                    // of the compression is the log folder returned by getLogDir.
                    String ZipName = CommonUtils.getAppLogDir(context).getAbsolutePath() + File.separator + "Log.zip";
                    GalnerenZipFiles galnerenZipFiles = new GalnerenZipFiles();
                    galnerenZipFiles.compress(CommonUtils.getLogDir(context).getAbsolutePath(), ZipName);
                    zipFile = new File(ZipName);

                    FileInputStream fstrm = new FileInputStream(zipFile);
                    // The upload URL comes from the appLogs entry of the parsed endpoints. If the
                    // endpoints do not parse, file stays null, new URL(null) throws
                    // MalformedURLException, and the catch reports it without another attempt.
                    AllApiEndPoints allApiEndPoints = CommonUtils.parseApiEndpoints(pref, context);
                    String file = null;
                    if (allApiEndPoints != null) {
                        file = allApiEndPoints.getAppLogs();
                    }

                    LogE.printMe("Uploading log to : " + file);
                    URL url = new URL(file);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // Read and connect timeouts are each 60 seconds.
                    conn.setReadTimeout(60 * 1000);
                    conn.setConnectTimeout(60 * 1000);
                    conn.setRequestMethod("POST");
                    conn.setUseCaches(false);
                    conn.setDoInput(true);
                    conn.setDoOutput(true);

                    conn.setRequestProperty("Connection", "Keep-Alive");
                    // The body is the raw zip bytes sent as application/octet-stream, not a
                    // multipart form, with the length taken from the file size.
                    conn.addRequestProperty("Content-length", zipFile.length() + "");
                    conn.addRequestProperty("Content-Type", "application/octet-stream");
                    LogE.printMe("Uploading user log File Size:" + zipFile.length());
                    // The API key is read with a null default, so it is whatever registration
                    // stored, or null before then.
                    conn.addRequestProperty("x-galneren-api-key", galnerenApiKey);
                    conn.addRequestProperty("x-galneren-publisher-key", publisherKey);
                    // Formatted current time sent in its own header alongside the two keys.
                    String dateTime = CommonUtils.getCurrentFormattedDate();
                    conn.addRequestProperty("x-galneren-datetime", dateTime);

                    DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
                    // Copies the file in chunks of at most 1,024,000 bytes, sized by available().
                    // For a 2,500,000-byte zip the chunks are 1,024,000, 1,024,000 and 452,000;
                    // available() then gives 0, read of length 0 returns 0 and the loop ends.
                    int bytesAvailable = fstrm.available();
                    int bufferSize = Math.min(bytesAvailable, 1024000);
                    byte[] buffer = new byte[bufferSize];

                    int bytesRead = fstrm.read(buffer, 0, bufferSize);
                    while (bytesRead > 0) {
                        dos.write(buffer, 0, bufferSize);
                        bytesAvailable = fstrm.available();
                        bufferSize = Math.min(bytesAvailable, 1024000);
                        bytesRead = fstrm.read(buffer, 0, bufferSize);
                    }

                    // The input stream is closed before the response is read.
                    fstrm.close();

                    // Flushing and closing the output finishes the request body. getResponseCode
                    // then blocks until the server answers or the read timeout expires.
                    dos.flush();
                    dos.close();
                    int serverResponseCode = conn.getResponseCode();
                    // Only status 200 counts as success. Any other code, even another 2xx, leads
                    // to the next attempt.
                    if (serverResponseCode == 200) {
                        isSuccess = true;

                        LogE.printMe("Log file upload success response");
                        // The success body is only logged line by line; nothing in it is parsed or
                        // stored.
                        BufferedInputStream responseStream = new BufferedInputStream(conn.getInputStream());

                        BufferedReader responseStreamReader = new BufferedReader(new InputStreamReader(responseStream, StandardCharsets.UTF_8));
                        String line;
                        while ((line = responseStreamReader.readLine()) != null) {
                            LogE.printMe(line);
                        }
                        responseStreamReader.close();


                    } else {
                        // The error stream is logged the same way, and the attempt counts as a
                        // failure.
                        LogE.printMe("Error uploading log file");
                        BufferedInputStream responseStream = new BufferedInputStream(conn.getErrorStream());

                        BufferedReader responseStreamReader = new BufferedReader(new InputStreamReader(responseStream, StandardCharsets.UTF_8));
                        String line;
                        while ((line = responseStreamReader.readLine()) != null) {
                            LogE.printMe(line);
                        }
                        responseStreamReader.close();
                    }

                    // The counter rises once per completed attempt, whether it succeeded or not.
                    retryCount++;
                } while (retryCount < 3 && !isSuccess);
            }

        } catch (Exception e) {
            // Any exception ends the upload and is reported through allModuleIssues. The log shows
            // retryCount + 1, the number of the attempt that failed, so an exception on the first
            // try logs "retryCount: 1".
            LogE.printMe(e);
            allModuleIssues(Logger.getMethodName(e), "sending Log to Server", "ERROR", "Exception", e.toString(), Logger.getLineNumber(e), Logger.getClassName(e));
            LogE.printMe("retryCount: " + (retryCount + 1) + " logRetryCount: 3");
        }
    }

    /**
     * Fetches the API endpoints and syncs the SDK.
     *
     * @param galnerenErrorListener receives the errors of this call, may be null
     */
    public void allApis(GalnerenErrorListener galnerenErrorListener) {
        // Exceptions raised while building the request are logged only. Errors that arrive later
        // in the callbacks go to the listener instead.
        try {
            //noinspection ConstantConditions
            if (CommonUtils.isNetworkAvailable(context)) {
                pref = SharedPreference.getInstance(context);
                Map<String, String> headers = new HashMap<>();
                //noinspection ConstantConditions
                if (CommonUtils.generatePublisherKey(context) == null || CommonUtils.generatePublisherKey(context).isEmpty()) {
                    GalnerenError galnerenError = new GalnerenError(4, "Publisher Key is empty", CommonUtils.generatePublisherKey(context));
                    if (galnerenErrorListener != null)
                        galnerenErrorListener.onError(galnerenError);
                    return;
                }

                headers.put("x-galneren-publisher-key", CommonUtils.generatePublisherKey(context));
                // The endpoint-discovery service is built against the base URL with only the
                // publisher-key header, since no API key is needed at this stage.
                ApiService service = ServiceGenerator.create(CommonUtils.generateBaseUrl(context), headers, galnerenErrorListener);

                // The sync interval, in minutes, becomes seconds and is compared with the seconds
                // since "key_last_sync_time". With a 30-minute interval the limit is 1800 s, so a
                // sync 10 minutes ago gives 600 ≤ 1800 and the network fetch is skipped. With no
                // stored time the default 0 makes the elapsed value large, so the fetch proceeds.
                long syncInterval = sdk.getPublisherInfo().getSyncInterval();
                int beforeTimeStamp = (int) TimeUnit.MINUTES.toSeconds(syncInterval);
                long lastSyncTime = pref.getLong("key_last_sync_time", 0);
                int currentTimeStamp = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - lastSyncTime);
                // The fetch is skipped when the service could not be built, the interval has not
                // yet passed, or the base URL is missing. In these cases the cached endpoints are
                // used instead.
                if (service == null || currentTimeStamp <= beforeTimeStamp || CommonUtils.generateBaseUrl(context) == null || CommonUtils.generateBaseUrl(context).isEmpty()) {
                    //noinspection ConstantConditions
                    if (CommonUtils.generateBaseUrl(context) == null || CommonUtils.generateBaseUrl(context).isEmpty()) {
                        GalnerenError galnerenError = new GalnerenError(3, "Base Url is empty", CommonUtils.generateBaseUrl(context));
                        if (galnerenErrorListener != null)
                            galnerenErrorListener.onError(galnerenError);
                    }
                    SharedPreference prefMethod = SharedPreference.getInstance(context);
                    // When cached endpoints parse, the SDK syncs and, if no API key is stored yet,
                    // generates the advertising id. When they do not parse, nothing else happens.
                    AllApiEndPoints allApiEndPoints = CommonUtils.parseApiEndpoints(prefMethod, context);
                    if (allApiEndPoints != null) {
                        sdk.sync();
                        String api_key = prefMethod.getString("api_key", "");
                        //noinspection ConstantConditions
                        if (api_key == null || api_key.isEmpty())
                            sdk.generatedvertisingId();
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }

                    // Every skip path returns here, so the allApis request below is sent only when
                    // the interval has passed and the service and base URL are present.
                    return;
                }

                // The URL is the base URL with "allApis" appended directly, so a base of ".../v1/"
                // becomes ".../v1/allApis".
                service.getAllApis(CommonUtils.generateBaseUrl(context) + "allApis").enqueue(new Callback<AllApiEndPoints>() {
                    @EverythingIsNonNull
                    @Override
                    public void onResponse(Call<AllApiEndPoints> call, Response<AllApiEndPoints> response) {

                        // A 200 stores the response body as JSON under "allApis1", sets
                        // "key_sdk_status" to true and records the fetch time in
                        // "key_last_all_api_call" before endpoints are parsed and the SDK syncs.
                        if (response.code() == 200) {

                            pref = SharedPreference.getInstance(context);
                            pref.setString("allApis1", new Gson().toJson(response.body()));
                            pref.setBoolean("key_sdk_status", true);
                            pref.setLong("key_last_all_api_call", System.currentTimeMillis());
                            CommonUtils.parseApiEndpoints(pref, context);
                            sdk.sync();
                            // As in the cached path, a missing API key triggers advertising-id
                            // generation once endpoints are stored.
                            String api_key = pref.getString("api_key", "");
                            //noinspection ConstantConditions
                            if (api_key == null || api_key.isEmpty())
                                sdk.generatedvertisingId();
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });

                        } else if (response.code() == 403) {
                            // A 403 de-initializes the SDK without calling the listener.
                            GalnerenSDK.deInitialize(context);

                        } else {
                            // Any other status reaches the listener with the HTTP code and
                            // message.
                            GalnerenError galnerenError = new GalnerenError(response.code(), response.message(), "Please Check AllApi");
                            if (galnerenErrorListener != null)
                                galnerenErrorListener.onError(galnerenError);
                        }

                    }

                    @EverythingIsNonNull
                    @Override
                    public void onFailure(Call<AllApiEndPoints> call, Throwable t) {
                        // A transport or parsing failure also de-initializes the SDK, then reports
                        // error code 2 with the throwable's message.
                        LogE.printMe("server response failure : updateAppVersion");
                        LogE.printMe(t);
                        GalnerenSDK.deInitialize(context);
                        GalnerenError galnerenError = new GalnerenError(2, t.getMessage(), "Please Check AllApi");
                        if (galnerenErrorListener != null)
                            galnerenErrorListener.onError(galnerenError);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });

                    }
                });
            } else {
                GalnerenError galnerenError = new GalnerenError(1, "No_network_available", "");
                if (galnerenErrorListener != null)
                    galnerenErrorListener.onError(galnerenError);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogE.printMe(e);
            CommonUtils.logError(e);
        }
    }

    /**
     * Requests up to the configured maximum of content items and turns each into a notification
     * until today's push limit is reached. endOfCallFlag is passed through to the logs and to
     * GalnerenMessage.build.
     */
    public void getContentsForNotification(String endOfCallFlag) {
        /*
         * Fetches the contents for notification
         */

        try {

            publisherConfig = sdk.getPublisherInfo();
            // Same gate as sendLogs: a config present, maintenance off and the SDK status true. No
            // network check is made here.
            if (publisherConfig != null && !publisherConfig.isMaint() && GalnerenSDK.getSDKStatus(context)) {
                LogE.printMe("Calling Async for contents for Notification");
                // Marks the start of this request in the shared static timestamp.
                notificationTime = System.currentTimeMillis();
                LogE.printMe("notification api time:");
                Map<String, String> headers = new HashMap<>();
                headers.put("x-galneren-publisher-key", CommonUtils.generatePublisherKey(context));
                // The API key defaults to an empty string when registration has not stored one
                // yet.
                headers.put("x-galneren-api-key", pref.getString("api_key", ""));
                pref = SharedPreference.getInstance(context);
                AllApiEndPoints allApiEndPoints = CommonUtils.parseApiEndpoints(pref, context);
                // Without parsed endpoints the method returns silently, with no report.
                if (allApiEndPoints == null) {
                    return;
                }
                //Get service
                ApiService service = ServiceGenerator.create(allApiEndPoints.getBaseUrl(), headers, null);
                // This local config shadows the field, and the callback below reads the pull count
                // and daily limit from it.
                PublisherConfig publisherConfig = GalnerenSDK.getInstance(context).getPublisherInfo();
                pref = SharedPreference.getInstance(context);
                AllApiEndPoints allApis = CommonUtils.parseApiEndpoints(pref, context);

                if (service != null && allApis != null) {
                    // The pull count is sent as the _c query parameter, so a contentFeed URL
                    // ".../feed" with a maximum of 5 becomes ".../feed?_c=5".
                    service.getContentForNotification(allApis.getContentFeed() + "?_c=" + publisherConfig.getMaxNotificationsPullCount()).enqueue(new Callback<List<ContentResponse>>() {
                        @EverythingIsNonNull
                        @Override
                        public void onResponse(Call<List<ContentResponse>> call, Response<List<ContentResponse>> response) {

                            try {
                                DatabaseOperations operations = DatabaseOperations.getInstance(context);
                                // Today's date in the device locale, as yyyy-MM-dd, selects how
                                // many "normal" notifications the database already counts for
                                // today.
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                String currentDate = dateFormat.format(new Date());
                                long count = operations.getNotificationPullCount(currentDate, "normal");
                                if (response.body() != null) {
                                    // Every returned item is copied field by field into a fresh
                                    // ContentResponse, and only then is the daily limit checked.
                                    // With a limit of 3, a stored count of 1 and five items, items
                                    // one and two are built, count reaches 3, and items three to
                                    // five are only logged.
                                    for (int i = 0; i < response.body().size(); i++) {
                                        ContentResponse contentResponse = new ContentResponse();

                                        contentResponse.setTitle(response.body().get(i).getTitle());
                                        contentResponse.setSummary(response.body().get(i).getSummary());
                                        contentResponse.setIcon(response.body().get(i).getIcon());
                                        contentResponse.setArticleUrl(response.body().get(i).getArticleUrl());
                                        contentResponse.setImage(response.body().get(i).getImage());
                                        contentResponse.setFeedProvider(response.body().get(i).getFeedProvider());
                                        contentResponse.setTitleHash(response.body().get(i).getTitleHash());
                                        contentResponse.setCategory(response.body().get(i).getCategory());
                                        LogE.printMe(endOfCallFlag + " json-article-url" + response.body().get(i).getArticleUrl());
                                        // count is a local counter that rises once per
                                        // notification built in this loop, starting from the value
                                        // the database returned.
                                        if (count < publisherConfig.getDailyPushLimit()) {
                                            GalnerenContent galnerenContent = new GalnerenContent();
                                            galnerenContent.parseFrom(contentResponse);
                                            GalnerenMessage galnerenMessage = new GalnerenMessage();
                                            // Each message receives the shared static instance
                                            // rather than this object.
                                            galnerenMessage.setNetWorkCall(netWorkCall);
                                            LogE.printMe(endOfCallFlag + " before parsing into galnerenMessage" + galnerenContent.getArticleUrl());

                                            galnerenMessage.parseFrom(galnerenContent);
                                            // Building the message uses the context and the same
                                            // endOfCallFlag the caller passed in.
                                            galnerenMessage.build(context, endOfCallFlag);
                                            count++;

                                        }

                                    }
                                }
                            } catch (Exception e) {
                                // An exception on any item stops the remaining items and is
                                // logged, not reported.
                                LogE.printMe(e);
                            }


                        }

                        @EverythingIsNonNull
                        @Override
                        public void onFailure(Call<List<ContentResponse>> call, Throwable t) {
                            // A transport failure is reported as a module issue, with the
                            // throwable wrapped in an Exception so Logger can read method, line
                            // and class from it.
                            LogE.printMe("server response failure : updateAppVersion");
                            LogE.printMe(t);
                            Exception e = new Exception(t);
                            allModuleIssues(Logger.getMethodName(e), "failure of content feed", "ERROR", "Exception", t.toString(), Logger.getLineNumber(e), Logger.getClassName(e));
                        }

                    });

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Setup failures before the request was queued are reported the same way, as a module
            // issue.
            allModuleIssues(Logger.getMethodName(e), "getting content for notification through contentFeed Api", "ERROR", "Exception", e.toString(), Logger.getLineNumber(e), Logger.getClassName(e));
        }
    }

    /**
     * Sends one impression hit: trackType 0 issues a GET, and any other value issues a POST, with
     * the impression string passed straight to the service. No maintenance, status or network gate
     * applies, the headers map is empty, and success is only logged.
     */
    public void impressionTracking(String impression, int trackType) {
        try {
            HashMap<String, String> headers = new HashMap<>();
            pref = SharedPreference.getInstance(context);
            AllApiEndPoints allApiEndPoints = CommonUtils.parseApiEndpoints(pref, context);

            // Parsed endpoints are needed here only for the base URL of the service.
            if (allApiEndPoints == null) {
                return;
            }

            //Get service
            ApiService service = ServiceGenerator.create(allApiEndPoints.getBaseUrl(), headers, null);

            if (service != null) {
                Call<ResponseBody> call;
                if (trackType == 0) {
                    call = service.getImpression(impression);
                } else {
                    call = service.postImpression(impression);
                }
                call.enqueue(new Callback<ResponseBody>() {
                    @EverythingIsNonNull
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.code() == 200) {
                            LogE.printMe("impression successfully logged");
                        }
                    }

                    @EverythingIsNonNull
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        LogE.printMe("server response failure : updateAppVersion");
                        LogE.printMe(t);
                    }

                });

            }

        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.logError(e);
        }
    }

    /**
     * Posts a read receipt for a single content item, wrapped in a one-element list with isread
     * set to true.
     */
    public void readContentFeed(GalnerenContent galnerenContent) {

        /*
         * Reports the given content as read to the read receipt endpoint.
         * */

        try {

            publisherConfig = sdk.getPublisherInfo();
            pref = SharedPreference.getInstance(context);
            AllApiEndPoints allApiEndPoints = CommonUtils.parseApiEndpoints(pref, context);
            //noinspection ConstantConditions
            if (CommonUtils.isNetworkAvailable(context) && publisherConfig != null && !publisherConfig.isMaint() && allApiEndPoints != null && allApiEndPoints.getReadReceipt() != null && GalnerenSDK.getSDKStatus(context)) {
                Map<String, String> headers = new HashMap<>();
                headers.put("x-galneren-publisher-key", CommonUtils.generatePublisherKey(context));
                headers.put("x-galneren-api-key", pref.getString("api_key", ""));

                ApiService service = ServiceGenerator.create(allApiEndPoints.getBaseUrl(), headers, null);

                ArrayList<ReadContentRequest> readContentRequests = new ArrayList<>();
                ReadContentRequest readContentRequest = new ReadContentRequest();

                readContentRequest.setArticletitle(galnerenContent.getTitle());
                readContentRequest.setArticleurl(galnerenContent.getArticleUrl());
                readContentRequest.setIsread(true);
                readContentRequest.setTitlehash(galnerenContent.getTitleHash());

                readContentRequests.add(readContentRequest);

                if (service != null) {
                    service.postContent(allApiEndPoints.getReadReceipt(), readContentRequests).enqueue(new Callback<EventLogResponse>() {
                        @EverythingIsNonNull
                        @Override
                        public void onResponse(Call<EventLogResponse> call, Response<EventLogResponse> response) {

                            try {


                                // Round-trip time comes from the timestamps OkHttp stores on the
                                // raw response: received minus sent, in milliseconds.
                                long responseTime = response.raw().receivedResponseAtMillis() - response.raw().sentRequestAtMillis();
                                LogE.printMe(allApiEndPoints.getReadReceipt() + "duration :" + responseTime);
                                // Success needs a 200, a body and isSuccess(). Any other outcome
                                // is neither logged nor reported.
                                if (response.code() == 200 && response.body() != null && response.body().isSuccess()) {
                                    LogE.diagnosticsLog("read content feed : " + response.body().toString());
                                }

                            } catch (Exception e) {
                                LogE.printMe(e);
                                // Errors while handling the response are reported as module
                                // issues.
                                allModuleIssues(Logger.getMethodName(e), "response of content feed", "ERROR", "Exception", e.toString(), Logger.getLineNumber(e), Logger.getClassName(e));
                            }
                        }

                        @EverythingIsNonNull
                        @Override
                        public void onFailure(Call<EventLogResponse> call, Throwable t) {
                            LogE.printMe("server response failure : updateAppVersion");
                            LogE.printMe(t);
                            Exception e = new Exception(t);
                            allModuleIssues(Logger.getMethodName(e), "failure of content feed", "ERROR", "Exception", t.toString(), Logger.getLineNumber(e), Logger.getClassName(e));
                        }
                    });

                }
            }


        } catch (Exception e) {
            e.printStackTrace();
            allModuleIssues(Logger.getMethodName(e), "response of content feed", "ERROR", "Exception", e.toString(), Logger.getLineNumber(e), Logger.getClassName(e));
        }

    }

    /**
     * Registers the device and user with the server. On success it stores the puId and the API key
     * that later requests send in their headers.
     */
    public void registerUser(String clusterId, String advertisingId, String deviceToken, GalnerenErrorListener galnerenErrorListener) {
        try {
            publisherConfig = sdk.getPublisherInfo();

            pref = SharedPreference.getInstance(context);
            AllApiEndPoints allApiEndPoint = CommonUtils.parseApiEndpoints(pref, context);
            //noinspection ConstantConditions
            if (CommonUtils.isNetworkAvailable(context) && publisherConfig != null && !publisherConfig.isMaint() && allApiEndPoint != null && allApiEndPoint.getUser() != null && GalnerenSDK.getSDKStatus(context)) {
                SharedPreference.getInstance(context);
                DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
                Map<String, String> headers = new HashMap<>();
                //noinspection ConstantConditions
                if (CommonUtils.generatePublisherKey(context) == null || CommonUtils.generatePublisherKey(context).isEmpty()) {
                    GalnerenError galnerenError = new GalnerenError(4, "Publisher Key is empty", CommonUtils.generatePublisherKey(context));
                    if (galnerenErrorListener != null)
                        galnerenErrorListener.onError(galnerenError);
                    return;
                }
                headers.put("x-galneren-publisher-key", CommonUtils.generatePublisherKey(context));

                // This service receives the caller's listener, unlike the batch uploads, which
                // pass null.
                ApiService service = ServiceGenerator.create(allApiEndPoint.getBaseUrl(), headers, galnerenErrorListener);
                Device_settings settings = Device_settings.getSettings(context);

                /*
                 *
                 * DeviceInfo
                 *
                 *
                 * */

                DeviceInfoRequest deviceInfoRequest = new DeviceInfoRequest();
                deviceInfoRequest.setDevDensity(3); /*Have to work the value*/
                deviceInfoRequest.setDevHeight(deviceInfo.getDisplayheight());
                deviceInfoRequest.setDevWidth(deviceInfo.getDisplaywidth());
                // Make, model, OS, OS version and device type come from Device_settings. The
                // display size comes from DeviceInfo.
                deviceInfoRequest.setDevManufacturer(settings.getMake());
                deviceInfoRequest.setDevName(settings.getModel());
                deviceInfoRequest.setDevOS(settings.getOs());
                deviceInfoRequest.setDevOSVersion(settings.getOs_ver());
                // The device type is sent upper-cased.
                deviceInfoRequest.setDevType(settings.getDevice_type().toUpperCase());

                /*
                 *
                 *  Userinfo
                 *
                 * */

                UserInfoRequest userInfoRequest = new UserInfoRequest();
                // User details come from the SDK's stored "user_info". Each field below is copied
                // only when it is non-null and non-empty, so blank values stay unset on the
                // request.
                UserInfo userInfo = GalnerenSDK.getInstance(context).getUserInfo("user_info");


                if (userInfo.getCityName() != null && !userInfo.getCityName().isEmpty()) {

                    userInfoRequest.setCityName(userInfo.getCityName());
                }
                if (userInfo.getCountryCode() != null && !userInfo.getCountryCode().isEmpty()) {

                    userInfoRequest.setCountryCode(userInfo.getCountryCode());
                }
                if (userInfo.getCountryName() != null && !userInfo.getCountryName().isEmpty()) {

                    userInfoRequest.setCountryName(userInfo.getCountryName());
                }
                if (userInfo.getViewerEmail() != null && !userInfo.getViewerEmail().isEmpty()) {

                    userInfoRequest.setEmail(userInfo.getViewerEmail());
                }
                if (userInfo.getViewerName() != null && !userInfo.getViewerName().isEmpty()) {

                    userInfoRequest.setName(userInfo.getViewerName());
                }
                if (userInfo.getViewerPhone() != null && !userInfo.getViewerPhone().isEmpty()) {

                    userInfoRequest.setPhone(userInfo.getViewerPhone());
                }
                if (userInfo.getZipcode() != null && !userInfo.getZipcode().isEmpty()) {

                    userInfoRequest.setZipcode(userInfo.getZipcode());
                }
                if (userInfo.getStateName() != null && !userInfo.getStateName().isEmpty()) {

                    userInfoRequest.setStateName(userInfo.getStateName());
                }

                RegisterRequest registerRequest = new RegisterRequest();

                // The advertising id is sent with the fixed id type "GAID", the caller's clusterId
                // as the publisher user id, and the app version code.
                registerRequest.setAdvertisingId(advertisingId);
                registerRequest.setAppVersion(CommonUtils.getAppVersionCode(context));
                registerRequest.setDeviceInfo(deviceInfoRequest);
                registerRequest.setDeviceToken(deviceToken);
                registerRequest.setIdType("GAID");
                registerRequest.setSdkVersion(userInfo.getSdkVersion());
                registerRequest.setPublisherUserId(clusterId);
                registerRequest.setUserInfo(userInfoRequest);

                service.getRegisterUser(allApiEndPoint.getUser(), registerRequest).enqueue(new Callback<RegisterResponse>() {
                    @Override
                    public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                        try {
                            // Calculate and log the response time
                            long responseTime = response.raw().receivedResponseAtMillis() - response.raw().sentRequestAtMillis();
                            LogE.printMe(allApiEndPoint.getUser() + "duration :" + responseTime);

                            // Success needs a 200, a body and getSuccess() equal to 1. Anything
                            // else, including a 200 with another success value, takes the error
                            // branch.
                            if (response.code() == 200 && response.body() != null && response.body().getSuccess() == 1) {
                                LogE.printMe("User Registered Successfully");
                                // Save the user ID and API key to shared preferences
                                pref.setString("puId", response.body().getPuId());
                                pref.setString("api_key", response.body().getAPIKey());

                                // Log diagnostics
                                LogE.diagnosticsLog("register user : " + response.body().toString());

                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });

                                // Serialize and save user info to shared preferences
                                try {
                                    // After a successful registration the registered UserInfo is
                                    // saved as JSON under "user_info_saved". A failure in this
                                    // step is only logged and does not undo the saved keys.
                                    String json = new Gson().toJson(userInfo);
                                    pref = SharedPreference.getInstance(context);
                                    pref.setString("user_info_saved", json);
                                } catch (Exception e) {
                                    LogE.printMe(e);
                                }
                            } else {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            if (response.errorBody() != null) {
                                                String jsonError = response.errorBody().string();
                                                JSONObject errorObject = new JSONObject(jsonError);
                                                errorObject.getString("message");
                                            }
                                        } catch (JSONException | IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                                // The listener receives the HTTP code and message of the
                                // unsuccessful response.
                                GalnerenError galnerenError = new GalnerenError(response.code(), response.message(), "Please Check registeruser");
                                if (galnerenErrorListener != null)
                                    galnerenErrorListener.onError(galnerenError);
                            }
                        } catch (Exception e) {
                            // An exception while handling the response is reported as a module
                            // issue and is not passed to the listener.
                            LogE.printMe(e);
                            allModuleIssues(Logger.getMethodName(e), "response of register", "ERROR", "Exception", e.toString(), Logger.getLineNumber(e), Logger.getClassName(e));
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }

                    }

                    @Override
                    public void onFailure(Call<RegisterResponse> call, Throwable t) {
                        // A transport failure reports error code 2 to the listener and is also
                        // recorded as a module issue.
                        GalnerenError galnerenError = new GalnerenError(2, t.getMessage(), "Please Check user register");
                        if (galnerenErrorListener != null)
                            galnerenErrorListener.onError(galnerenError);
                        LogE.printMe("server response failure : updateAppVersion");
                        LogE.printMe(t);
                        Exception e = new Exception(t);
                        allModuleIssues(Logger.getMethodName(e), "failure of register", "ERROR", "Exception", t.toString(), Logger.getLineNumber(e), Logger.getClassName(e));
                    }
                });


            } else {
                //noinspection ConstantConditions
                if (!CommonUtils.isNetworkAvailable(context)) {
                    GalnerenError galnerenError = new GalnerenError(1, "No_network_available", "");
                    if (galnerenErrorListener != null)
                        galnerenErrorListener.onError(galnerenError);
                } else if (allApiEndPoint == null || allApiEndPoint.getUser() == null) {
                    GalnerenError galnerenError = new GalnerenError(10, "User Url is empty", "");
                    if (galnerenErrorListener != null)
                        galnerenErrorListener.onError(galnerenError);
                }
            }
        } catch (Exception e) {
            // Exceptions while building the request are reported only as module issues.
            LogE.printMe(e);
            allModuleIssues(Logger.getMethodName(e), "exception of register", "ERROR", "Exception", e.toString(), Logger.getLineNumber(e), Logger.getClassName(e));
        }
    }

    /**
     * Uploads the rows of a caller-supplied cursor of notification events as one batch. The cursor
     * is not closed here, so closing it stays with the caller, and operations deletes the rows the
     * server confirms.
     */
    public void updateNotificationEventLog(Cursor cursor, DatabaseOperations operations) {
        ArrayList<NotificationEventLog> notificationEventRequests = new ArrayList<>();
        try {
            publisherConfig = sdk.getPublisherInfo();

            pref = SharedPreference.getInstance(context);
            AllApiEndPoints allApiEndPoints = CommonUtils.parseApiEndpoints(pref, context);
            //noinspection ConstantConditions

            if (CommonUtils.isNetworkAvailable(context) && publisherConfig != null && !publisherConfig.isMaint() && allApiEndPoints != null && allApiEndPoints.getNotificationEventLog() != null && GalnerenSDK.getSDKStatus(context)) {
                try {
                    // An empty cursor sends nothing.
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {
                            NotificationEventLog notificationEventRequest = new NotificationEventLog();

                            // Column indexes are looked up on every row. A missing column makes
                            // getColumnIndex return -1 and the read throw, which the inner catch
                            // logs, and no request is sent.
                            int colContentId = cursor.getColumnIndex("contentId");
                            int colNotificationId = cursor.getColumnIndex("notificationId");
                            int colDate = cursor.getColumnIndex("date");
                            int colNotiTime = cursor.getColumnIndex("notificationTime");
                            int colDisplayTime = cursor.getColumnIndex("displayTime");
                            int colClickTime = cursor.getColumnIndex("clickedTime");
                            int colSrcEvent = cursor.getColumnIndex("sourceEvent");

                            notificationEventRequest.setClickedTime(cursor.getString(colClickTime));
                            notificationEventRequest.setContentId(cursor.getString(colContentId));
                            notificationEventRequest.setNotificationId(cursor.getString(colNotificationId));
                            notificationEventRequest.setEventDate(cursor.getString(colDate));
                            notificationEventRequest.setDisplayTime(cursor.getString(colDisplayTime));
                            notificationEventRequest.setNotificationTime(cursor.getString(colNotiTime));
                            notificationEventRequest.setSourceEvent(cursor.getString(colSrcEvent));

                            notificationEventRequests.add(notificationEventRequest);
                            cursor.moveToNext();
                        }

                        Map<String, String> headers = new HashMap<>();
                        headers.put("x-galneren-publisher-key", CommonUtils.generatePublisherKey(context));
                        headers.put("x-galneren-api-key", pref.getString("api_key", ""));

                        // The service gets no listener; results are handled only in the callback.
                        ApiService service = ServiceGenerator.create(allApiEndPoints.getBaseUrl(), headers, null);

                        if (service != null) {

                            service.postNotificationEventLog(allApiEndPoints.getNotificationEventLog(), notificationEventRequests).enqueue(new Callback<NotificationEventResponse>() {
                                @EverythingIsNonNull
                                @Override
                                public void onResponse(Call<NotificationEventResponse> call, Response<NotificationEventResponse> response) {

                                    try {


                                        long responseTime = response.raw().receivedResponseAtMillis() - response.raw().sentRequestAtMillis();
                                        LogE.printMe(allApiEndPoints.getNotificationEventLog() + "duration :" + responseTime);

                                        //noinspection ConstantConditions
                                        if (response.body() != null && response.code() == 200 && response.body().getSuccess() != null && response.body().getSuccess()) {
                                            LogE.printMe("event Logged Successfully");
                                            operations.deleteNotificationEvent(response.body().getSavedNotifications());
                                            LogE.diagnosticsLog("NOTIFICATION EVENT : " + response.body().toString());
                                        }
                                    } catch (Exception e) {
                                        LogE.printMe(e);
                                        allModuleIssues(Logger.getMethodName(e), "response of Notifcation EventLog", "ERROR", "Exception", e.toString(), Logger.getLineNumber(e), Logger.getClassName(e));
                                    }

                                }

                                @EverythingIsNonNull
                                @Override
                                public void onFailure(Call<NotificationEventResponse> call, Throwable t) {
                                    LogE.printMe("server response failure : updateAppVersion");
                                    LogE.printMe(t);
                                    Exception e = new Exception(t);
                                    allModuleIssues(Logger.getMethodName(e), "failure of Notifcation EventLog", "ERROR", "Exception", t.toString(), Logger.getLineNumber(e), Logger.getClassName(e));

                                }
                            });
                        }

                    }
                } catch (Exception e) {
                    // Cursor and request-building errors are only logged here. The outer catch
                    // reports as a module issue only the errors raised before this block.
                    LogE.printMe(e);
                }

            }
        } catch (Exception e) {
            LogE.printMe(e);
            allModuleIssues(Logger.getMethodName(e), "exception of Notifcation EventLog", "ERROR", "Exception", e.toString(), Logger.getLineNumber(e), Logger.getClassName(e));

        }
    }

    /**
     * Uploads every stored display-log row as one event batch. The context parameter is used for
     * endpoint parsing, the SDK status and the publisher key, while this.context is used for the
     * network check, the tracker and the database.
     */
    public void updateEventLog(Context context) {
        try {
            Device_settings.getSettings(context);
            this.context.getCacheDir().getAbsolutePath();
            publisherConfig = sdk.getPublisherInfo();
            new GPSTracker(this.context);
            ArrayList<EventLogModel> eventLogModelArrayList = new ArrayList<>();
            DatabaseOperations operations = DatabaseOperations.getInstance(this.context);

            pref = SharedPreference.getInstance(this.context);
            AllApiEndPoints allApiEndPoints = CommonUtils.parseApiEndpoints(pref, context);
            //noinspection ConstantConditions
            if (CommonUtils.isNetworkAvailable(this.context) && !publisherConfig.isMaint() && allApiEndPoints != null && allApiEndPoints.getEventLog() != null && !publisherConfig.isDisableEventLog() && GalnerenSDK.getSDKStatus(context)) {
                // All display-log rows are read at once into the list before a single request is
                // made.
                Cursor cursor = operations.getAllDisplayLog();
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        EventLogModel eventLogModel = new EventLogModel();

                        int colEvent = cursor.getColumnIndex("event");
                        int colLatitude = cursor.getColumnIndex("latitude");
                        int colLongitude = cursor.getColumnIndex("longitude");
                        int colNetwork = cursor.getColumnIndex("network");
                        int colBattery = cursor.getColumnIndex("battery");
                        int colMemory = cursor.getColumnIndex("memory");
                        int createdDate = cursor.getColumnIndex("created_date");
                        int eventCount = cursor.getColumnIndex("event_count");

                        eventLogModel.setBattery(cursor.getInt(colBattery));
                        eventLogModel.setLatitude(cursor.getDouble(colLatitude));
                        eventLogModel.setLongitude(cursor.getDouble(colLongitude));
                        eventLogModel.setMemory(cursor.getInt(colMemory));

                        // Event names become codes: "end_of_call" to "1", "event_alarm" to "2",
                        // "push_notification" to "3". Any other name leaves the event unset on the
                        // model.
                        switch (cursor.getString(colEvent)) {
                            case "end_of_call": {
                                eventLogModel.setEvent("1");
                                break;
                            }
                            case "event_alarm": {
                                eventLogModel.setEvent("2");
                                break;
                            }
                            case "push_notification": {
                                eventLogModel.setEvent("3");
                                break;
                            }
                        }
                        eventLogModel.setNetwork(cursor.getString(colNetwork));
                        eventLogModel.setCreatedDate(cursor.getString(createdDate));
                        eventLogModel.setEventCount(cursor.getInt(eventCount));


                        eventLogModelArrayList.add(eventLogModel);
                        cursor.moveToNext();

                    }

                    // The list is wrapped in EventArrayModel, and that wrapper is the request
                    // body.
                    EventArrayModel eventArrayModel = new EventArrayModel();
                    eventArrayModel.setEventLog(eventLogModelArrayList);

                    Map<String, String> headers = new HashMap<>();
                    headers.put("x-galneren-publisher-key", CommonUtils.generatePublisherKey(context));
                    headers.put("x-galneren-api-key", pref.getString("api_key", ""));

                    // This service is used without a null check, unlike the other batch uploads. A
                    // null service throws in the next statement, and the outer catch reports it as
                    // a module issue.
                    ApiService service = ServiceGenerator.create(allApiEndPoints.getBaseUrl(), headers, null);


                    service.postEventLog(allApiEndPoints.getEventLog(), eventArrayModel).enqueue(new Callback<EventLogResponse>() {
                        @Override
                        public void onResponse(Call<EventLogResponse> call, Response<EventLogResponse> response) {
                            try {


                                long responseTime = response.raw().receivedResponseAtMillis() - response.raw().sentRequestAtMillis();
                                LogE.printMe(allApiEndPoints.getEventLog() + "duration :" + responseTime);

                                //noinspection ConstantConditions
                                if (response.body() != null && response.code() == 200 && response.body().isSuccess()) {
                                    LogE.printMe("event Logged Successfully");
                                    // On success the whole display log is cleared through
                                    // deleteDisplayLog, unlike notification events, which are
                                    // deleted by the ids the server returns.
                                    operations.deleteDisplayLog();
                                }
                            } catch (Exception e) {
                                LogE.printMe(e);
                                allModuleIssues(Logger.getMethodName(e), "response of EventLog", "ERROR", "Exception", e.toString(), Logger.getLineNumber(e), Logger.getClassName(e));
                            }

                        }

                        @Override
                        public void onFailure(Call<EventLogResponse> call, Throwable t) {
                            LogE.printMe("server response failure : updateAppVersion");
                            LogE.printMe(t);
                            Exception e = new Exception(t);
                            allModuleIssues(Logger.getMethodName(e), "failure of EventLog", "ERROR", "Exception", t.toString(), Logger.getLineNumber(e), Logger.getClassName(e));
                        }
                    });
                }
                // The cursor can be closed right after enqueue because every row was already
                // copied into the list.
                if (cursor != null) cursor.close();

            } else {
                LogE.printMe("No Internet Available while calling EventLog");
                // Every failed gate condition lands here, not just a missing network, and is
                // recorded with level "debug" and type "Warning". In allModuleIssues that gives
                // issue "2" and, since the level switch is case-sensitive, level "6".
                allModuleIssues(Logger.getMethodName(null), "No Internet Available", "debug", "Warning", "No internet", Logger.getLineNumber(null), Logger.getClassName(null));
            }
        } catch (Exception e) {
            LogE.printMe(e);
            allModuleIssues(Logger.getMethodName(e), "error of EventLog", "ERROR", "Exception", e.toString(), Logger.getLineNumber(e), Logger.getClassName(e));

        }

    }

    /**
     * Records one issue in two ways: a one-line summary is sent as an exception to Rollbar and
     * Sentry, and a coded AllModuleRequest is saved in the database with a running count per
     * module, to be posted later by uploadAllModuleIssues.
     */
    public void allModuleIssues(String issueModule, String issueProcess, String issueLevel, String issueType, String issueDescription, int issueLineNumber, String invokingClassName) {
        try {
            String sdkVersion = "SDK version: " + CommonUtils.getVersionName();
            String module = " module: " + issueModule;
            String process = " process: " + issueProcess;
            String level = " level: " + issueLevel;
            String issue = " issue: " + issueType;
            String description = " description: " + issueDescription;
            String issueLine = " issue_line_number: " + issueLineNumber;
            String ClassName = " invoking_class_name: " + invokingClassName;
            // The summary joins labelled parts in a fixed order, for example "SDK version: x
            // module: m process: p level: ERROR issue: Exception description: d issue_line_number:
            // 12 invoking_class_name: C".
            String s = sdkVersion + module + process + level + issue + description + issueLine + ClassName;

            Rollbar.instance().error(new Exception(s));
            Sentry.captureException(new Exception(s));

            AllModuleRequest allModuleRequest = new AllModuleRequest();

            allModuleRequest.setDescription(issueDescription);
            allModuleRequest.setEntity("Northwind SDK");
            // The issue type is coded as "1" when it equals "Exception" ignoring case, "2" when it
            // contains "Warning" (case-sensitive), and "3" for anything else.
            if (issueType.equalsIgnoreCase("Exception")) {
                allModuleRequest.setIssue("1");
            } else if (issueType.contains("Warning")) {
                allModuleRequest.setIssue("2");
            } else {
                allModuleRequest.setIssue("3");
            }
            // Level names match case-sensitively: ERROR 1, WARN 2, DEBUG 3, VERBOSE 4, INFO 5, and
            // any other value, such as "debug", gets 6.
            switch (issueLevel) {
                case "ERROR":
                    allModuleRequest.setLevel("1");
                    break;
                case "WARN":
                    allModuleRequest.setLevel("2");
                    break;
                case "DEBUG":
                    allModuleRequest.setLevel("3");
                    break;
                case "VERBOSE":
                    allModuleRequest.setLevel("4");
                    break;
                case "INFO":
                    allModuleRequest.setLevel("5");
                    break;
                default:
                    allModuleRequest.setLevel("6");
                    break;
            }

            // The issue time is local device time as yyyy-MM-dd HH:mm:ss.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date date = new Date();
            String issueTime = dateFormat.format(date);
            allModuleRequest.setIssueTime(issueTime);
            allModuleRequest.setModule(issueModule);
            allModuleRequest.setIssueLineNumber(issueLineNumber);
            allModuleRequest.setInvokingClassName(invokingClassName);
            allModuleRequest.setProcess(issueProcess);

            DatabaseOperations operations = DatabaseOperations.getInstance(context);
            // Looks up how many issues are already stored for the same module, leaving 0 when the
            // cursor has no rows.
            Cursor countCursor = operations.getIssueCount(issueModule);
            int issueCount = 0;
            if (countCursor.getCount() > 0) {
                int col = countCursor.getColumnIndex("issueCount");
                issueCount = countCursor.getInt(col);

            }
            countCursor.close();

            // The new record carries the previous count plus one, and the previous count itself
            // goes to insertAllModuleIssue. A module seen twice before is stored with issue count
            // 3.
            allModuleRequest.setIssueCount(issueCount + 1);
            operations.insertAllModuleIssue(allModuleRequest, issueCount);

        } catch (Exception e) {
            // A failure while recording is handed back through the shared static instance's
            // allModuleIssues.
            LogE.printMe(e);
            netWorkCall.allModuleIssues(Logger.getMethodName(e), "initialising Notification Details", "ERROR", "Exception", e.toString(), Logger.getLineNumber(e), Logger.getClassName(e));

        }
    }

    /**
     * Posts the issue rows of a caller-supplied cursor as one batch and clears the stored issues
     * on success. Only description, entity, issue, level, module and process are copied from each
     * row; time, count, line number and class name are not sent.
     */
    public void uploadAllModuleIssues(Cursor cursor, DatabaseOperations operations) {
        try {
            publisherConfig = sdk.getPublisherInfo();

            pref = SharedPreference.getInstance(context);
            AllApiEndPoints allApiEndPoints = CommonUtils.parseApiEndpoints(pref, context);
            //noinspection ConstantConditions
            if (CommonUtils.isNetworkAvailable(context) && !publisherConfig.isMaint() && allApiEndPoints != null && allApiEndPoints.getAllModuleIssues() != null && !publisherConfig.isDisableAllmoduleissues() && GalnerenSDK.getSDKStatus(context)) {
                Map<String, String> headers = new HashMap<>();
                headers.put("x-galneren-publisher-key", CommonUtils.generatePublisherKey(context));
                headers.put("x-galneren-api-key", pref.getString("api_key", ""));

                ApiService service = ServiceGenerator.create(allApiEndPoints.getBaseUrl(), headers, null);
                ArrayList<AllModuleRequest> allModuleRequests = new ArrayList<>();

                try {
                    // For an empty cursor moveToFirst fails and isAfterLast is already true, so an
                    // empty list is posted.
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {

                        int colDescription = cursor.getColumnIndex("description");
                        int colEntity = cursor.getColumnIndex("entity");
                        int colIssue = cursor.getColumnIndex("issue");
                        int colLevel = cursor.getColumnIndex("level");
                        int colModule = cursor.getColumnIndex("module");
                        int colProcess = cursor.getColumnIndex("process");

                        AllModuleRequest allModuleRequest = new AllModuleRequest();

                        allModuleRequest.setDescription(cursor.getString(colDescription));
                        allModuleRequest.setEntity(cursor.getString(colEntity));
                        allModuleRequest.setIssue(cursor.getString(colIssue));
                        allModuleRequest.setLevel(cursor.getString(colLevel));
                        allModuleRequest.setModule(cursor.getString(colModule));
                        allModuleRequest.setProcess(cursor.getString(colProcess));

                        allModuleRequests.add(allModuleRequest);

                        cursor.moveToNext();
                    }
                } catch (Exception e) {
                    LogE.printMe(e);
                }

                if (service != null) {

                    Call<AllModuleResponse> call = service.getAllModuleIssues(allApiEndPoints.getAllModuleIssues(), allModuleRequests);
                    // The start time is captured before enqueue so the failure callback can log
                    // how long the attempt took.
                    long startTime = System.currentTimeMillis();

                    call.enqueue(new Callback<AllModuleResponse>() {
                        @EverythingIsNonNull
                        @Override
                        public void onResponse(Call<AllModuleResponse> call, Response<AllModuleResponse> response) {

                            long responseTime = response.raw().receivedResponseAtMillis() - response.raw().sentRequestAtMillis();
                            LogE.printMe(allApiEndPoints.getAllModuleIssues() + "duration :" + responseTime + " ms");

                            try {
                                //noinspection ConstantConditions
                                if (response.code() == 200 && response.body() != null) {
                                    LogE.printMe(response.body().getMessage());
                                    operations.deleteAllModuleIssue();

                                }
                            } catch (Exception e) {
                                LogE.printMe(e);
                            }
                        }

                        @EverythingIsNonNull
                        @Override
                        public void onFailure(Call<AllModuleResponse> call, Throwable t) {
                            LogE.printMe("server response failure : updateAppVersion");
                            LogE.printMe(t);
                            // Elapsed time from enqueue to failure: started at 1000 and failed at
                            // 4000 gives 3000 ms.
                            long endTime = System.currentTimeMillis();
                            long duration = endTime - startTime;
                            LogE.printMe("onFailure : upDateAllModuleIssues duration : " + duration + " ms");
                        }
                    });
                }


            }
        } catch (Exception e) {
            // Exceptions before the request is queued are logged through CommonUtils.logError and
            // not stored as module issues.
            e.printStackTrace();
            CommonUtils.logError(e);
        }

    }
}
