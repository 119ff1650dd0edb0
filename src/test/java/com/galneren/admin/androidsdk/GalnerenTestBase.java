package com.galneren.admin.androidsdk;


import android.app.Application;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.galneren.admin.androidsdk.apis.GalnerenSDK;
import com.galneren.admin.androidsdk.interfaces.GalnerenErrorListener;
import com.galneren.admin.androidsdk.utils.GalnerenError;
import com.galneren.admin.androidsdk.utils.SharedPreference;
import com.galneren.server.GalnerenServerStandIn;
import com.renvovia.publictv.PublicTvStart;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Runs the SDK against the Galneren server stand-in, in an app that listens to the SDK's errors,
 * with the SDK's singletons made anew for each test's app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GalnerenTestBase.TestApp.class)
public abstract class GalnerenTestBase {

    /**
     * The SDK reports its errors to the app. The list is copy-on-write because errors may arrive
     * from worker threads.
     */
    public static class TestApp extends Application implements GalnerenErrorListener {
        public final List<GalnerenError> errors = new CopyOnWriteArrayList<>();

        @Override
        public void onError(GalnerenError error) {
            errors.add(error);
        }
    }

    protected static GalnerenServerStandIn server;
    protected TestApp app;

    @BeforeClass
    public static void startServer() throws Exception {
        // One server serves the whole class, so its request counts carry over between tests.
        // Compare them to a count taken earlier in the same test.
        server = GalnerenServerStandIn.start();
    }

    @Before
    public void resetSdk() throws Exception {
        // These statics keep the previous test's Context and state. Clearing them makes
        // getInstance build them again for this test's app.
        String[][] singletons = {{"apis.GalnerenSDK", "single_instance"}, {"network.NetWorkCall", "netWorkCall"},
                {"provider.DatabaseProvider", "mInstance"}, {"provider.DatabaseOperations", "mInstance"},
                {"apis.AlarmCallEvent", "single_instance"}, {"utils.SharedPreference", "instance"},
                {"utils.UserInfo", "instance"}, {"utils.PublisherConfig", "instance"}, {"utils.DeviceInfo", "instance"}};
        for (String[] singleton : singletons) setStatic(singleton[0], singleton[1], null);
        app = (TestApp) RuntimeEnvironment.getApplication();
        // the manifest's startup provider initializes WorkManager on a device; Robolectric starts no providers
        for (String instance : new String[]{"sDelegatedInstance", "sDefaultInstance"}) {
            // Both statics are cleared because WorkManager.initialize throws when an instance
            // already exists.
            Field field = WorkManagerImpl.class.getDeclaredField(instance);
            field.setAccessible(true);
            field.set(null, null);
        }
        WorkManager.initialize(app, new Configuration.Builder().build());
    }

    /** Sets a static field of an SDK class, as a new start of the app finds it. */
    protected static void setStatic(String sdkClass, String name, Object value) throws Exception {
        // Class names are relative to the SDK package: "utils.PublisherConfig" names
        // com.galneren.admin.androidsdk.utils.PublisherConfig.
        Field field = Class.forName("com.galneren.admin.androidsdk." + sdkClass).getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Initializes the SDK as the app does and waits until it has synced with the server. */
    protected GalnerenSDK initializedSdk() {
        GalnerenSDK sdk = GalnerenSDK.getInstance(app).initialize(app);
        // publisher_info stays empty until the sync answer is saved.
        waitFor(() -> !SharedPreference.getInstance(app).getString("publisher_info", "").isEmpty());
        return sdk;
    }

    /** Runs the main looper until the condition holds. */
    protected void waitFor(BooleanSupplier condition) {
        PublicTvStart.waitFor(condition);
    }
}
