package app.notification2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melnofen.android.widget.custom_notification.CustomNotification;
import com.melnofen.android.widget.custom_notification.NotifyContainerView;
import com.melnofen.androidgsavvggplay.R;

/**
 * The display side of a queued notification: puts the
 * host's view in a NotifyContainerView on the activity's decor, slides it in, and hides it again
 * after style milliseconds when autoHide is set.
 */
public class CustomNotificationView implements NotificationView<CustomNotification> {
    public final NotificationQueue manager;
    public NotifyContainerView container;
    public boolean showing;

    public CustomNotificationView(NotificationQueue manager) {
        this.manager = manager;
    }

    @Override
    public void setVisible(boolean isVisible) {
        showing = isVisible;
    }

    /**
     * Slides the view out and takes it off the decor; the listener is told at the end, also when
     * nothing was on screen.
     */
    @Override
    public void animateOut(CustomNotification notification, final Animator.AnimatorListener listener) {
        final NotifyContainerView view = container;
        container = null;
        showing = false;
        if (view == null || view.getParent() == null) {
            if (listener != null) listener.onAnimationEnd(null);
            return;
        }
        view.animate().translationY(offset(notification, view)).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ((ViewGroup) view.getParent()).removeView(view);
                if (listener != null) listener.onAnimationEnd(animation);
            }
        }).start();
    }

    @Override
    public boolean isShowing() {
        return showing && container != null && container.getParent() != null;
    }

    @Override
    public void show(final CustomNotification notification) {
        Activity activity = notification.getActivity();
        if (activity == null || activity.isFinishing() || notification.getHost() == null) return;
        View content = notification.getHost().getView();
        if (content.getParent() != null) ((ViewGroup) content.getParent()).removeView(content);
        container = new NotifyContainerView(activity);
        container.setCollapsible(notification.collapsible);
        container.setOnDismissListener(new DismissListener() {
            @Override
            public void onDismiss() {
                manager.dismiss(notification.type);
            }
        });
        container.addView(content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, notification.getHost().getGravity());
        View tabs = activity.findViewById(R.id.app_bottom_tabs);
        if ((params.gravity & Gravity.BOTTOM) == Gravity.BOTTOM && tabs != null && tabs.isShown()) {
            // a bottom notice sits above the home's tab bar, which stays in reach
            int[] at = new int[2];
            tabs.getLocationInWindow(at);
            params.bottomMargin = activity.getWindow().getDecorView().getHeight() - at[1];
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(container, params);
        showing = true;
        final NotifyContainerView view = container;
        view.post(new Runnable() {
            @Override
            public void run() {
                view.setTranslationY(offset(notification, view));
                view.animate().translationY(0).setDuration(300).setListener(null).start();
            }
        });
        if (notification.autoHide) manager.scheduleDismiss(notification.type, notification.getStyle());
    }

    /** Off screen above for a top notice, below for a bottom one. */
    public float offset(CustomNotification notification, View view) {
        boolean bottom = notification.getHost() != null && (notification.getHost().getGravity() & Gravity.BOTTOM) == Gravity.BOTTOM;
        return bottom ? view.getHeight() : -view.getHeight();
    }
}
