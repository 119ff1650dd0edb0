package com.renvovia.publictv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;
import androidx.work.WorkManager;

import com.galneren.server.GalnerenServerStandIn;
import com.google.android.material.tabs.TabLayout;
import com.renvovia.publictv.ui.HomeScreenActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs Public TV the way its host does. The news server replacement and the Galneren server stand-in
 * run on this machine; Robolectric creates the manifest's application and starts its launcher, which after the
 * splash delay opens the home screen. Each screen reached is printed (the texts it shows) and saved as a PNG in
 * target/screens/. Run: mvn -q test -Dtest=PublicTvStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublicTvStart {

    @Test
    public void start() {
        // The launch screens are reported without a suffix.
        HomeScreenActivity home = launch(new Intent(), activity -> report(activity, ""));
        // the first tab may be the election page: the home category's tab shows the feed's first items
        TabLayout tabs = home.findViewById(R.id.tabs);
        // Tabs are matched by text. If none reads "Home", nothing is selected and the wait below
        // times out.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("Home".contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        }
        waitFor(() -> {
            RecyclerView feed = home.findViewById(R.id.homeCategoryRv);
            return feed != null && feed.getChildCount() > 0;
        });
        report(home, "-home-tab");
    }

    /**
     * Starts the launcher with the given extras as the host does and follows it to the home screen, once its tabs
     * are loaded; each screen reached is handed to onScreen.
     */
    public static HomeScreenActivity launch(Intent extras, Consumer<Activity> onScreen) {
        try {
            NewsServer.start();
            GalnerenServerStandIn.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        Application app = RuntimeEnvironment.getApplication();
        // what the device does before and around the app: its startup provider, its network-change broadcast
        if (!WorkManager.isInitialized()) { // once a process, as on a device
            // The authority must be the package name plus ".androidx-startup", the one under which
            // the startup provider is declared.
            Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        }
        // Sent sticky, so receivers that register later still get it.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).putExtras(extras);
        // The launcher class comes from the resolved intent. setup() runs create, start and
        // resume.
        Activity splash = Robolectric.buildActivity(activityClass(launcher), launcher).setup().get();
        onScreen.accept(splash);
        // Ten seconds of looper time covers the splash delay. The activity the splash starts is
        // only recorded, not opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The home screen is built by hand from the recorded intent.
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class, next).setup().get();
        TabLayout tabs = home.findViewById(R.id.tabs);
        // The tabs arrive from a server answer. A final idle lets posted layout work finish before
        // the screen is reported.
        waitFor(() -> tabs.getTabCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        onScreen.accept(home);
        return home;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds, while the servers answer on their threads. */
    public static void waitFor(BooleanSupplier condition) {
        // 500 rounds give at most 25 s of looper time (500 × 50 ms) and about 10 s of real sleep
        // (500 × 20 ms) before failing.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            try {
                // Idling advances only simulated time, so the sleep gives the server threads real
                // time to answer.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not met in time");
    }

    /** Prints the texts a screen shows and saves it as a PNG. */
    private static void report(Activity activity, String suffix) {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        String name = activity.getClass().getSimpleName() + suffix;
        System.out.println(name + ": " + String.join(" | ", texts));
        // createBitmap throws on a zero width or height, so the decor view must already be laid
        // out. Real drawing needs the NATIVE graphics mode.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // Hidden views and everything under them are skipped.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
