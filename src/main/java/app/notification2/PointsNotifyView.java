/*
 * Notification view showing points earned: the constructor reads pointsNum from a JSON string and
 * shows it with a leading plus sign in the message view. Pressing btn_click is reported as
 * handled, which closes the notification.
 */
package app.notification2;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.widget.custom_notification.CustomNotification;
import com.melnofen.androidgsavvggplay.R;

public class PointsNotifyView extends BaseNotifyView<Void> {

    public TextView messageView;

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // Called from the base constructor, so messageView is set before the constructor body
        // reads it.
        messageView = (TextView) view.findViewById(R.id.tv_custom_content);
        setGravity(Gravity.TOP);
    }

    @Override
    public void setNotification(CustomNotification<Void> notification) {
        super.setNotification(notification);
    }

    @Override
    public boolean handleClick(View view, int id) {
        return id == R.id.btn_click;
    }

    @Override
    public int[] getClickIds() {
        return new int[]{R.id.btn_click};
    }

    @Override
    public int getLayoutRes() {
        return R.layout.notify_points_view;
    }

    public PointsNotifyView(@NonNull Activity activity, String json) {
        super(activity);
        JSONObject object = JSON.parseObject(json);
        String pointsNum = object.getString("pointsNum");

        // A blank value leaves the layout's text; otherwise "20" becomes "+20".
        if (!AppUtils.isBlank(pointsNum)) {
            messageView.setText("+"+pointsNum);
        }
    }

}
