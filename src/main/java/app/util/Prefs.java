package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file, opened by BaseApplication.onCreate.
 */
public final class Prefs {
    public static final Prefs prefs = new Prefs();
    public static SharedPreferences preferences;

    public void init(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /** Stores value under key; a null value removes the key. */
    public void put(String key, String value) {
        if (value == null) {
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, value).apply();
        }
    }

    public String get(String key, String def) {
        return preferences.getString(key, def);
    }
}
