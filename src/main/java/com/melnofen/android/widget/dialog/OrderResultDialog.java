/*
 * Shows the result of a deposit order from a JSON string. Its "param" field picks a success,
 * failure or pending icon, and its "content" field is rendered as HTML with a tag handler for
 * "myfont". A success result posts a deposit-success event when the dialog is built, and a
 * dismissal event when the user closes it with either button. A pending result closes the dialog
 * by itself four seconds after it starts. The parsed object is kept in a field so the click
 * handlers and onStart can read "param" again.
 */
package com.melnofen.android.widget.dialog;

import io.reactivex.functions.Consumer;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.widget.HtmlTagHandler;
import com.melnofen.androidgsavvggplay.R;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class OrderResultDialog extends Dialog {
    private Disposable timerDisposable;
    /**
     * Starts empty so the later has("param") checks still work when content is not valid JSON. In
     * that case the constructor leaves the icon container visible and the status text unset.
     */
    private JSONObject orderJson = new JSONObject();

    public OrderResultDialog(@NonNull final Context context, String content) {
        super(context, R.style.dialog);
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        View mContentview = mLayoutInflater.inflate(R.layout.dialog_deposit, null, false);
        View statusBg = mContentview.findViewById(R.id.jalvedor_order_dialog_icon);
        TextView statusText = mContentview.findViewById(R.id.jalvedor_order_status);
        RelativeLayout iconContainer = mContentview.findViewById(R.id.jalvedor_order_dialog_icon_container);
        try {
            orderJson = new JSONObject(content);
            if (orderJson.has("param")) {
                // The success event is sent as soon as the dialog is constructed, whether or not
                // it is ever shown.
                if ("success".equals(orderJson.getString("param"))) {
                    statusBg.setBackground(context.getResources().getDrawable(R.mipmap.order_success));
                    Message event = new Message();
                    event.what = EventBusAction.ACTION_DEPOSITE_SUCCESS;
                    EventBusUtils.sendEvent(event);
                } else {
                    if ("fail".equals(orderJson.getString("param")))
                        statusBg.setBackground(context.getResources().getDrawable(R.mipmap.order_failed));
                    else if ("pending".equals(orderJson.getString("param")))
                        statusBg.setBackground(context.getResources().getDrawable(R.mipmap.order_pending));
                    else
                        iconContainer.setVisibility(View.GONE);
                }
            } else {
                iconContainer.setVisibility(View.GONE);
            }

            // If "content" is missing, getString throws and the exception is logged. The text
            // stays empty, but an icon already set remains.
            statusText.setText(Html.fromHtml(orderJson.getString("content"),
                    null, new HtmlTagHandler("myfont")));
        } catch (JSONException e) {
            MelnofenUtils.logException(e, 24);
        }

        mContentview.findViewById(R.id.jalvedor_order_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // When "param" is absent, getString throws and the exception is printed. No
                    // event is sent, but the dialog is still dismissed below.
                    if ("success".equals(orderJson.getString("param"))) {
                        Message event = new Message();
                        event.what = EventBusAction.ACTION_DEPOSIT_SUCCESS_DIALOG_DISMISS;
                        EventBusUtils.sendEvent(event);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismiss();

            }
        });

        mContentview.findViewById(R.id.iv_close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // Same handling as the OK button, so both exits report success the same way.
                    if ("success".equals(orderJson.getString("param"))) {
                        Message event = new Message();
                        event.what = EventBusAction.ACTION_DEPOSIT_SUCCESS_DIALOG_DISMISS;
                        EventBusUtils.sendEvent(event);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismiss();
            }
        });
        setContentView(mContentview);
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Only a pending order starts the timer; for any other result the dialog stays until a
            // button is pressed.
            if (orderJson.has("param") && "pending".equals(orderJson.getString("param"))) {
                // Pending orders close themselves after 4 seconds
                timerDisposable = Observable.timer(4, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(@NonNull Long aLong) {
                                // The timer emits once, and disposing here clears the subscription
                                // before the dialog is dismissed.
                                timerDisposable.dispose();
                                try {
                                    if ("success".equals(orderJson.getString("param"))) {
                                        Message event = new Message();
                                        event.what = EventBusAction.ACTION_DEPOSIT_SUCCESS_DIALOG_DISMISS;
                                        EventBusUtils.sendEvent(event);
                                    }
                                    dismiss();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        } catch (JSONException e) {
            MelnofenUtils.logException(e, 9);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disposes a pending timer when the dialog stops early, so it cannot dismiss the dialog
        // later.
        if (timerDisposable != null)
            timerDisposable.dispose();
    }
}
