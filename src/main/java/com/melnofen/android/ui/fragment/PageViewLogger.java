package com.melnofen.android.ui.fragment;

import app.notification2.Logger;

/**
 * Notes in the log which page the user opened, by its class name.
 */
public final class PageViewLogger {
    public static void logPageView(String pageName) {
        Logger.log("PageView", pageName);
    }
}
