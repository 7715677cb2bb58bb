package com.melnofen.android.uitls;

/**
 * Reads and writes the same "my_preferences" file as PrefStore, so a key written through either
 * class is read back through the other.
 */
public class SpUtils extends PrefStore {

    public static String getString(String key, String defaultValue) {
        return getString2(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return getInt2(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getBoolean2(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return contains2(key) ? getLong2(key, 0) : defaultValue;
    }

    public static float getFloat(String key, float defaultValue) {
        return getFloat2(key, defaultValue);
    }

    public static boolean contains(String key) {
        return contains2(key);
    }
}
