package app.util;

import android.view.View;

/**
 * Shows or hides a view: hidden views are GONE.
 */
public final class ViewVisibility {
    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setGone(View view, boolean gone) {
        view.setVisibility(gone ? View.GONE : View.VISIBLE);
    }
}
