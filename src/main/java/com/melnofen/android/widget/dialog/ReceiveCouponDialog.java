/*
 * Shows a benefit coupon the user has just received, with its currency unit, formatted amount and
 * received time, plus a button that routes to the gifts screen through a deep link. Building the
 * dialog and each tap are recorded through GlobalDialogActivity.recordAction. The context is cast
 * to Activity only when the button is tapped, so a wrong context type fails at tap time.
 */
package com.melnofen.android.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.links.DeepLinkRouter;
import com.melnofen.android.api.bean.BenefitCouponEntry;
import com.melnofen.android.ui.activity.GlobalDialogActivity;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.CountryUtil;
import com.melnofen.androidgsavvggplay.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ReceiveCouponDialog extends Dialog {
    public final ImageView closeButton;
    public final TextView currencySymbolText;
    public final LinearLayout buttonFrame;
    public final TextView amountText;
    public final TextView receivedDateText;

    public ReceiveCouponDialog(@NonNull final Context context, BenefitCouponEntry entry) {
        super(context);

        // Recorded in the constructor, so building the dialog counts even if show is never called.
        GlobalDialogActivity.recordAction("receive_benefit_coupon");

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_receive_coupon, null);
        setContentView(view);
        closeButton = view.findViewById(R.id.iv_close);
        currencySymbolText = view.findViewById(R.id.item_gifts_currency_symbol_tv);
        amountText = view.findViewById(R.id.item_gifts_bonus_amount_or_discount_tv);
        receivedDateText = view.findViewById(R.id.item_gifts_received_date_tv);
        buttonFrame = view.findViewById(R.id.ll_btn_frame);

        currencySymbolText.setText(CountryUtil.getCurrencyUnit());
        amountText.setText(MelnofenUtils.formatMoneyFloat(entry.amount));
        // new Date reads entry.date as epoch milliseconds, and the default time zone applies; for
        // example, 0 shows as 01/01/1970 00:00 in UTC. The "Received: " prefix is a fixed literal,
        // not a resource.
        receivedDateText.setText("Received: " + new SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.getDefault()).format(new Date(entry.date)));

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
                GlobalDialogActivity.recordAction("touch_use_this_gift");
                // The gifts deep link is handled before dismiss, after the tap has been recorded.
                DeepLinkRouter.handleUri((Activity) context, Uri.parse("melnofen://gifts"));
                dismiss();
            }
        });

        // If a window exists it is made full width, content height, centered and transparent, so
        // the layout's own background shows.
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }
}
