/*
 * Reads and writes values in the single private SharedPreferences file "my_preferences", mostly
 * through the application context MyApp.instance, so every method here sees the same store. Every
 * write goes through commit, which blocks the calling thread until the value is written to disk.
 */
package com.melnofen.android.uitls;

import android.content.Context;
import android.content.SharedPreferences;

import com.melnofen.android.MyApp;

/**
 * 工具类 - SharedPreferences读写
 */
public class PrefStore {

    public static boolean getBoolean2(String key, boolean defaultValue) {
        // getSharedPreferences caches one instance per file name, so looking it up on each call
        // does not reread the file.
        SharedPreferences settings = MyApp.instance.getSharedPreferences("my_preferences", Context.MODE_PRIVATE);
        return settings.getBoolean(key, defaultValue);
    }
    /**
     * The Float default is unboxed when passed to getFloat, so a null default throws
     * NullPointerException. putFloat has the same rule for a null value.
     */
    public static Float getFloat2(String key, Float defaultValue) {
        SharedPreferences settings = MyApp.instance.getSharedPreferences("my_preferences", Context.MODE_PRIVATE);
        return settings.getFloat(key, defaultValue);
    }


    /**
     * Reads the same file as the other getters, but opens it through the caller's Context instead
     * of MyApp.instance.
     */
    public static int getIntWithContext(Context mContext, String key, int defaultValue) {
        SharedPreferences settings = mContext.getSharedPreferences("my_preferences", Context.MODE_PRIVATE);
        return settings.getInt(key, defaultValue);
    }
    public static int getInt2(String key, int defaultValue) {
        SharedPreferences settings = MyApp.instance.getSharedPreferences("my_preferences", Context.MODE_PRIVATE);
        return settings.getInt(key, defaultValue);
    }

    /**
     * The int default is widened to long, so -1 becomes -1L. A key stored with putInt instead of
     * putLong makes getLong throw ClassCastException.
     */
    public static long getLong2(String key, int defaultValue) {
        SharedPreferences settings = MyApp.instance.getSharedPreferences("my_preferences", Context.MODE_PRIVATE);
        return settings.getLong(key, defaultValue);
    }

    /**
     * Behaves exactly like getString2, reading the same key with the same default.
     */
    public static String getString(String key, String defaultValue) {
        return getString2(key, defaultValue);
    }

    public static String getString2(String key, String defaultValue) {
        SharedPreferences settings = MyApp.instance.getSharedPreferences("my_preferences", Context.MODE_PRIVATE);
        return settings.getString(key, defaultValue);
    }

    public static boolean contains2(String key) {
        SharedPreferences settings = MyApp.instance.getSharedPreferences("my_preferences", Context.MODE_PRIVATE);
        return settings.contains(key);
    }

    /**
     * Removing an absent key still commits and leaves the file unchanged. Afterwards contains2
     * returns false and the getters return their defaults.
     */
    public static void remove(String key) {
        SharedPreferences settings = MyApp.instance.getSharedPreferences("my_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(key);
        editor.commit();
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences settings = MyApp.instance.getSharedPreferences("my_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
    public static void putFloat(String key, Float value) {
        SharedPreferences settings = MyApp.instance.getSharedPreferences("my_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    public static void putInt(String key, int value) {
        SharedPreferences settings = MyApp.instance.getSharedPreferences("my_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void putLong(String key, long value) {
        SharedPreferences settings = MyApp.instance.getSharedPreferences("my_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static void putString(String key, String value) {
        SharedPreferences settings = MyApp.instance.getSharedPreferences("my_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // SharedPreferences treats a null value as removal of the key.
        editor.putString(key, value);
        editor.commit();
    }
}
