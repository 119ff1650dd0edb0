package com.galneren.admin.androidsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * The SDK's own preferences.
 */
public class SharedPreference {

    private static SharedPreference instance;
    private final SharedPreferences preferences;

    private SharedPreference(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("galneren_sdk", Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreference getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreference(context);
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void setString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void setLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void setInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public Map<String, ?> getAll() {
        return preferences.getAll();
    }
}
