package navigation;

import android.app.Activity;

import app.navigation.LinkNavigator;

/**
 * Opens an H5 page (a path on the link host or a full url) the way LinkNavigator.openWebPage
 * does: known pages get their title and login check.
 */
public class H5Navigator extends LinkNavigator {

    public static void open(Activity activity, String url) {
        openWebPage(activity, url);
    }

    public static void openPath(Activity activity, String path) {
        openWebPage(activity, path);
    }

    public static void openPage(Activity activity, String path) {
        openWebPage(activity, path);
    }

    public static void openUrl(Activity activity, String url) {
        openWebPage(activity, url);
    }
}
