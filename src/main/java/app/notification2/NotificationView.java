/*
 * Lets NotificationItem show, hide, query and animate out a notification view for a value of type
 * T.
 */
package app.notification2;

import android.animation.Animator;

public interface NotificationView<T> {
    void setVisible(boolean isVisible);
    void animateOut(T t, Animator.AnimatorListener listener);
    boolean isShowing();
    void show(T t);
}
