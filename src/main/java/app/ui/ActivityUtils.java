/*
 * Decides whether a context still belongs to a live activity, unwrapping one ContextWrapper level
 * to find it, and treats any context with no activity behind it as alive.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ActivityUtils {
    public static boolean isAlive(Context context)
    {
        if (context instanceof Activity) {
            return !isFinishedOrDestroyed((Activity) context);
        } else if (context instanceof ContextWrapper && ((ContextWrapper) context).getBaseContext() instanceof Activity) {
            return !isFinishedOrDestroyed((Activity) ((ContextWrapper) context).getBaseContext());
        } else {
            return true;
        }
    }

    public static boolean isFinishedOrDestroyed(Activity activity) {
        // A null activity is reported as finished.
        if (activity == null) return true;
        return activity.isFinishing() || activity.isDestroyed();
    }

}
