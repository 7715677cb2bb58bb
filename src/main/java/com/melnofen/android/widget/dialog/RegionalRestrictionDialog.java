/*
 * Shows a regional-restriction notice whose close icon is visible only when canCancel is true.
 * dismiss is overridden to do nothing unless dismissable is set, which blocks dismiss calls from
 * any code. needResetToDefault replaces the content string with a different resource.
 */
package com.melnofen.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melnofen.android.uitls.DensityUtils;
import com.melnofen.androidgsavvggplay.R;

public class RegionalRestrictionDialog extends Dialog {
    /**
     * Checked on every dismiss; it starts as canCancel, and assigning it later changes whether
     * dismiss closes the dialog.
     */
    public boolean dismissable;

    public RegionalRestrictionDialog(@NonNull Context context, boolean canCancel, boolean needResetToDefault) {
        super(context, R.style.dialog);
        this.dismissable = canCancel;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_regional_restriction, null, false);
        TextView contentText = view.findViewById(R.id.tv_country);
        if (needResetToDefault) {
            contentText.setText(R.string.uganda_kenya_nigeria_jurisdiction2);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                DensityUtils.dp2px(context, 250),
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // The content box is fixed at 250dp, converted to pixels for this context, with
        // wrap-content height.
        view.findViewById(R.id.rl_conflict).setLayoutParams(layoutParams);
        if (canCancel) {
            view.findViewById(R.id.iv_conflict_close).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.iv_conflict_close).setVisibility(View.GONE);
        }
        view.findViewById(R.id.iv_conflict_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setContentView(view);
        // After the content is set, the window fills the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void dismiss() {
        // Returns without closing when dismissable is false; Dialog.cancel from the back key also
        // ends in dismiss, so it is blocked too.
        if (!dismissable) {
            return;
        }
        super.dismiss();
    }
}
