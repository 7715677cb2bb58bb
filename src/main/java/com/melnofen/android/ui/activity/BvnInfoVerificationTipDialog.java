/*
 * A DialogFragment that shows a text passed to newInstance, with a close icon and a right-hand
 * button. The text travels in the fragment arguments, but the listener is kept in the static
 * m_Listener, so the latest newInstance call decides which listener every open instance reports
 * to. Each button dismisses the dialog first and then notifies the listener if one is set.
 * onDestroy clears the listener unless the host activity is only being recreated for a
 * configuration change.
 */
package com.melnofen.android.ui.activity;

import android.graphics.Color;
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

import com.melnofen.android.MyApp;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.androidgsavvggplay.R;

public class BvnInfoVerificationTipDialog extends DialogFragment {
    /**
     * Static, so it outlives any one instance; newInstance overwrites it and onDestroy may null
     * it.
     */
    public static TipDialogListener m_Listener;


    public static BvnInfoVerificationTipDialog newInstance(String content, TipDialogListener listener) {
        BvnInfoVerificationTipDialog fragment = new BvnInfoVerificationTipDialog();
        m_Listener = listener;
        Bundle args = new Bundle();
        // Blank or missing text leaves the layout's default text in place, as checked in
        // onCreateView.
        args.putString("TIPS_CONTENT", content);
        fragment.setArguments(args);
        return fragment;
    }

    public interface TipDialogListener {
        void onRightButtonClick();

        void onCloseClick();
    }



    public TextView contentView;
    public LinearLayout rightButtonLayout;
    public String tipContent;
    public ImageView closeView;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not applied; onStart sets the
        // window size instead.
        View view = inflater.inflate(R.layout.dialog_bvn_info_verification, null);

        contentView = view.findViewById(R.id.tv_deposit_confirmation_content);
        rightButtonLayout = view.findViewById(R.id.ll_right_btn);
        closeView = view.findViewById(R.id.iv_bvn_tips_close);

        Bundle bundle = getArguments();
        if (bundle != null) {
            tipContent = bundle.getString("TIPS_CONTENT");
        }

        if (!MelnofenUtils.isBlank(tipContent)) {
            contentView.setText(tipContent);
        }

        if (getDialog() != null) {
            // Tapping outside does not close the dialog; only the two buttons do.
            getDialog().setCanceledOnTouchOutside(false);
        }
        setupClickListeners();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Fixed 328dp width converted to pixels, content-wrapping height, centred on a
            // transparent background.
            int width = MelnofenUtils.dpToPx(MyApp.instance, 328.0F);
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setLayout(width, height);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Kept across configuration changes so a recreated dialog still reaches the listener.
        if (getActivity() == null || !getActivity().isChangingConfigurations()) {
            m_Listener = null;
        }
    }


    public final void setupClickListeners() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal happens before the callback, so a listener that opens another screen
                // does so after this dialog is gone.
                BvnInfoVerificationTipDialog.this.dismiss();
                if (m_Listener != null) {
                    m_Listener.onCloseClick();
                }
            }
        });

        rightButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BvnInfoVerificationTipDialog.this.dismiss();
                if (m_Listener != null) {
                    m_Listener.onRightButtonClick();
                }
            }
        });
    }
}
