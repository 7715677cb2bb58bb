/*
 * Builds a bottom sheet of deposit help options whose layout depends on the country code. One
 * layout has a live-chat row and up to two operator call rows; the other has unsuccessful-deposit,
 * live-chat and call-us rows. Every clickable row and the close icon share the single listener
 * passed in. Call rows carry their phone number as the view tag, so the listener can read it from
 * the clicked view. Phone data comes from CountryUtil.getCallUsItems. The public view fields are
 * filled only for the branch that ran and stay null otherwise.
 */
package com.melnofen.android.widget.dialog;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melnofen.android.api.bean.CallUsItem;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.CountryUtil;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;

public class DepositHelpDialog extends Dialog {
    public Context context;
    public View contentView;

    public DepositHelpDialog(@NonNull Context context, View.OnClickListener listener, String countryCode) {
        super(context, R.style.dialog);
        this.context = context;

        // Only Resources.NotFoundException is caught. A null countryCode throws
        // NullPointerException from equals, and that exception leaves the constructor.
        try {
            if (countryCode.equals("ug") || countryCode.equals("ng") || countryCode.equals("gh")) {
                contentView = LayoutInflater.from(context).inflate(R.layout.dialog_ugande_deposit_help, null, false);
                contentView.findViewById(R.id.dialog_uganda_deposit_live_chat_rl).setOnClickListener(listener);
                contentView.findViewById(R.id.dialog_uganda_deposit_call_one_rl).setOnClickListener(listener);
                contentView.findViewById(R.id.dialog_uganda_deposit_call_two_rl).setOnClickListener(listener);
                contentView.findViewById(R.id.dialog_deposit_help_close_iv).setOnClickListener(listener);
                allLayout = contentView.findViewById(R.id.dialog_all_ll);
                operatorOneTv = contentView.findViewById(R.id.dialog_uganda_deposit_call_one_operator_tv);
                operatorOnePhoneTv = contentView.findViewById(R.id.dialog_uganda_deposit_call_one_operator_phone_tv);
                operatorTwoTv = contentView.findViewById(R.id.dialog_uganda_deposit_call_two_operator_tv);
                operatorTwoPhoneTv = contentView.findViewById(R.id.dialog_uganda_deposit_call_two_operator_phone_tv);

                final ArrayList<CallUsItem> mCallUsList = CountryUtil.getCallUsItems();
                if (mCallUsList != null && mCallUsList.size() > 0) {
                    // With one item and a non-empty operator name, call row one is filled and
                    // tagged with that phone, and row two and its divider are hidden. For example,
                    // [{name A, phone P}] shows A in the formatted call string and P below it.
                    // With an empty name, both call rows and both dividers are hidden.
                    if (mCallUsList.size() == 1) { //根据返回的数据数量判定item展示
                        if (!TextUtils.isEmpty(mCallUsList.get(0).getOperatorName())) {
                            operatorOneTv.setText(String.format(context.getResources().getString(R.string.string_payment_help_operator_call), mCallUsList.get(0).getOperatorName()));
                            operatorOnePhoneTv.setText(mCallUsList.get(0).getOperatorPhone());
                            contentView.findViewById(R.id.dialog_uganda_deposit_call_one_rl).setTag(mCallUsList.get(0).getOperatorPhone());
                            contentView.findViewById(R.id.dialog_uganda_deposit_call_two_dividing_line_rl).setVisibility(View.GONE);
                            contentView.findViewById(R.id.dialog_uganda_deposit_call_two_rl).setVisibility(View.GONE);
                        } else {
                            contentView.findViewById(R.id.dialog_uganda_deposit_call_one_dividing_line_rl).setVisibility(View.GONE);
                            contentView.findViewById(R.id.dialog_uganda_deposit_call_one_rl).setVisibility(View.GONE);
                            contentView.findViewById(R.id.dialog_uganda_deposit_call_two_dividing_line_rl).setVisibility(View.GONE);
                            contentView.findViewById(R.id.dialog_uganda_deposit_call_two_rl).setVisibility(View.GONE);
                        }
                    } else {
                        // With two or more items, only items 0 and 1 fill call rows one and two
                        // and supply their tags; any further items are ignored.
                        operatorOneTv.setText(String.format(context.getResources().getString(R.string.string_payment_help_operator_call), mCallUsList.get(0).getOperatorName()));
                        operatorOnePhoneTv.setText(mCallUsList.get(0).getOperatorPhone());
                        operatorTwoTv.setText(String.format(context.getResources().getString(R.string.string_payment_help_operator_call), mCallUsList.get(1).getOperatorName()));
                        operatorTwoPhoneTv.setText(mCallUsList.get(1).getOperatorPhone());
                        contentView.findViewById(R.id.dialog_uganda_deposit_call_one_rl).setTag(mCallUsList.get(0).getOperatorPhone());
                        contentView.findViewById(R.id.dialog_uganda_deposit_call_two_rl).setTag(mCallUsList.get(1).getOperatorPhone());
                    }
                } else {
                    // A null or empty list hides both call rows and their dividers, leaving live
                    // chat and the close icon.
                    contentView.findViewById(R.id.dialog_uganda_deposit_call_one_dividing_line_rl).setVisibility(View.GONE);
                    contentView.findViewById(R.id.dialog_uganda_deposit_call_one_rl).setVisibility(View.GONE);
                    contentView.findViewById(R.id.dialog_uganda_deposit_call_two_dividing_line_rl).setVisibility(View.GONE);
                    contentView.findViewById(R.id.dialog_uganda_deposit_call_two_rl).setVisibility(View.GONE);
                }
            } else if (countryCode.equals("ke") || countryCode.equals("tz")) {
                // The codes ke and tz get a single call-us row, filled and tagged from the first
                // list item only. Without items, the row keeps its layout text and gets no tag.
                contentView = LayoutInflater.from(context).inflate(R.layout.dialog_kenya_deposit_help, null, false);
                contentView.findViewById(R.id.dialog_kenya_deposit_unsuccessful_rl).setOnClickListener(listener);
                contentView.findViewById(R.id.dialog_kenya_deposit_live_chat_rl).setOnClickListener(listener);
                contentView.findViewById(R.id.dialog_kenya_deposit_call_us_rl).setOnClickListener(listener);
                contentView.findViewById(R.id.dialog_deposit_help_close_iv).setOnClickListener(listener);
                allLayout = contentView.findViewById(R.id.dialog_all_ll);
                callUsPhoneTv = contentView.findViewById(R.id.dialog_kenya_deposit_call_us_phone_tv);
                final ArrayList<CallUsItem> mCallUsList = CountryUtil.getCallUsItems();
                if (mCallUsList != null && mCallUsList.size() > 0) {
                    callUsPhoneTv.setText(mCallUsList.get(0).getOperatorPhone());
                    contentView.findViewById(R.id.dialog_kenya_deposit_call_us_rl).setTag(mCallUsList.get(0).getOperatorPhone());
                }
            }
            // Any code matched by neither branch leaves contentView null, so no content view is
            // set.
            if (contentView != null) {
                setContentView(contentView);
            }
            this.setCancelable(true);

            // The window is full width and content height, anchored to the bottom, with a
            // transparent background so only the layout's own shape shows. It uses the
            // BottomDialogAnim window animation.
            if (getWindow() != null) {
                getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
                getWindow().setGravity(Gravity.BOTTOM);
                getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                getWindow().setWindowAnimations(R.style.BottomDialogAnim);//添加动画
            }
        } catch (Resources.NotFoundException e) {
            // A missing resource is logged here. Every step after the failing call, including the
            // window setup, is skipped.
            AppUtils.logException(e, 213);
        }
    }

    /**
     * The root layout is looked up in both branches, so it is null only when the country code
     * matched neither.
     */
    public LinearLayout allLayout;

    /**
     * Name and phone views for call row one; they are assigned only in the first layout branch.
     */
    public TextView operatorOneTv;
    public TextView operatorOnePhoneTv;

    public TextView operatorTwoTv;
    public TextView operatorTwoPhoneTv;

    /**
     * Phone text of the call-us row; it is assigned only in the second layout branch.
     */
    public TextView callUsPhoneTv;


}
