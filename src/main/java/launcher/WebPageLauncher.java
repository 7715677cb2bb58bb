/*
 * Static aliases over DeepLinkRouter. Titled variants go to openWebWithTitle, the checked variants
 * to openWebWithCheck, the untitled url variants to DeepLinkRouter.open, and openUri to handleUri,
 * so no name adds behaviour of its own.
 */
package launcher;

import android.app.Activity;
import android.net.Uri;

import app.links.DeepLinkRouter;

/**
 * The web and deep-link openers of DeepLinkRouter under the names the home and casino screens use.
 */
public class WebPageLauncher extends DeepLinkRouter {

    public static void open(Activity activity, String url, String title) {
        openWebWithTitle(activity, url, title);
    }

    public static void openWithCheck(Activity activity, String url, String title, boolean checkLogin) {
        openWebWithCheck(activity, url, title, checkLogin);
    }

    /**
     * Same call as openWithCheck; checkLogin is passed through unchanged, so whether login is
     * checked still depends on the flag.
     */
    public static void openWithLogin(Activity activity, String url, String title, boolean checkLogin) {
        openWebWithCheck(activity, url, title, checkLogin);
    }

    public static void openUrl(Activity activity, String url) {
        DeepLinkRouter.open(activity, url);
    }

    public static void openUrl(Activity activity, String url, String title) {
        openWebWithTitle(activity, url, title);
    }

    public static void openWebPage(Activity activity, String url, String title) {
        openWebWithTitle(activity, url, title);
    }

    /**
     * Same route as openUrl(activity, url).
     */
    public static void launch(Activity activity, String url) {
        DeepLinkRouter.open(activity, url);
    }

    public static void launchTitled(Activity activity, String url, String title) {
        openWebWithTitle(activity, url, title);
    }

    public static void openUri(Activity activity, Uri uri) {
        handleUri(activity, uri);
    }
}
