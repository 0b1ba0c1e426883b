/*
 * Stands in for com.crashlytics.android.Crashlytics (Fabric Crashlytics crash reporting, a sign-in
 * service no registry serves): a plain stand-in that writes the log lines and exceptions to
 * android.util.Log instead of a crash-report server.
 */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
    }

    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "logException", throwable);
    }
}
