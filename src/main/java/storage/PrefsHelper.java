/*
 * Wraps a single SharedPreferences file, named after the package, in static getters and putters.
 * Getters return fixed defaults for missing keys. Putters skip empty keys and write with apply.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the app's one SharedPreferences file. init must run before any other call.
 * Hidden keys are empty: they name no entry, so nothing is stored under them and lookups by them
 * miss.
 */
public class PrefsHelper {
    /**
     * Null until init runs, so any getter or putter called earlier throws NullPointerException.
     */
    private static SharedPreferences prefs;

    public static void init(Context context) {
        // The file name comes from the package name, so calling init again only swaps in a
        // reference to the same file.
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /** False when unset. */
    public static boolean getBoolean(String key) {
        // A key stored with a different type makes SharedPreferences throw ClassCastException.
        return prefs.getBoolean(key, false);
    }

    /** 0 when unset. */
    public static int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    /** null when unset. */
    public static String getString(String key) {
        return prefs.getString(key, null);
    }

    public static void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a getter called
        // right after already sees the value. A null key throws at isEmpty.
        if (!key.isEmpty()) prefs.edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        if (!key.isEmpty()) prefs.edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        if (!key.isEmpty()) prefs.edit().putLong(key, value).apply();
    }

    public static void putString(String key, String value) {
        if (!key.isEmpty()) prefs.edit().putString(key, value).apply();
    }
}
