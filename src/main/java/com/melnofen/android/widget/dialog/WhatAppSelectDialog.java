/*
 * Dialog fragment that offers two support chat choices and a close icon. Each choice opens its
 * chat through a MelnofenUtils helper with the hosting activity, then dismisses. setupWindow pins
 * the window to the bottom at full width and 30% of the display height, with a half-strength dim.
 * It also makes the dialog non-cancelable, so the close icon and the two choices are the only ways
 * out.
 */
package com.melnofen.android.widget.dialog;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.melnofen.android.payment.PaymentDialogFragment;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.androidgsavvggplay.R;

public class WhatAppSelectDialog extends DialogFragment {
    private ImageView closeIcon;
    private LinearLayout whatsappButton;
    private LinearLayout whatsappBusinessButton;
    /**
     * Optional; while it is null, the buttons just dismiss.
     */
    private PaymentDialogFragment.DismissListener dismissListener = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Calls getDialog() and getActivity() without checks, relying on both existing when
        // onCreateView runs. The window is set up before the view is inflated.
        this.getDialog().setCanceledOnTouchOutside(false);
        setupWindow();
        View view = inflater.inflate(R.layout.dialog_whatsapp_select, container, false);
        closeIcon = view.findViewById(R.id.close_iv);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Every button calls dismissListener after dismissing, when one has been set.
                if (dismissListener != null) dismissListener.onDismiss();
            }
        });
        whatsappButton = view.findViewById(R.id.ll_whatsapp);
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the chat first, while the fragment is still attached to its activity.
                MelnofenUtils.openSupportChat(getActivity());
                dismiss();
                if (dismissListener != null) dismissListener.onDismiss();
            }
        });
        whatsappBusinessButton = view.findViewById(R.id.ll_whatsappbusiness);
        whatsappBusinessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MelnofenUtils.openSupportChatBusiness(getActivity());
                dismiss();
                if (dismissListener != null) dismissListener.onDismiss();
            }
        });
        return view;
    }

    private void setupWindow() {
        Window win = this.getDialog().getWindow();
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // If either the window or the window manager is missing, the layout is left unchanged, but
        // the dialog is still made non-cancelable below.
        if (null != win && null != windowManager) {
            //去除图片，设置成透明色
            win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
            WindowManager.LayoutParams params = win.getAttributes();
            win.setBackgroundDrawable(new ColorDrawable(0));
            Display dp = windowManager.getDefaultDisplay();
            //设置对话框的参值
            params.dimAmount = 0.5f; //设置半透明
            params.gravity = Gravity.BOTTOM; //最底层
            params.width = WindowManager.LayoutParams.MATCH_PARENT; //宽度
            Point size = new Point();
            dp.getSize(size);
            int winHeight = size.y;
            // Height is 30% of the display height, truncated. A 2340-pixel-high display gives
            // (int) 702.0 = 702.
            params.height = (int) (winHeight * 0.3); //高度
            win.setAttributes(params);
        }
        this.setCancelable(false); //false 为点击dialog区域以外不退出，true为点击外部对话框消失
    }

    public static WhatAppSelectDialog newInstance() {
        WhatAppSelectDialog dialog = new WhatAppSelectDialog();
        return dialog;
    }

    /**
     * Can be called before or after showing, because the stored listener is read at each click.
     */
    public void setDismissListener(PaymentDialogFragment.DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
