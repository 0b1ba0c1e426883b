/*
 * Stands in for timber.log.Timber, the static logging facade of the Timber library, which is
 * published only as an Android archive that this build cannot compile against: d (debug, with
 * optional format arguments), w (warning), i (info), v (verbose), e (error), each written to
 * android.util.Log.
 */
package timber.log;

import android.util.Log;

public class Timber {
    /**
     * Every call writes to Log under this one tag, whereas Timber logs nothing until a Tree is
     * planted.
     */
    private static final String TAG = "Timber";

    public static void d(String message, Object... args) {
        Log.d(TAG, args.length > 0 ? String.format(message, args) : message);
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void v(String message) {
        Log.v(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
