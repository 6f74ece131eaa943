/*
 * Wraps android.util.Log so that every call is dropped unless debugEnabled is set, and it starts
 * false. The default tag is the app's name string resource.
 */
package app.util;

import android.text.TextUtils;
import android.util.Log;

import com.knifehit.cash.bounty.R;
import com.bridarel.knifehit.bounty.KnifeApp;

public class Logger {
    /**
     * Read when the class first loads, so the application context must already be available before
     * any Logger use.
     */
    public static final String appName = KnifeApp.getContext().getString(R.string.app_name);
    public static final String tag = appName;
    public static boolean debugEnabled = false;

    public static void debug(String tag, String msg) {
        if (debugEnabled) Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (debugEnabled) Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        if (debugEnabled) Log.w(tag, msg);
    }

    /**
     * Beyond the debug switch, null or empty messages are also skipped here.
     */
    public static void error(String tag, String msg) {
        if (debugEnabled) {
            if (!TextUtils.isEmpty(msg)) {
                Log.e(tag, msg);
            }
        }
    }

    /**
     * Uses the app-name tag instead of a caller-supplied one.
     */
    public static void errorWithTag(String msg) {
        if (debugEnabled) {
            Log.e(tag, msg);
        }
    }
}
