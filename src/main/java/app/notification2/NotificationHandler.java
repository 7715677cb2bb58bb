/*
 * Delivers show and dismiss requests to a NotificationQueue on this handler's looper. The queue is
 * held weakly, so the handler keeps nothing alive and drops messages once it is gone. Message what
 * 1 carries a notification in its Bundle. Any other what is read as a dismiss for type what minus
 * 2.
 */
package app.notification2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.melnofen.android.widget.custom_notification.CustomNotification;

import java.lang.ref.WeakReference;

/**
 * 将消息分发给通知管理器
 */
public class NotificationHandler extends Handler {
    public final WeakReference<NotificationQueue> owner;

    public NotificationHandler(NotificationQueue manager) {
        this.owner = new WeakReference<>(manager);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Drops the message if the queue has been collected.
        if (this.owner == null || this.owner.get() == null) {
            return;
        }
        switch (msg.what) {
            case 1: {
                Bundle data = msg.getData();
                // The queue stores the notification under the key "notification" in
                // sendShowMessage. A missing entry makes the message a no-op.
                CustomNotification notification = data.getParcelable("notification");
                if (notification != null) {
                    this.owner.get().showNotification(notification);
                }
                break;
            }
            default:
                // Undoes the +2 offset from sendDismissMessage and scheduleDismiss. For example,
                // type 5 is sent as what 7 and recovered as 7 − 2 = 5.
                int type = msg.what - 2;
                this.owner.get().dismissById(type);
        }
    }
}
