/*
 * Keeps a priority-ordered queue of notifications whose head is the one on screen, and drives
 * showing, preempting and dismissing through a Handler. post and dismiss only send messages, and
 * NotificationHandler turns them back into showNotification and dismissById calls on its looper.
 * enqueue merges same-type entries and places new ones by duration. showNotification shows the
 * head or animates out the current head when a longer-duration notification arrives. Dismissing
 * the head animates it out and then shows the new head.
 */
package app.notification2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melnofen.android.widget.custom_notification.CustomNotification;

import java.util.LinkedList;

public class NotificationQueue {
    public static volatile NotificationQueue instance;
    public final LinkedList<NotificationItem> queue = new LinkedList<>();
    /**
     * The handler uses the no-argument Handler constructor, so it is tied to the looper of the
     * thread that first builds the singleton.
     */
    public final NotificationHandler handler = new NotificationHandler(this);

    /**
     * Double-checked lazy singleton. The volatile field makes a fully built instance visible to
     * other threads.
     */
    public static NotificationQueue getInstance() {
        if (instance == null) {
            synchronized (NotificationQueue.class) {
                if (instance == null) {
                    instance = new NotificationQueue();
                }
            }
        }
        return instance;
    }

    @Nullable
    public final NotificationItem findById(int type) {
        for (NotificationItem item : queue) {
            if (item.notification == null || type != item.notification.type) {
                continue;
            }
            return item;
        }
        return null;
    }

    /**
     * Dismisses the head. Its exit animation then shows whichever item becomes the new head.
     */
    public void showNext() {
        if (this.queue.isEmpty()) {
            return;
        }

        dismissItem(queue.getFirst());
    }

    public void dismissById(int type) {
        NotificationItem item = findById(type);
        if (item != null) {
            dismissItem(item);
        }
    }

    public final void dismissItem(final NotificationItem item) {
        if (queue.isEmpty()) {
            return;
        }

        if (item == null) {
            return;
        }
        // The head's notification must be non-null, because getHost().onShow() is called on it
        // here. This happens before any removal, even when item is not the head.
        CustomNotification prevNotification = queue.getFirst().notification;
        prevNotification.getHost().onShow();
        // Only dismissing the head starts an exit animation and a follow-up show. A queued item
        // that is not the head is removed and hidden with no animation.
        boolean shouldShowAfterAnimator = item == queue.getFirst();
        removeItem(item);
        item.setVisible(false);
        if (shouldShowAfterAnimator) {
            // After the animation ends, the new head goes through showNotification. Its type
            // matches the head itself, so enqueue merges it into itself and the head is shown if
            // it is not already showing.
            item.animateOut(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!getQueue(NotificationQueue.this).isEmpty()) {
                        // 继续展示下一个通知
                        showNotification(getQueue(NotificationQueue.this).getFirst().notification);
                    }
                }
            });
        }
    }

    /**
     * Placement rules: an empty queue takes the item as head. A same-type entry already in the
     * queue has its content replaced and nothing is added. A longer duration than the head's goes
     * in front. Anything else goes just before the first entry it outranks, or at the end.
     */
    public final void enqueue(@NonNull CustomNotification customNotification) {
        NotificationItem item = new NotificationItem(customNotification, this);
        if (queue.isEmpty()) {
            queue.offerFirst(item);
        } else if (queue.contains(item)) {
            NotificationItem existingItem = queue.get(queue.indexOf(item));
            existingItem.getNotification().setContent(customNotification.getContent(), true);
        } else {
            if (shouldPreempt(customNotification)) {
                queue.offerFirst(item);
            } else {
                NotificationItem lowerPriority = null;
                // Example with queue durations [5000, 3000, 1000] and a new 2000. Against 5000 and
                // 3000 it compares LOWER, and against 1000 it compares HIGHER, so it is inserted
                // at index 2 and the queue becomes [5000, 3000, 2000, 1000]. Equal durations land
                // after existing ones.
                for (NotificationItem i : queue) {
                    if (item.comparePriority(i) == NotificationItem.PRIORITY_HIGHER) {
                        lowerPriority = i;
                        break;
                    }
                }
                if (lowerPriority == null) {
                    queue.offerLast(item);
                } else {
                    queue.add(queue.indexOf(lowerPriority), item);
                }
            }
        }
    }

    public final boolean shouldPreempt(CustomNotification customNotification) {
        // Preempt when there is no head to compare against, or when the head's duration is
        // strictly less than the new one. A tie never preempts.
        return queue.isEmpty() || queue.getFirst().notification == null || queue.getFirst().getPriority() < customNotification.getDuration();
    }

    public final void sendDismissMessage(int type) {
        if (handler == null) {
            return;
        }

        // The type is offset by 2 so it never collides with what 1, the show message.
        // NotificationHandler reads only what, not the "type" extra.
        Message msg = handler.obtainMessage(type + 2);
        Bundle data = new Bundle();
        data.putInt("type", type);
        msg.setData(data);
        msg.sendToTarget();
    }

    public final void sendShowMessage(CustomNotification notification) {
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage(1);
        Bundle data = new Bundle();
        data.putParcelable("notification", notification);
        msg.setData(data);
        msg.sendToTarget();
    }


    /**
     * Must run on the handler's looper, because post sends its work there. Any exception is caught
     * and printed, so a failed show leaves the queue as far as it got.
     */
    public void showNotification(@NonNull final CustomNotification notification) {
        try {
            if (this.queue.isEmpty()) {
                // 如果队列为空，则直接显示该通知
                enqueue(notification);
                this.queue.getFirst().show();
            } else if (notification.type == queue.getFirst().notification.type) {
                // 同一类型通知
                enqueue(notification);
                // enqueue merged this notification into the head of the same type. Show the head
                // only if it is not already visible, to avoid showing it twice.
                NotificationItem cur = queue.getFirst();
                if (!cur.isShowing()) {
                    cur.show();
                }
            } else {
                if (shouldPreempt(notification)) {
                    // The current head is captured before enqueue puts the new item in front.
                    // After this the old head stays in the queue behind the new one.
                    final NotificationItem current = queue.getFirst();
                    enqueue(notification); // 将新通知插入到队列中
                    // 发送一条消息，通知当前请求消失
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            current.animateOut(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    // 消失后显示下一个通知
                                    if (!getQueue(NotificationQueue.this).isEmpty()) {
                                        getQueue(NotificationQueue.this).getFirst().show();
                                    }
                                }
                            });
                        }
                    });
                } else {
                    // A notification that does not outrank the head waits in the queue, placed by
                    // enqueue's duration rules.
                    enqueue(notification); // 将新通知添加到队列中
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void scheduleDismiss(final int type, int delay) {
        if (this.handler == null || delay == 0) {
            return;
        }
        // 发送一条延时消息，通知当前请求消失
        this.handler.removeMessages(2 + type);
        // Cancels any pending dismiss for the same type first, so calling again restarts the
        // timer. For example, type 3 with a delay of 3000 sends what 5 after 3 s, and a second
        // call at 2 s pushes it out to 5 s. A delay of 0 schedules nothing.
        this.handler.sendEmptyMessageDelayed(2 + type, delay);
    }

    public static LinkedList<NotificationItem> getQueue(NotificationQueue manager) {
        return manager.queue;
    }

    public void dismiss(int type) {
        sendDismissMessage(type);
    }


    public void post(final CustomNotification notification) {
        sendShowMessage(notification);
    }

    public final void removeItem(NotificationItem notificationItem) {
        if (notificationItem == null) {
            return;
        }
        // LinkedList.remove(Object) uses equals, so this removes the first entry of the same type,
        // not necessarily this exact object.
        queue.remove(notificationItem);
    }
}
