/*
 * Stands in for j.a.a_2, the obfuscated name of a static logging facade that no registry serves
 * under this name: a (debug, with optional format arguments), b (warning), c (info), d (verbose),
 * e (error), each written to android.util.Log.
 */
package j.a;

import android.util.Log;

public class a_2 {
    private static final String TAG = "a_2";

    public static void a(String message, Object... args) {
        Log.d(TAG, args.length > 0 ? String.format(message, args) : message);
    }

    public static void b(String message) {
        Log.w(TAG, message);
    }

    public static void c(String message) {
        Log.i(TAG, message);
    }

    public static void d(String message) {
        Log.v(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
