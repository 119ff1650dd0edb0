package com.galneren.admin.androidsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.LocationManager;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import com.galneren.admin.androidsdk.apis.AlarmCallEvent;
import com.galneren.admin.androidsdk.apis.GalnerenSDK;
import com.galneren.admin.androidsdk.model.NotificationDetails;
import com.galneren.admin.androidsdk.model.allapis.AllApiEndPoints;
import com.galneren.admin.androidsdk.model.allapis.Publisher_config;
import com.galneren.admin.androidsdk.model.eventlog.EventLogModel;
import com.galneren.admin.androidsdk.model.allmodule.AllModuleRequest;
import com.galneren.admin.androidsdk.model.allmodule.AllModuleResponse;
import com.galneren.admin.androidsdk.network.NetWorkCall;
import com.galneren.admin.androidsdk.network.Retry;
import com.galneren.admin.androidsdk.network.RetryCallAdapterFactory;
import com.galneren.admin.androidsdk.provider.DatabaseOperations;
import com.galneren.admin.androidsdk.provider.DatabaseProvider;
import com.galneren.admin.androidsdk.service.NotificationImageDownloadWorker;
import com.galneren.admin.androidsdk.utils.CommonUtils;
import com.galneren.admin.androidsdk.utils.PublisherConfig;
import com.galneren.admin.androidsdk.utils.SharedPreference;
import com.galneren.admin.androidsdk.utils.UserInfo;
import com.galneren.admin.androidsdk.utils.mtrack.GPSTracker;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;

import org.junit.Test;

/**
 * Tests of the SDK's start, sync, logging and network code. The base class builds fresh SDK
 * singletons and a fresh WorkManager for each test.
 */
public class GalnerenCoreTest extends GalnerenTestBase {

    @Test
    public void initializeSavesTheEndpointsAndSyncSavesTheConfigAndSchedulesTheWorkers() throws Exception {
        GalnerenSDK sdk = initializedSdk();

        SharedPreference pref = SharedPreference.getInstance(app);
        // The endpoints are read back from preferences, so this passes only once initialize has
        // stored the server's list. Port 8091 is also the base URL in the retry test.
        assertEquals("http://127.0.0.1:8091/publisherAdPreferences", CommonUtils.parseApiEndpoints(pref, app).getPublisherAdPreferences());
        assertTrue(GalnerenSDK.getSDKStatus(app));
        PublisherConfig config = sdk.getPublisherInfo();
        assertEquals(30, config.getSyncInterval());
        assertEquals("one_banner", config.getOutsideAppZones().getTemplateName());
        assertTrue(config.isLogendofcall());
        // The workers are enqueued after sync without blocking, so this polls instead of asserting
        // once.
        waitFor(() -> !work("ad_display").isEmpty() && !work("wake_up").isEmpty());
        String id = work("wake_up").get(0).getId().toString();
        // The spec is read on a pool thread because the work database refuses queries on the main
        // thread.
        WorkSpec wakeUp = CompletableFuture.supplyAsync(() -> WorkManagerImpl.getInstance(app).getWorkDatabase().workSpecDao().getWorkSpec(id)).get();
        // The wake-up worker repeats once a day: 86,400,000 ms.
        assertEquals(TimeUnit.DAYS.toMillis(1), wakeUp.intervalDuration);
        // a display window stored in 24-hour form is kept in the 12-hour form that is read back
        pref.setString("limit_from", "12:00");
        pref.setString("limit_to", "21:30");
        AlarmCallEvent.getInstance(app).setAlarm();
        // Noon stays 12 and does not become 00: 12:00 gives 12:00 PM. For 21:30 the hour is 21 -
        // 12 = 9, so it gives 09:30 PM.
        assertEquals("12:00 PM", pref.getString("limit_from", ""));
        assertEquals("09:30 PM", pref.getString("limit_to", ""));

        // getSDKStatus reads the stored status, which deInitialize clears.
        GalnerenSDK.deInitialize(app);
        assertFalse(GalnerenSDK.getSDKStatus(app));
    }

    @Test
    public void syncWithinTheSyncIntervalDoesNotAskTheServerAgain() {
        GalnerenSDK sdk = initializedSdk();
        // The count is taken after the first sync, so only a second request would change it.
        int asked = server.requests("publisherAdPreferences");

        sdk.sync();
        // A condition that is always true still idles the main looper for 50 ms. That gives a
        // second request time to go out if sync were to send one.
        waitFor(() -> true);

        assertEquals(asked, server.requests("publisherAdPreferences"));
    }

    @Test
    public void registerUserSavesTheServersUserIdAndApiKey() {
        initializedSdk();
        UserInfo userInfo = UserInfo.getInstance(app);
        userInfo.setViewerName("Asha");
        userInfo.registerUser("reader-7");

        SharedPreference pref = SharedPreference.getInstance(app);
        // This waits on api_key because it stays empty until the registration answer is saved.
        waitFor(() -> !pref.getString("api_key", "").isEmpty());
        // The expected values are what the server recorded for this user id, not constants.
        assertEquals(server.users.get("reader-7").get("puId").getAsString(), pref.getString("puId", ""));
        assertEquals(server.users.get("reader-7").get("APIKey").getAsString(), pref.getString("api_key", ""));
    }

    @Test
    public void publisherConfigRoundTripsAndDebugModeSetsOnlyItsLevels() throws Exception {
        GalnerenSDK sdk = GalnerenSDK.getInstance(app);
        sdk.initialize(app);
        Map<String, Object> config = new HashMap<>();
        config.put(GalnerenSDK.dailyPushLimit, 7);
        config.put(GalnerenSDK.isMaint, true);
        config.put(GalnerenSDK.templateName, "two_banner");
        sdk.setPublisherConfig(config);

        PublisherConfig saved = sdk.getPublisherInfo();
        assertEquals(7, saved.getDailyPushLimit());
        assertTrue(saved.isMaint());
        assertEquals("two_banner", saved.getOutsideAppZones().getTemplateName());

        // Debug level 3 sets its own levels: the push limit of 7 set above becomes 50, and the
        // sync interval becomes 30.
        sdk.setDebugMode(3);
        assertEquals(50, sdk.getPublisherInfo().getDailyPushLimit());
        assertEquals(30, sdk.getPublisherInfo().getSyncInterval());
        // Level 6 changes nothing: the stored level stays 3 and the limit stays 50.
        sdk.setDebugMode(6);
        assertEquals(50, sdk.getPublisherInfo().getDailyPushLimit());
        assertEquals(3, sdk.getPublisherInfo().getDebugMode());
        setStatic("utils.PublisherConfig", "instance", null); // the app starts again
        // The level outlives a new PublisherConfig instance, so it is read from storage.
        assertEquals(3, sdk.getPublisherInfo().getDebugMode());
    }

    @Test
    public void loggedRowsAreUploadedAndDeletedOnSuccess() {
        // The rows are inserted before the SDK starts, so only the upload on start can send them.
        DatabaseOperations db = DatabaseOperations.getInstance(app);
        EventLogModel event = new EventLogModel();
        event.setEvent("end_of_call");
        event.setNetwork("WIFI");
        event.setCreatedDate(CommonUtils.getCurrentFormattedDate());
        db.insertDisplayLog(event, 0);
        NotificationDetails notification = new NotificationDetails();
        notification.setNotificationId("9001");
        notification.setDate(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()));
        notification.setPriority("normal");
        db.insertNotificationDetails(notification);
        AllModuleRequest issue = new AllModuleRequest();
        issue.setModule("testModule");
        issue.setLevel("1");
        db.insertAllModuleIssue(issue, 0);

        initializedSdk();
        // The end_of_call event is posted as "1", not by its name.
        waitFor(() -> posted("eventLog").contains("\"event\":\"1\"")
                && posted("notificationEventLog").contains("\"notificationId\":\"9001\"")
                && posted("allModuleIssues").contains("\"module\":\"testModule\""));
        // Rows are deleted only after a successful upload, so this waits after the posts. A null
        // cursor counts as -1, so it never passes as empty.
        waitFor(() -> count(db.getEventCount("end_of_call")) == 0 && count(db.getIssueCount("testModule")) == 0
                && count(db.getNotificationEventLog()) == 0);
    }

    @Test
    public void loggingAnIssueClosesItsCursorsAndTheGpsTrackerKeepsNoUpdates() throws Exception {
        List<Cursor> opened = new ArrayList<>();
        // Replacing the provider singleton before start captures every cursor that is queried with
        // the module name.
        setStatic("provider.DatabaseProvider", "mInstance", new DatabaseProvider(app) {
            @Override
            public Cursor fetchQuery(String query, String[] args) {
                Cursor cursor = super.fetchQuery(query, args);
                if (Arrays.asList(args).contains("testModule")) opened.add(cursor);
                return cursor;
            }
        });
        initializedSdk();
        // Two calls are made so that a cursor left open by the second pass is caught too.
        for (int i = 0; i < 2; i++) NetWorkCall.getInstance(app).allModuleIssues("testModule", "test", "ERROR", "Exception", "", 1, "Test");
        assertEquals(2, opened.size());
        assertTrue(opened.get(0).isClosed() && opened.get(1).isClosed());

        // With permission granted and a provider enabled, the tracker could request updates. None
        // may stay registered.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        new GPSTracker(app);
        assertTrue(shadowOf(location).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void theImageWorkerEndsWhenAnImageCannotLoad() {
        // The input data is empty, so there is no image to load.
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, new ArrayList<>(),
                new WorkerParameters.RuntimeExtras(), 0, 0, null, null, null, null, null);
        // The worker must end with failure and not retry, so WorkManager does not schedule it
        // again.
        new NotificationImageDownloadWorker(app, parameters).createWork().test().assertValue(ListenableWorker.Result.failure());
    }

    @Test
    public void serverModelsKeepTheMessageAndSerializeTheEndpoints() throws Exception {
        assertEquals("saved", new Gson().fromJson("{\"message\":\"saved\"}", AllModuleResponse.class).getMessage());
        AllApiEndPoints endPoints = new AllApiEndPoints();
        endPoints.setPublisherConfig(new Publisher_config());
        // This throws NotSerializableException if the endpoints or the nested config cannot be
        // serialized. No assert is needed.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(endPoints);
    }

    interface Slow {
        @Retry
        @GET("slow")
        Call<ResponseBody> get();
    }

    @Test
    public void cancellingARetriedCallStopsTheAttemptInProgress() {
        AtomicInteger attempts = new AtomicInteger();
        // The first attempt fails at once to force a retry. The second polls for cancel up to 1000
        // × 10 ms = 10 s and then fails.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            if (attempts.incrementAndGet() == 1) throw new IOException("first attempt fails");
            for (int i = 0; i < 1000 && !chain.call().isCanceled(); i++) LockSupport.parkNanos(10_000_000);
            throw new IOException("stopped");
        }).build();
        Call<ResponseBody> call = new Retrofit.Builder().baseUrl("http://127.0.0.1:8091/").client(client)
                .addCallAdapterFactory(RetryCallAdapterFactory.create()).build().create(Slow.class).get();
        List<Throwable> failures = new CopyOnWriteArrayList<>();
        call.enqueue(new Callback<ResponseBody>() {
            @Override public void onResponse(Call<ResponseBody> c, Response<ResponseBody> response) { }
            @Override public void onFailure(Call<ResponseBody> c, Throwable t) { failures.add(t); }
        });
        // Cancel only once the retried attempt is in progress.
        waitFor(() -> attempts.get() == 2);
        call.cancel();
        waitFor(() -> !failures.isEmpty());
        // Still 2: cancelling must end the running attempt and start no third one.
        assertEquals(2, attempts.get());
    }

    @Test
    public void allApisRefusedWith403TurnsTheSdkOff() throws Exception {
        // The server knows no such key, so every API answers 403. The status is set on first so
        // that the switch-off can be seen.
        metaData().putString("galneren_publisher_key", "unknown-publisher");
        SharedPreference.getInstance(app).setBoolean("key_sdk_status", true);

        GalnerenSDK.getInstance(app).initialize(app);
        waitFor(() -> !GalnerenSDK.getSDKStatus(app));
    }

    @Test
    public void anEmptyPublisherKeyIsReportedAsError4() throws Exception {
        metaData().putString("galneren_publisher_key", "");

        GalnerenSDK.getInstance(app).initialize(app);
        // Errors reach the test through TestApp's listener.
        waitFor(() -> app.errors.stream().anyMatch(error -> error.getCode() == 4));
        assertFalse(GalnerenSDK.getSDKStatus(app));
    }

    private android.os.Bundle metaData() throws PackageManager.NameNotFoundException {
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
    }

    /**
     * Checked exceptions become assertion errors so that the lambdas passed to waitFor can call
     * this.
     */
    private List<WorkInfo> work(String tag) {
        try {
            return WorkManager.getInstance(app).getWorkInfosByTag(tag).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private String posted(String endpoint) {
        StringBuilder all = new StringBuilder();
        // All bodies posted to the endpoint are joined, so a contains check finds a field in any
        // of them.
        for (JsonElement body : server.posted(endpoint)) all.append(body);
        return all.toString();
    }

    private static int count(Cursor cursor) {
        // -1 for a null cursor, so a missing cursor never counts as zero rows.
        return cursor == null ? -1 : cursor.getCount();
    }
}
