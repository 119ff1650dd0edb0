package com.galneren.admin.androidsdk.djax.mtrack;

public class Utils {

    public static String convertToString(int value) {
        return String.valueOf(value);
    }
}
