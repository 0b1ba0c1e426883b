/*
 * Static helpers that send debug, warning and error lines to Crashlytics, tagging each with the
 * class name of the calling code. The tag comes from a new Exception's stack trace, where frame 1
 * is the method that called the logging helper.
 */
package norsatro.nfc;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

import kotlin.jvm.internal.Intrinsics;

public final class DebugLog {
    public static final DebugLog INSTANCE;

    public static void logDebug(String msg) {
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        // Frame 0 is logDebug itself, and frame 1 is the method that called it.
        StackTraceElement element = new Exception().getStackTrace()[1];
        Intrinsics.checkExpressionValueIsNotNull(element, "Exception().stackTrace[1]");
        Crashlytics.log(Log.DEBUG, element.getClassName(), msg);
    }

    public static void logException(String msg, Exception e) {
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        StackTraceElement element = new Exception().getStackTrace()[1];
        Intrinsics.checkExpressionValueIsNotNull(element, "Exception().stackTrace[1]");
        Crashlytics.log(Log.ERROR, element.getClassName(), msg);
        // A null exception logs only the message line and records no exception report.
        if(e != null) {
            Crashlytics.logException(e);
        }
    }

    public static void logError(String msg) {
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        // Because logError goes through logException, frame 1 in logException is logError, so
        // these lines are tagged with DebugLog's own class name.
        logException(msg, null);
    }

    public static void logWarning(String msg) {
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        StackTraceElement element = new Exception().getStackTrace()[1];
        Intrinsics.checkExpressionValueIsNotNull(element, "Exception().stackTrace[1]");
        Crashlytics.log(Log.WARN, element.getClassName(), msg);
    }

    private DebugLog() {
    }

    static {
        // Single instance; the private constructor prevents any other, although every helper is
        // static.
        INSTANCE = new DebugLog();
    }
}
