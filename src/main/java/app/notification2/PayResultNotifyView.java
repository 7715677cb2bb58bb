/*
 * Notification view for a payment result: the constructor parses a JSON string, fills the message
 * text from its content and remark, and picks a success or failure icon from the payment status.
 * Pressing btn_click is reported as handled and so closes the notification.
 */
package app.notification2;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.MyApp;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.widget.custom_notification.CustomNotification;
import com.melnofen.androidgsavvggplay.R;

public class PayResultNotifyView extends BaseNotifyView<Void> {

    public TextView messageView;
    public ImageView iconView;


    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // Runs from the base constructor, so these views already exist when the constructor body
        // below uses them.
        messageView = (TextView) view.findViewById(R.id.tv_custom_content);
        iconView = (ImageView) view.findViewById(R.id.iv_custom_icon);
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
        return R.layout.notify_custom_view;
    }

    public PayResultNotifyView(@NonNull Activity activity, String json) {
        super(activity);
        this.json = json;
        JSONObject root = JSON.parseObject(json);
        content = root.getString("content");
        JSONObject payRlt = root.getJSONObject("payRlt");
        // When payRlt is absent, every payment field keeps its default.
        if (payRlt != null) {
            errorCode = payRlt.getIntValue("error");
            payStatus = payRlt.getIntValue("payStatus");
            payType = payRlt.getString("payType");
            prompt = payRlt.getString("prompt");
            amount = payRlt.getString("amount");
            remark = payRlt.getString("remark");
        }
        if (!AppUtils.isBlank(content)) {
            // Remark prefixes content, e.g. remark "Order " and content "paid" give "Order paid";
            // a blank content leaves the layout's own text.
            messageView.setText(String.format("%s%s", AppUtils.isBlank(remark) ? "" : remark, content));
        }

        // Only status 1 counts as success; getIntValue yields 0 for a missing key, so an absent
        // status also shows the failure icon.
        if (payStatus == 1) {
            iconView.setImageDrawable(MyApp.instance.getResources().getDrawable(R.mipmap.order_success));
        } else {
            iconView.setImageDrawable(MyApp.instance.getResources().getDrawable(R.mipmap.order_failed));
        }
    }

    public int errorCode;
    public int payStatus;
    public String payType;
    public String prompt;
    public String amount;
    public String remark;
    public String content;

    /**
     * Raw JSON text kept as received.
     */
    public String json;
}
