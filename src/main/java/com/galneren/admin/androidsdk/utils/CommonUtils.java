package com.galneren.admin.androidsdk.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.StatFs;

import com.google.gson.Gson;
import com.galneren.admin.androidsdk.model.allapis.AllApiEndPoints;
import com.galneren.admin.androidsdk.provider.DatabaseProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers of the SDK: settings, device state, dates, files.
 */
public class CommonUtils {

    private static final String SDK_VERSION = "1.0";

    /** @return the Galneren server's URL from the app's manifest meta-data "galneren_base_url" */
    public static String generateBaseUrl(Context context) {
        return readMetaData(context, "galneren_base_url");
    }

    /** @return the publisher key from the app's manifest meta-data "galneren_publisher_key" */
    public static String generatePublisherKey(Context context) {
        return readMetaData(context, "galneren_publisher_key");
    }

    private static String readMetaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData != null ? metaData.getString(name) : null;
        } catch (PackageManager.NameNotFoundException e) {
            LogE.printMe(e);
            return null;
        }
    }

    public static AllApiEndPoints parseApiEndpoints(SharedPreference pref, Context context) {
        String json = pref.getString("allApis1", "");
        if (json == null || json.isEmpty()) return null;
        return new Gson().fromJson(json, AllApiEndPoints.class);
    }

    public static void setDefaultUserAdSelection(SharedPreference pref, Context context) {
        pref.setString("limit_from", "08:00 AM");
        pref.setString("limit_to", "08:00 PM");
        pref.setBoolean("pref_update", true);
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static String checkNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() ? info.getTypeName() : "NONE";
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager != null ? manager.getActiveNetworkInfo() : null;
    }

    public static boolean checkAllPermissions(Context context) {
        String[] permissions = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE};
        boolean all = true;
        for (String permission : permissions) {
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                LogE.printMe("Permission not granted: " + permission);
                all = false;
            }
        }
        return all;
    }

    public static int getBatteryPercentage(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) return 0;
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        return scale > 0 ? level * 100 / scale : 0;
    }

    /** @return the free space at the path in MB */
    public static int getAvailableSpace(String path) {
        StatFs stat = new StatFs(path);
        return (int) (stat.getAvailableBytes() / (1024 * 1024));
    }

    public static String getCurrentFormattedDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    public static boolean isCurrentTimeBetween(int startHour, int endHour) {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour >= startHour && hour < endHour;
    }

    public static synchronized int getNextNotifId(SharedPreference pref, Context context) {
        int id = pref.getInt("notification_id", 0) + 1;
        pref.setInt("notification_id", id);
        return id;
    }

    public static String getApplicationName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getAppVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            LogE.printMe(e);
            return "";
        }
    }

    public static String getVersionName() {
        return SDK_VERSION;
    }

    public static String getDeviceInfo(Context context) {
        Device_settings settings = Device_settings.getSettings(context);
        return settings.getMake() + " " + settings.getModel() + ", " + settings.getOs() + " " + settings.getOs_ver()
                + ", " + settings.display_width + "x" + settings.display_height + ", " + checkNetworkType(context);
    }

    public static void launchURL(String url, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void logError(Throwable e) {
        LogE.printMe(e);
    }

    /** @return the folder of the uploaded log zip */
    public static File getAppLogDir(Context context) {
        File dir = new File(context.getFilesDir(), "galneren");
        dir.mkdirs();
        return dir;
    }

    /** @return the folder of the log files that go into the zip */
    public static File getLogDir(Context context) {
        File dir = new File(getAppLogDir(context), "logs");
        dir.mkdirs();
        return dir;
    }

    /** Copies the SDK's database into the log folder. */
    public static void exportDB(Context context) throws java.io.IOException {
        File db = context.getDatabasePath(DatabaseProvider.DATABASE_NAME);
        if (!db.exists()) return;
        try (InputStream in = new FileInputStream(db);
             OutputStream out = new FileOutputStream(new File(getLogDir(context), DatabaseProvider.DATABASE_NAME))) {
            copy(in, out);
        }
    }

    /** Copies what is left of the stream into out. */
    static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
    }
}
