package app.stream.util;

import android.util.Log;

/**
 * The streaming service's and SDK's log helper. log and logError always write under the caller's
 * tag; logInfo and logWarning write only while debugEnabled, under the SDK tag with the caller's
 * tag in brackets.
 */
public class LogUtil {
    private static final String SDK_TAG = "dlc-sdk::1.2.1.0";

    public static boolean debugEnabled = false;

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        if (debugEnabled) {
            Log.i(SDK_TAG, "[" + tag + "] " + msg);
        }
    }

    public static void logWarning(String tag, String msg) {
        if (debugEnabled) {
            Log.w(SDK_TAG, "[" + tag + "] " + msg);
        }
    }
}
