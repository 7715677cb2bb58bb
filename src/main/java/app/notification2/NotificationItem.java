/*
 * Wraps one CustomNotification in a queue entry that pairs it with a view, compares entries by
 * duration and treats two entries as equal when their notification types match. NotificationQueue
 * relies on that equality for contains, indexOf and remove, and on the duration comparison to
 * order the queue. show, setVisible, animateOut and isShowing all delegate to the view.
 */
package app.notification2;

import android.animation.Animator;

import androidx.annotation.NonNull;

import com.melnofen.android.widget.custom_notification.CustomNotification;

public class NotificationItem {
    public static final int PRIORITY_EQUAL = 0;
    public static final int PRIORITY_HIGHER = 1;
    public static final int PRIORITY_LOWER = 2;
    public final NotificationView<CustomNotification> view;
    public CustomNotification notification;

    public NotificationItem(CustomNotification notification, NotificationQueue host) {
        this.view = new CustomNotificationView(host);
        this.notification = notification;
    }

    /**
     * 比较通知的优先级
     * @return -1 未比较，0 相同，1 高优先级，2低优先级
     */
    public int comparePriority(@NonNull NotificationItem item) {
        if (getNotification() != null && item.getNotification() != null) {
            // A longer duration ranks higher. Durations 5000 and 3000 give a diff of 2000, so the
            // result is PRIORITY_HIGHER. Swapping them gives PRIORITY_LOWER, and equal durations
            // give PRIORITY_EQUAL.
            int diff = getNotification().duration - item.getNotification().duration;
            return diff > 0 ? PRIORITY_HIGHER : (diff < 0 ? PRIORITY_LOWER : PRIORITY_EQUAL);
        } else {
            return -1;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof NotificationItem) {
            CustomNotification notification = ((NotificationItem) obj).notification;
            // Two items match when both notifications are non-null and share a type, or when they
            // are the same object. Because of this, a queue holds at most one entry per type once
            // enqueue has merged duplicates.
            return (notification != null && getNotification() != null && notification.type == getNotification().type) || super.equals(obj);
        }
        return false;
    }

    public void setVisible(boolean visible) {
        view.setVisible(visible);
    }

    public void animateOut(Animator.AnimatorListener listener) {
        view.animateOut(notification, listener);
    }

    public CustomNotification getNotification() {
        return notification;
    }

    public int getPriority() {
        return notification == null ? -1 : notification.duration;
    }

    @Override
    public int hashCode() {
        // Hashes by type, matching equals. Items without a notification all hash to -1.
        return notification == null ? -1 : notification.type;
    }

    public void show() {
        view.show(notification);
    }


    public boolean isShowing() {
        return view.isShowing();
    }
}
