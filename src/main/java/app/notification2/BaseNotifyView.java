/*
 * Base for a view shown as an in-app notification: the constructor inflates the subclass's layout,
 * lets the subclass look up its child views, then wires click listeners for the ids it lists. A
 * click the subclass reports as handled dismisses the notification through the shared
 * NotificationQueue. The queue is keyed by the type of the CustomNotification passed to
 * setNotification, so that must be set before any dismissal. Gravity defaults to top.
 */
package app.notification2;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.melnofen.android.api.BottomPushBean;
import com.melnofen.android.widget.custom_notification.CustomNotification;

public abstract class BaseNotifyView<T> {
    public CustomNotification<T> notification;
    public final Activity activity;
    public View contentView;
    public int gravity = Gravity.TOP;
    public ItemClickListener itemListener;
    /**
     * Runs the subclass hooks before the subclass constructor body and its field initializers, so
     * subclass fields assigned in onViewCreated must not carry initializers, which would overwrite
     * them.
     */
    public BaseNotifyView(@NonNull Activity activity) {
        this.activity = activity;
        inflateLayout();
    }

    public final void inflateLayout() {
        int layoutRes = getLayoutRes();
        // A zero resource id means no layout, so fail at once instead of inflating nothing.
        if (layoutRes == 0) {
            throw new IllegalArgumentException("layout res is illegal!");
        }
        contentView = LayoutInflater.from(activity).inflate(layoutRes, null);
        onViewCreated(contentView);
        bindClickViews(contentView);
    }

    public final void bindClickViews(View view) {
        if (view == null) {
            return;
        }
        for (int i : getClickIds()) {
            // Zero ids are skipped; ids not found in the view give null, which bindClickListener
            // ignores.
            if (i == 0) {
                continue;
            }
            bindClickListener(view.findViewById(i));
        }

    }

    public static void dismissOnClick(BaseNotifyView notify) {
        notify.dismiss();
    }

    public void onViewCreated(View view) {
    }

    @CallSuper
    public void setNotification(CustomNotification<T> notification) {
        this.notification = notification;
    }

    public Activity getActivity() {
        return activity;
    }

    public int getGravity() {
        return gravity;
    }


    public View getView() {
        return contentView;
    }

    public void onShow() {

    }

    public final void dismiss() {
        // Needs setNotification to have been called first, since the queue entry is found by
        // notification.type.
        NotificationQueue.getInstance().dismiss(notification.type);
    }

    public abstract boolean handleClick(View view, int id);

    public abstract int[] getClickIds();

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    @LayoutRes
    public abstract int getLayoutRes();

    public final void bindClickListener(View v) {
        if (v == null) {
            return;
        }
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // a click the subclass reports as handled closes the notification
                if (handleClick(v, v.getId())) {
                    dismissOnClick(BaseNotifyView.this);
                }
            }
        });

    }

    public void setItemListener(ItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public interface ItemClickListener {
        void onItemClick(BottomPushBean.ItemBean item);
    }

}
