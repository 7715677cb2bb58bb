/*
 * Builds an image-only notice for one push item, passing FILL_VERTICAL to setGravity. A tap on the
 * image view's id opens the item's details through the listener, and the close id dismisses it
 * through the listener. onViewCreated binds the views during super(activity), and the constructor
 * then loads the image. onShow reports the item to the base itemListener.
 */
package app.notification2;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.melnofen.android.api.BottomPushBean;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.widget.custom_notification.CustomNotification;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class TransparentBottomNotice extends BaseNotifyView<Void> {
    public LinearLayout container;
    public LinearLayout closeView;
    public ImageView imageView;
    public final BottomNoticeListener listener;
    public final BottomPushBean.ItemBean item;
    /**
     * item must be non-null because img is read here. imageView must already be bound by
     * onViewCreated when super(activity) returns. It has no initializer, so that binding is not
     * reset afterwards.
     */
    public TransparentBottomNotice(@NonNull Activity activity, BottomPushBean.ItemBean item, BottomNoticeListener listener) {
        super(activity);
        this.listener = listener;
        this.item = item;
        // A blank img hides the only content view with GONE, leaving just the close view.
        // Otherwise Glide loads the image asynchronously with a 16-pixel corner radius.
        if (!AppUtils.isBlank(item.img)) {
            Glide.with(activity).load(item.img).transform(new RoundedCorners(16)).into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean handleClick(View container, int viewId) {
        switch (viewId){
            // The image's click id is transparent_bottom_notice_img, a different id from
            // iv_bottom_notice_img, which onViewCreated binds to imageView.
            case R.id.transparent_bottom_notice_img: {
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
                R.id.transparent_bottom_notice_img,
                R.id.ll_bottom_notice_close
        };
    }

    @Override
    public void onShow() {
        super.onShow();
        if (itemListener != null && item != null) {
            // Reports the item on each show when both itemListener and item are set.
            itemListener.onItemClick(item);
        }
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        container = view.findViewById(R.id.ll_bottom_notice_container);
        closeView = view.findViewById(R.id.ll_bottom_notice_close);
        imageView = view.findViewById(R.id.iv_bottom_notice_img);
        // The only bound views are the container, close view and image. There is no title, content
        // or button to fill.
        setGravity(Gravity.FILL_VERTICAL);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.notify_home_middle_transparent_custom_view;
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
