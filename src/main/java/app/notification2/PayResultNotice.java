/*
 * Builds a top-anchored notice from a payment-result JSON string. The title shows the remark
 * followed by the content, and the icon reflects success or failure. onViewCreated binds the text
 * and icon views, and the constructor fills them right after super(activity). Its only click id is
 * consumed with no further action.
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

public class PayResultNotice extends BaseNotifyView<Void> {
    public String json;
    public String content;
    public String prompt;
    public String remark;
    public String payType;
    public String amount;
    public int errorCode;
    public int payStatus;
    public TextView titleView;

    public ImageView iconView;

    public PayResultNotice(@NonNull Activity activity, String payJson) {
        super(activity);
        this.json = payJson;
        // The local JSONObject named json hides the String field json for the rest of the
        // constructor. payJson must parse to an object, because getString is called on the result
        // without a check.
        JSONObject json = JSON.parseObject(this.json);
        this.content = json.getString("content");
        JSONObject payRlt = json.getJSONObject("payRlt");
        if (payRlt != null) {
            // getIntValue gives 0 for a missing key. Without payRlt the fields keep their
            // defaults: 0 for errorCode and payStatus, null for the strings.
            this.errorCode = payRlt.getIntValue("error");
            this.payStatus = payRlt.getIntValue("payStatus");
            this.payType = payRlt.getString("payType");
            this.prompt = payRlt.getString("prompt");
            this.amount = payRlt.getString("amount");
            this.remark = payRlt.getString("remark");
        }
        if (!AppUtils.isBlank(content)) {
            // A blank remark contributes an empty string. A remark of "Order 12: " and content
            // "paid" produce "Order 12: paid". When content is blank, titleView keeps its layout
            // text.
            String showContent = String.format("%s%s", AppUtils.isBlank(remark) ? "" : remark, content);
            titleView.setText(showContent);
        }

        // Only a payStatus of exactly 1 shows the success icon. Every other value, including the
        // default 0, shows the failed one.
        if (payStatus == 1) {
            iconView.setImageDrawable(MyApp.instance.getResources().getDrawable(R.mipmap.order_success));
        } else {
            iconView.setImageDrawable(MyApp.instance.getResources().getDrawable(R.mipmap.order_failed));
        }
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        titleView = view.findViewById(R.id.tv_custom_content);
        iconView = view.findViewById(R.id.iv_custom_icon);
        setGravity(Gravity.TOP);
    }

    @Override
    public void setNotification(CustomNotification<Void> notification) {
        super.setNotification(notification);
    }

    @Override
    public int[] getClickIds() {
        return new int[]{
                R.id.btn_click
        };
    }

    @Override
    public boolean handleClick(View container, int viewId) {
        // A tap on btn_click is reported as handled but triggers nothing else.
        return viewId == R.id.btn_click;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.notify_custom_view;
    }

}
