/*
 * Shows a received gold coupon with a close icon and a button that opens the entry's URL through
 * DeepLinkRouter. Building the dialog and each tap are recorded through
 * GlobalDialogActivity.recordAction. The context is cast to Activity in the constructor, so a
 * non-Activity context fails at once.
 */
package com.melnofen.android.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.links.DeepLinkRouter;
import com.melnofen.android.api.bean.BenefitCouponEntry;
import com.melnofen.android.ui.activity.GlobalDialogActivity;
import com.melnofen.androidgsavvggplay.R;

public class ReceiveGoldCouponDialog extends Dialog {
    public final ImageView closeButton;
    public final LinearLayout buttonFrame;
    public final Activity activity;
    public final String url;

    public ReceiveGoldCouponDialog(@NonNull final Context context, BenefitCouponEntry entry) {
        super(context);

        this.activity = (Activity) context;

        GlobalDialogActivity.recordAction("receive_gold_coupon");

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_receive_gold, null);
        setContentView(view);
        // The URL is stored when the dialog is built, so assigning a new value to entry.url later
        // does not change what the button opens.
        this.url = entry.url;

        closeButton = view.findViewById(R.id.iv_close);
        buttonFrame = view.findViewById(R.id.ll_btn_frame);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GlobalDialogActivity.recordAction("touch_dialog_close");
                dismiss();
            }
        });

        buttonFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GlobalDialogActivity.recordAction("touch_use_this_gold");
                // The tap is recorded before the URL is opened, so it is counted even if opening
                // fails; dismiss runs last.
                DeepLinkRouter.open(activity, url);
                dismiss();
            }
        });

        // If a window exists it is made full width, content height, centered and transparent, so
        // the layout draws its own background.
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }
}
