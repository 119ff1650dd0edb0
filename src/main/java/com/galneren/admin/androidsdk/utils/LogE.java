package com.galneren.admin.androidsdk.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logs of the SDK: written to logcat and, once {@link #initLogPath(Context)} is called,
 * to the files of the log directory that the send_logs command uploads.
 */
public class LogE {

    private static final String TAG = "GALNEREN";
    private static File logFile;
    private static File diagnosticsFile;

    public static void initLogPath(Context context) {
        File dir = CommonUtils.getLogDir(context);
        logFile = new File(dir, "galneren.log");
        diagnosticsFile = new File(dir, "diagnostics.log");
    }

    public static void printMe(String message) {
        Log.d(TAG, String.valueOf(message));
        write(logFile, message);
    }

    public static void printMe(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
        write(logFile, Log.getStackTraceString(throwable));
    }

    public static void diagnosticsLog(String message) {
        Log.i(TAG, message);
        write(diagnosticsFile, message);
    }

    private static synchronized void write(File file, String message) {
        if (file == null) return;
        try (FileWriter writer = new FileWriter(file, true)) {
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
            writer.write(time + " " + message + "\n");
        } catch (Exception e) {
            Log.e(TAG, "writing log", e);
        }
    }
}
