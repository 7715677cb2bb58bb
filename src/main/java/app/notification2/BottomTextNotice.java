/*
 * Builds a top-anchored notice that shows one push item's title and an optional button label, and
 * passes button and close taps to a listener. onViewCreated binds the widgets and the constructor
 * then fills them, so they must be bound by the time super(activity) returns. getClickIds names
 * the two views whose taps reach handleClick. onShow reports the item to the base itemListener.
 */
package app.notification2;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melnofen.android.api.BottomPushBean;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.widget.custom_notification.CustomNotification;
import com.melnofen.androidgsavvggplay.R;

public class BottomTextNotice extends BaseNotifyView<Void> {
    public LinearLayout container;
    public LinearLayout closeView;
    public TextView titleView;
    public Button actionButton;
    public final BottomNoticeListener listener;
    public final BottomPushBean.ItemBean item;
    /**
     * item must be non-null because its title is read here. listener may be null, and then taps
     * are still consumed but nothing is called back. The view fields have no initializers, so a
     * binding made by onViewCreated during super(activity) is not reset when the base constructor
     * returns.
     */
    public BottomTextNotice(@NonNull Activity activity, BottomPushBean.ItemBean item, BottomNoticeListener listener) {
        super(activity);
        this.listener = listener;
        this.item = item;
        this.titleView.setText(item.title);
        // When btnText is blank, the button keeps the label from the layout.
        if (!AppUtils.isBlank(item.btnText)) {
            this.actionButton.setText(item.btnText);
        }
    }

    @Override
    public boolean handleClick(View container, int viewId) {
        // Returns true for both ids listed in getClickIds, with or without a listener. Any other
        // id returns false, so that tap counts as unhandled.
        switch (viewId){
            case R.id.button_bottom_notice: {
                if (listener != null) {
                    listener.onDetailClick(item);
                }
                return true;
            }
            case R.id.ll_bottom_notice_close: {
                if (listener != null) {
                    listener.onCloseClick(item);
                }
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    public int[] getClickIds() {
        return new int[]{
                R.id.button_bottom_notice,
                R.id.ll_bottom_notice_close
        };
    }

    @Override
    public void onShow() {
        super.onShow();
        // Each time the notice is shown, the same item is reported to itemListener if one is set.
        if (itemListener != null && item != null) {
            itemListener.onItemClick(item);
        }
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        container = view.findViewById(R.id.ll_bottom_notice_container);
        closeView = view.findViewById(R.id.ll_bottom_notice_close);
        titleView = view.findViewById(R.id.tv_bottom_notice_title);
        actionButton = view.findViewById(R.id.button_bottom_notice);
        // This notice is anchored at TOP. The image notices use BOTTOM or FILL_VERTICAL.
        setGravity(Gravity.TOP);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.notify_coupon_notice_view;
    }

    @Override
    public void setNotification(CustomNotification<Void> notification) {
        super.setNotification(notification);
    }

    public interface BottomNoticeListener {
        void onDetailClick(BottomPushBean.ItemBean item);
        void onCloseClick(BottomPushBean.ItemBean item);
    }
}
