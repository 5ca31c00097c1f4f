/*
 * Wraps one private SharedPreferences file, named "app_prefs", with typed getters and setters.
 * Each get* and save* method and clearAll only forwards to its getString, put* or clear twin, so
 * both names read and write the same keys.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences store (login token, profile, remember-me, counters). Missing strings read as "".
 */
public final class PrefsHelper {

    private static final String FILE = "app_prefs";

    private PrefsHelper() {
    }

    private static SharedPreferences prefs(Context context) {
        // Every call looks the store up again by name through the application context, so callers
        // passing different contexts see the same data.
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // A key that was never written comes back as "" rather than null, so callers can test
        // isEmpty() without a null check.
        return prefs(context).getString(key, "");
    }

    public static String getValue(Context context, String key) {
        return getString(context, key);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    public static int getInt(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    public static void putString(Context context, String key, String value) {
        // apply() updates the in-memory values at once, so the next get sees them, but writes to
        // disk in the background.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void saveString(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void saveInt(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static void clear(Context context) {
        // clear() removes every key in this file, including the login token and profile values,
        // not just one group of them.
        prefs(context).edit().clear().apply();
    }

    public static void clearAll(Context context) {
        clear(context);
    }
}
