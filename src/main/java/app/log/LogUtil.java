package app.log;

import android.util.Log;

public class LogUtil {
    // logType 60 logs as debug, 61 as error; other values are ignored
    public static void logMessage(int logType, String tag, String msg){
        if(logType == 60) {
            // A null or empty message is logged as a placeholder text instead.
            Log.d(tag, msg == null || msg.isEmpty()?"Message is Empty!!":msg);
        }else if(logType == 61) {
            Log.e(tag, msg == null || msg.isEmpty()?"Message is Empty!!":msg);
        }
    }
}
