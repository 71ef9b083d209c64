package app.helper;

import android.app.Application;
import android.content.Context;
import android.os.Vibrator;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.log.LogManager;
import app.util.KeyboardRunnable;

import java.text.MessageFormat;

/**
 * Static app-wide helpers: an info log written both to the in-app LogManager buffer and to Logcat,
 * and a keyboard hide delayed on the view's message queue.
 */
public final class AppHelper {
    public static Application application;

    // 振动管理器(震动功能对象)
    public static Vibrator vibrator;

    public static void logInfo(String source, String message) {
        LogManager logManager = LogManager.instance;
        // Locks on the shared LogManager instance so each line's add and flush happen together.
        synchronized (logManager) {
            // For source Net and message connected this yields a timestamp followed by I/Net:
            // connected.
            String line = MessageFormat.format("{0} {1}/{2}: {3}",
                    DateFormat.format("yyyy-MM-dd kk:mm.sss", System.currentTimeMillis()).toString(), "I", source, message);
            logManager.lines.add(line);
            logManager.flush();
        }
        // The char 'I' joined with the string gives the tag I-, followed by the source, for
        // example I-Net.
        Log.i('I' + "-" + source, message);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // Hides the keyboard after 88 ms instead of at once; nothing happens when no input
            // method service is returned.
            view.postDelayed(new KeyboardRunnable(view, inputMethodManager), 88L);
        }
    }
}
