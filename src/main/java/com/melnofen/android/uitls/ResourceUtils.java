/*
 * Reads string resources through the application instance, so callers need no Context.
 */
package com.melnofen.android.uitls;

import com.melnofen.android.MyApp;

public class ResourceUtils {

    public static String getString(int resId) {
        return MyApp.instance.getResources().getString(resId);
    }
}
