/*
 * Hosts a full-width, bottom-aligned withdrawal dialog whose content is one of four pages managed
 * by PageSwitcher under the names "Main", "Prog", "Succ" and "Fail", starting on "Main". While
 * registered on the event bus, it turns ACTION_PUSH_WITHDRAW pushes into a switch to the success
 * or failure page and passes the result data to that page. The close icon, or a PageSwitcher event
 * with tag 999, dismisses the dialog and calls resultListener.onDismiss, so setResultListener must
 * be called before either can happen.
 */
package com.melnofen.android.widget.dialog.kewithdraw;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.payment.PaymentDialogFragment;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.androidgsavvggplay.R;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import container.PageSwitcher;

import container.FragmentContainer;


////////////////////////////////////////////////////////////////////////////////////////////////////
// @formatter:off
/**
@brief Common base dialog to contain all dialog paging frames.
 */
// @formatter:on
////////////////////////////////////////////////////////////////////////////////////////////////////
@FragmentContainer(containerViewIDs = {R.id.withdraw_dialogfragment_container})
public class WithdrawKeBaseDialogFragment extends DialogFragment {

    ///////////////////////////////////
    // Common Inner Data
    ///////////////////////////////////

    WithdrawKeDialog dialog;
    // Sub-pages registered with PageSwitcher in setupPages under "Main", "Prog", "Succ" and
    // "Fail".
    WithdrawKeInProgress progressFragment;
    WithdrawKeInSuccess successFragment;
    WithdrawKeInFailed failedFragment;
    private ImageView closeButton;

    // Stays null until setResultListener is called; both dismiss paths call onDismiss on it
    // without a null check.
    PaymentDialogFragment.DismissListener resultListener = null;

    ///////////////////////////////////
    // Static Factory
    ///////////////////////////////////

    /* New instance of dialog. */
    public static WithdrawKeBaseDialogFragment newInstance() {
        // Takes no arguments; callers configure it only through setResultListener.
        WithdrawKeBaseDialogFragment fragment = new WithdrawKeBaseDialogFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window layout is applied here, once the dialog window exists, and again in onResume.
        getDialog().setCanceledOnTouchOutside(false);
        updateWindowLayout();
        View view = inflater.inflate(R.layout.dialogfragment_withdraw_ke_base, container, false);
        closeButton = view.findViewById(R.id.close_iv);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WithdrawKeBaseDialogFragment.this.dismiss();
                resultListener.onDismiss();
            }
        });

        // Pages are set up before the event bus registration, so a push that arrives right away
        // already has "Succ" and "Fail" to switch to. The registration pairs with the unregister
        // in onDestroy.
        setupPages();
        EventBusUtils.register(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    //Event bus 接收消息处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        Message msg = (Message) event;
        if (msg.what == EventBusAction.ACTION_PUSH_WITHDRAW) {
            Object obj = msg.obj;
            if (obj instanceof String) {
                // The push is a JSON string with a "content" text and a "payRlt" object; a push
                // without payRlt is ignored.
                JSONObject resultJsonObj = JSON.parseObject((String) obj);
                String content = resultJsonObj.getString("content"); // message content
                JSONObject payRlt = resultJsonObj.getJSONObject("payRlt");
                if (payRlt == null) {
                    return;
                }
                // fastjson's getIntValue returns 0 for a missing key. A push lacking payStatus
                // therefore counts as a failure, and one lacking error reports code 0.
                int error = payRlt.getIntValue("error"); // error code if fail
                int payStatus = payRlt.getIntValue("payStatus"); // result
                String payType = payRlt.getString("payType");
                String amount = payRlt.getString("amount");
                // For example, payRlt {"payStatus":1,"amount":"500"} switches to "Succ" and sends
                // "500" there. {"payStatus":2,"error":3,"amount":"500"} builds a FailureInfo with
                // errorCode 3 and the push content, and sends it to "Fail".
                if (payStatus == 1) {    // success
                    PageSwitcher.of(this).goTo("Succ").send("Succ", 0, amount);
                } else {         // failure
                    WithdrawKeInFailed.FailureInfo info = new WithdrawKeInFailed.FailureInfo();
                    info.amount = amount;
                    info.errorCode = error;
                    info.content = content;
                    PageSwitcher.of(this).goTo("Fail").send("Fail", 0, info);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateWindowLayout();
    }

    /* Update dialog window style: bottom-aligned, full width, screen height minus status bar. */
    private void updateWindowLayout() {
        // getActivity() must be non-null here, which holds when this runs from onCreateView and
        // onResume.
        Window window = getDialog().getWindow();
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        if (window != null && windowManager != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
            WindowManager.LayoutParams attributes = window.getAttributes();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Display defaultDisplay = windowManager.getDefaultDisplay();
            // Dims whatever is behind the dialog by half.
            attributes.dimAmount = 0.5f;
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            Point point = new Point();
            defaultDisplay.getSize(point);
            // The height is the display height less the status bar, so a 2400 px display with a 96
            // px status bar gives a 2304 px dialog. The Double wrapping leaves point.y unchanged.
            attributes.height = new Double(point.y * 1).intValue() - MelnofenUtils.getStatusBarHeight(MyApp.instance.getResources());
            window.setAttributes(attributes);
        }
        // Also turns off cancelling by the back press, so the dialog closes only through the close
        // icon or tag 999.
        setCancelable(false);
    }

    ///////////////////////////////////
    // Create/Init Sub-Pages
    ///////////////////////////////////

    /* Setup sub-frames where we're going to perform page switches in. */
    private void setupPages() {
        try {
            dialog = WithdrawKeDialog.newInstance();
            progressFragment = new WithdrawKeInProgress();
            successFragment = new WithdrawKeInSuccess();
            failedFragment = new WithdrawKeInFailed();

            // The name array and the fragment list are matched by position, so "Prog" maps to
            // progressFragment, "Succ" to successFragment, and so on.
            PageSwitcher.of(this).setPages(
                    new String[]{"Main", "Prog", "Succ", "Fail"},
                    dialog, progressFragment, successFragment, failedFragment).goTo("Main");
            // Only tag 999 is handled at this level; other tags are ignored.
            PageSwitcher.of(this).setListener(new PageSwitcher.Listener() {

                @Override
                public void onEvent(Object data, int tag, Object context) {
                    switch (tag) {
                        case 999:
                            WithdrawKeBaseDialogFragment.this.dismiss();
                            resultListener.onDismiss();
                            break;
                    }
                }
            });
        } catch (Exception e) {
            // A failure while creating or registering pages is only printed, and the dialog then
            // opens with no page set up.
            e.printStackTrace();
        }
    }

    // Must be called before the dialog can close.
    public void setResultListener(PaymentDialogFragment.DismissListener resultListener) {
        this.resultListener = resultListener;
    }
}
