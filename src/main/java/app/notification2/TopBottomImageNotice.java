/*
 * Builds a top-anchored notice for one push item with a title, content, an optional round-cornered
 * image and an optional button label. onViewCreated binds the widgets during super(activity), and
 * the constructor then fills them from the item. Taps on the button and close ids from getClickIds
 * go to the listener through handleClick. onShow reports the item to the base itemListener.
 */
package app.notification2;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melnofen.android.api.BottomPushBean;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.widget.custom_notification.CustomNotification;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class TopBottomImageNotice extends BaseNotifyView<Void> {
    public LinearLayout container;
    public LinearLayout closeView;
    public ImageView imageView;
    public TextView titleView;
    public TextView contentView4;
    public Button actionButton;
    public final BottomNoticeListener listener;
    public final BottomPushBean.ItemBean item;
    /**
     * item must be non-null, since title, content, img and btnText are read from it. The view
     * fields must already be bound when super(activity) returns. They have no initializers, so the
     * bindings made during the base constructor are kept.
     */
    public TopBottomImageNotice(@NonNull Activity activity, BottomPushBean.ItemBean item, BottomNoticeListener listener) {
        super(activity);
        this.listener = listener;
        this.item = item;
        this.titleView.setText(item.title);
        this.contentView4.setText(item.content);
        if (!AppUtils.isBlank(item.img)) {
            // A non-blank img is loaded asynchronously by Glide with a 16-pixel corner radius. A
            // blank one hides the image view with GONE so the text rows take its place.
            Glide.with(activity).load(item.img).transform(new RoundedCorners(16)).into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }

        // Without a non-blank btnText the layout's own button label remains.
        if (!AppUtils.isBlank(item.btnText)) {
            this.actionButton.setText(item.btnText);
        }
    }


    @Override
    public boolean handleClick(View container, int viewId) {
        // Returns true for the button and close ids even when listener is null, so those taps are
        // always consumed. Other ids return false.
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
        // Fires on every show, but only when both itemListener and item are non-null.
        if (itemListener != null && item != null) {
            itemListener.onItemClick(item);
        }
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        container = view.findViewById(R.id.ll_bottom_notice_container);
        closeView = view.findViewById(R.id.ll_bottom_notice_close);
        imageView = view.findViewById(R.id.iv_bottom_notice_img);
        titleView = view.findViewById(R.id.tv_bottom_notice_title);
        contentView4 = view.findViewById(R.id.tv_bottom_notice_content);
        actionButton = view.findViewById(R.id.button_bottom_notice);
        // Uses TOP, as BottomTextNotice does, with its own layout.
        setGravity(Gravity.TOP);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.notify_home_top_custom_view;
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
