package com.galneren.admin.androidsdk.utils;

/**
 * Where an issue happened: taken from the exception, or from the caller when there is none.
 */
public class Logger {

    private static StackTraceElement element(Throwable e) {
        StackTraceElement[] trace = e != null ? e.getStackTrace() : new Throwable().getStackTrace();
        int index = e != null ? 0 : 2;
        return trace.length > index ? trace[index] : null;
    }

    public static String getMethodName(Throwable e) {
        StackTraceElement element = element(e);
        return element != null ? element.getMethodName() : "";
    }

    public static int getLineNumber(Throwable e) {
        StackTraceElement element = element(e);
        return element != null ? element.getLineNumber() : 0;
    }

    public static String getClassName(Throwable e) {
        StackTraceElement element = element(e);
        return element != null ? element.getClassName() : "";
    }
}
