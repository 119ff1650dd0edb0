package com.galneren.admin.androidsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.database.Cursor;

import androidx.work.WorkManager;

import com.galneren.admin.androidsdk.apis.GalnerenSDK;
import com.galneren.admin.androidsdk.model.NotificationDetails;
import com.galneren.admin.androidsdk.model.eventlog.EventLogModel;
import com.galneren.admin.androidsdk.model.allmodule.AllModuleRequest;
import com.galneren.admin.androidsdk.provider.DatabaseOperations;
import com.galneren.admin.androidsdk.utils.CommonUtils;
import com.galneren.admin.androidsdk.utils.PublisherConfig;
import com.galneren.admin.androidsdk.utils.SharedPreference;
import com.galneren.admin.androidsdk.utils.UserInfo;
import com.google.gson.JsonElement;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;

public class GalnerenCoreTest extends GalnerenTestBase {

    @Test
    public void initializeSavesTheEndpointsAndSyncSavesTheConfigAndSchedulesTheWorkers() {
        GalnerenSDK sdk = initializedSdk();

        SharedPreference pref = SharedPreference.getInstance(app);
        assertEquals("http://127.0.0.1:8091/publisherAdPreferences", CommonUtils.parseApiEndpoints(pref, app).getPublisherAdPreferences());
        assertTrue(GalnerenSDK.getSDKStatus(app));
        PublisherConfig config = sdk.getPublisherInfo();
        assertEquals(30, config.getSyncInterval());
        assertEquals("one_banner", config.getOutsideAppZones().getTemplateName());
        waitFor(() -> scheduled("ad_display") && scheduled("wake_up"));

        GalnerenSDK.deInitialize(app);
        assertFalse(GalnerenSDK.getSDKStatus(app));
    }

    @Test
    public void syncWithinTheSyncIntervalDoesNotAskTheServerAgain() {
        GalnerenSDK sdk = initializedSdk();
        int asked = server.requests("publisherAdPreferences");

        sdk.sync();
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
        waitFor(() -> !pref.getString("api_key", "").isEmpty());
        assertEquals(server.users.get("reader-7").get("puId").getAsString(), pref.getString("puId", ""));
        assertEquals(server.users.get("reader-7").get("APIKey").getAsString(), pref.getString("api_key", ""));
    }

    @Test
    public void publisherConfigRoundTripsAndDebugModeSetsOnlyItsLevels() {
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

        sdk.setDebugMode(3);
        assertEquals(50, sdk.getPublisherInfo().getDailyPushLimit());
        assertEquals(30, sdk.getPublisherInfo().getSyncInterval());
        sdk.setDebugMode(6);
        assertEquals(50, sdk.getPublisherInfo().getDailyPushLimit());
        assertEquals(3, sdk.getPublisherInfo().getDebugMode());
    }

    @Test
    public void loggedRowsAreUploadedAndDeletedOnSuccess() {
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
        waitFor(() -> posted("eventLog").contains("\"event\":\"1\"")
                && posted("notificationEventLog").contains("\"notificationId\":\"9001\"")
                && posted("allModuleIssues").contains("\"module\":\"testModule\""));
        waitFor(() -> count(db.getEventCount("end_of_call")) == 0 && count(db.getIssueCount("testModule")) == 0
                && count(db.getNotificationEventLog()) == 0);
    }

    @Test
    public void allApisRefusedWith403TurnsTheSdkOff() throws Exception {
        metaData().putString("galneren_publisher_key", "unknown-publisher");
        SharedPreference.getInstance(app).setBoolean("key_sdk_status", true);

        GalnerenSDK.getInstance(app).initialize(app);
        waitFor(() -> !GalnerenSDK.getSDKStatus(app));
    }

    @Test
    public void anEmptyPublisherKeyIsReportedAsError4() throws Exception {
        metaData().putString("galneren_publisher_key", "");

        GalnerenSDK.getInstance(app).initialize(app);
        waitFor(() -> app.errors.stream().anyMatch(error -> error.getCode() == 4));
        assertFalse(GalnerenSDK.getSDKStatus(app));
    }

    private android.os.Bundle metaData() throws PackageManager.NameNotFoundException {
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
    }

    private boolean scheduled(String tag) {
        try {
            return !WorkManager.getInstance(app).getWorkInfosByTag(tag).get().isEmpty();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private String posted(String endpoint) {
        StringBuilder all = new StringBuilder();
        for (JsonElement body : server.posted(endpoint)) all.append(body);
        return all.toString();
    }

    private static int count(Cursor cursor) {
        return cursor == null ? -1 : cursor.getCount();
    }
}
