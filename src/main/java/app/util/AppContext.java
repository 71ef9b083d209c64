package app.util;

import android.app.Application;

/**
 * The application, set once by BaseApplication.onCreate, for code that has no context of its own.
 */
public final class AppContext {
    public static Application context;

    public static String getString(int id) {
        return context.getString(id);
    }
}
