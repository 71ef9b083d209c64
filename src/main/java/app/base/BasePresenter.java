package app.base;

import android.content.Context;

/**
 * Base of a helper that works for a screen and needs its context.
 */
public class BasePresenter {
    public Context context;

    public BasePresenter(Context context) {
        this.context = context;
    }
}
