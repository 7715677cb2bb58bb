/*
 * Dialog fragment that shows a tip text and closes from either its close icon or its right-hand
 * button. The text comes from the "TIPS_CONTENT" argument when that argument is present and not
 * blank; otherwise the layout's own text stays. newInstance sets no arguments, so a caller must
 * add that bundle for a custom text to appear.
 */
package com.melnofen.android.widget.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.androidgsavvggplay.R;

public class TicketDetailsTipDialog extends DialogFragment {
    private TextView contentView = null;
    private ImageView closeIcon;
    private LinearLayout rightBtnLayout;
    private String tipsContent;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_ticket_details_tips, null);
        contentView = view.findViewById(R.id.tv_deposit_confirmation_content);
        rightBtnLayout = view.findViewById(R.id.ll_right_btn);
        closeIcon = view.findViewById(R.id.iv_bvn_tips_close);
        Bundle args = getArguments();
        if (args != null) {
            tipsContent = args.getString("TIPS_CONTENT");
        }
        if (!MelnofenUtils.isBlank(tipsContent)) {
            contentView.setText(tipsContent);
        }
        // Outside taps are ignored, but the fragment stays cancelable, so the back key still
        // closes it.
        if (null != getDialog()) {
            getDialog().setCanceledOnTouchOutside(false);
        }
        setupListeners();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (null != getDialog() && null != getDialog().getWindow()) {
            Window window = getDialog().getWindow();
            // ColorDrawable(0) is fully transparent, so only the layout's own background is
            // visible. This is done in onStart, when the dialog's window exists.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Both buttons only dismiss, and neither reports which one was pressed.
     */
    private void setupListeners() {
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        rightBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public static TicketDetailsTipDialog newInstance() {
        TicketDetailsTipDialog dialog = new TicketDetailsTipDialog();
        return dialog;
    }
}
