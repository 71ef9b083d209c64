package app.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * One shared toast, shown near the bottom of the screen; its text is replaced on each show.
 */
public final class ToastUtils {
    public static Context context;
    public static Toast toast;

    public static Context getContext() {
        return context;
    }

    public static Toast getToast() {
        if (toast == null) {
            toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        }
        return toast;
    }

    public static void show(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        Toast shown = getToast();
        shown.setText(text);
        shown.setGravity(Gravity.BOTTOM, 0, ScreenUtils.dp2px(60f, context));
        shown.show();
    }
}
