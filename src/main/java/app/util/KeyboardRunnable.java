package app.util;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard from the window of the given view (posted by AppHelper.hideKeyboard).
 */
public final class KeyboardRunnable implements Runnable {
    private final View view;
    private final InputMethodManager inputMethodManager;

    public KeyboardRunnable(View view, InputMethodManager inputMethodManager) {
        this.view = view;
        this.inputMethodManager = inputMethodManager;
    }

    @Override
    public void run() {
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
