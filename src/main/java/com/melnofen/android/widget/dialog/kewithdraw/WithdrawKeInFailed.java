/*
 * Shows the withdrawal failure page: a title built from the national name and the formatted
 * amount, and the server's error text. The data arrives through showFailure, called either
 * directly or from a PageSwitcher event whose context is a FailureInfo. Title and message are kept
 * in fields, so showFailure may run before or after the view exists: onCreateView picks them up,
 * or the views are updated at once. The back button returns to the "Main" page, and two support
 * buttons open help chats.
 */
package com.melnofen.android.widget.dialog.kewithdraw;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.androidgsavvggplay.R;

import container.PageSwitcher;


////////////////////////////////////////////////////////////////////////////////////////////////////
/**
@brief Withdraw failure page.
 */
////////////////////////////////////////////////////////////////////////////////////////////////////
public class WithdrawKeInFailed extends DialogFragment {

    LinearLayout buttonFrame;
    TextView tipText;
    TextView errorMessageText;
    RelativeLayout liveChatButton;
    RelativeLayout whatsAppButton;
    /**
     * Text kept between showFailure and onCreateView; null until showFailure runs.
     */
    private String title, errorMessage, amountText;
    private int errorCode = 2;
    ///////////////////////////////////
    // Class Initialization
    ///////////////////////////////////

    public static class FailureInfo {
        public String content;
        public String amount;
        public int errorCode;
    }

    /**
     * Ignores data and tag. Only a FailureInfo context is shown, and it is passed with an empty
     * type.
     */
    private void onPayEvent(Object data, int tag, Object context) {
        if (context instanceof  FailureInfo) {
            FailureInfo info = (FailureInfo)context;
            showFailure(info.errorCode, info.content, info.amount, "");
        }
    }

    ///////////////////////////////////
    // Lifecycle Callbacks
    ///////////////////////////////////

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v  = inflater.inflate(R.layout.withdraw_gh_in_failed, null);
        buttonFrame = v.findViewById(R.id.ll_btn_back_frame);
        tipText = v.findViewById(R.id.tv_withdraw_failed_tip);
        errorMessageText = v.findViewById(R.id.tv_withdraw_failed_error_message);
        liveChatButton = v.findViewById(R.id.rl_button_livechat);
        whatsAppButton = v.findViewById(R.id.rl_button_whatsapp);
        // Applies any text set by an earlier showFailure call.
        if (tipText != null && errorMessageText != null) {
            tipText.setText(title);
            errorMessageText.setText(errorMessage);
        }
        bindButtons();
        return v;
    }

    /**
     * The listener registration is guarded by a null check and a catch. If there is no switcher,
     * the buttons still work but this page receives no FailureInfo events.
     */
    private void bindButtons() {
        PageSwitcher tracker = PageSwitcher.of(this);
        if (tracker != null) {
            try {
                tracker.setListener((data, tag, context) -> WithdrawKeInFailed.this.onPayEvent(data, tag, context));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        buttonFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WithdrawKeInFailed.this.showMainPage();
            }
        });

        liveChatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MelnofenUtils.openAiHelpConversation();
            }
        });
        whatsAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MelnofenUtils.openSupportChat(WithdrawKeInFailed.this.getActivity());
            }
        });
    }

    public void showFailure(int errorCode, String info, String amount, String type) {
        this.errorCode = errorCode;
        // amount must be a numeric string, because null or non-numeric text throws from
        // Float.parseFloat. The pattern groups thousands and drops decimals, so "1500" becomes
        // "1,500" and the title reads "Withdraw N 1,500 Failed", where N is
        // UserSession.getNationalName().
        amountText = MelnofenUtils.formatFloatWithPattern(Float.parseFloat(amount), "#,##0");
        title = String.format("Withdraw %s ", UserSession.getNationalName()) + amountText + " Failed";
        errorMessage = info;
        if (tipText != null && errorMessageText != null) {
            tipText.setText(title);
            errorMessageText.setText(errorMessage);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Returns to the withdrawal form page; does nothing when PageSwitcher.of returns null.
     */
    public void showMainPage() {
        PageSwitcher tracker = PageSwitcher.of(this);
        if (tracker != null) {
            tracker.goTo("Main");
        }
    }
}
