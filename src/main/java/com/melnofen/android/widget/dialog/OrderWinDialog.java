/*
 * Shows a full-screen, bottom-anchored win popup built from an OrderWin, with the currency unit,
 * the formatted reward amount and the ticket id. The same amount string is rebuilt for a new share
 * dialog on each tap of the share button. The context must be an Activity, because the constructor
 * casts it.
 */
package com.melnofen.android.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import jalvedor.JalveDorHolder;
import com.melnofen.android.api.bean.OrderWin;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.DisplayUtil;
import com.melnofen.androidgsavvggplay.R;

/**
 * Winning-order popup showing the payout and ticket ID. Its share button opens a
 * ShareJalvedorDialog.
 */
public class OrderWinDialog extends Dialog{
    /**
     * The source of both the displayed amount and the share text; it is read again on every share
     * tap.
     */
    public OrderWin orderWin;
    public ShareJalvedorDialog loadingDialog;
    public Activity activity;

    public OrderWinDialog(@NonNull Context context, OrderWin orderWin) {
        super(context, R.style.OrderWinDialog);
        // The cast throws ClassCastException for a non-Activity context, such as the application
        // context.
        this.activity = (Activity)context;
        this.orderWin = orderWin;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_order_win,null,false);
        view.findViewById(R.id.dialog_ad_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView winAmount = view.findViewById(R.id.win_amount);
        // rewardAmount is narrowed to float before formatting, and two spaces separate the unit
        // from the number; showLoadingDialog builds the share text with the same pattern.
        winAmount.setText(JalveDorHolder.getInstance().getCurrencyUnit() + "  " + MelnofenUtils.formatMoneyFloat((float)orderWin.rewardAmount));

        TextView tv = view.findViewById(R.id.ticket_id);
        // orderId becomes a string by concatenation with "" before it fills the ticket_id format
        // resource.
        tv.setText(context.getResources().getString(R.string.ticket_id, "" + orderWin.orderId));

        view.findViewById(R.id.share_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog();
            }
        });
        setContentView(view);

        // Width and height are set to the screen size and gravity to bottom, so the window covers
        // the screen; everything else comes from the OrderWinDialog style passed to super.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = DisplayUtil.getScreenWidth();
        lp.height = DisplayUtil.getScreenHeight();
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
    }

    /**
     * Each tap creates a new ShareJalvedorDialog, and loadingDialog then refers only to the newest
     * one.
     */
    public final void showLoadingDialog() {
        loadingDialog = new ShareJalvedorDialog(activity);
        loadingDialog.showShareUrl(JalveDorHolder.getInstance().getCurrencyUnit() + "  " + MelnofenUtils.formatMoneyFloat((float)orderWin.rewardAmount));
        loadingDialog.show();
    }

}
