package com.melnofen.android.uitls;

/**
 * The "my_preferences" file of PrefStore and SpUtils under the name some callers use.
 */
public class SharedPrefs extends SpUtils {
}
