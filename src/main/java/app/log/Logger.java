package app.log;

import android.util.Log;

import java.util.Arrays;

public class Logger {
    private static final String TAG = "Logger2";

    public static void debug(String msg, Object... args){
        Log.d(TAG, args.length == 0 ? msg : msg + Arrays.toString(args));
    }

    public static void info(String msg){
        Log.i(TAG, msg);
    }

    public static void verbose(String msg){
        Log.v(TAG, msg);
    }

    public static void error(String msg, Object... args){
        Log.e(TAG, args.length == 0 ? msg : msg + Arrays.toString(args));
    }

    public static void e(String msg){
        Log.e(TAG, msg);
    }

    public static void logDebug(String msg){
        debug(msg);
    }

    public static void logInfo(String msg){
        info(msg);
    }

    public static void logError(String msg){
        error(msg);
    }
}
