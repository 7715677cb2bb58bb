package callback;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.melnofen.android.api.BottomPushBean;

import app.notification2.BaseNotifyView;

/**
 * A push notice shown through CustomNotification (see BaseNotifyView) whose item clicks go to an
 * ItemSelectListener, the screen that posts the click and shows the next notice.
 */
public abstract class CallbackHost<T> extends BaseNotifyView<T> {

    public CallbackHost(@NonNull Activity activity) {
        super(activity);
    }

    public void setItemSelectListener(final ItemSelectListener listener) {
        setItemListener(new ItemClickListener() {
            @Override
            public void onItemClick(BottomPushBean.ItemBean item) {
                listener.onPushItem(item);
            }
        });
    }

    public interface ItemSelectListener {
        void onPushItem(BottomPushBean.ItemBean bean);
    }
}
