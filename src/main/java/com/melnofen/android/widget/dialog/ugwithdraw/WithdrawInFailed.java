/*
 * Failure screen for a withdrawal. setFailedInfo builds the title and stores the message, and
 * onCreateView copies both into the text views once, so setFailedInfo must run before the view is
 * created for the text to appear. The back frame and the close icon both report code 0 through
 * close, while the two support buttons open a help chat.
 */
package com.melnofen.android.widget.dialog.ugwithdraw;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.androidgsavvggplay.R;

public class WithdrawInFailed extends WithdrawBaseFragment {

    public String messageText;
    public TextView tipText;
    public String titleText;
    public TextView errorMessageText;
    public LinearLayout buttonBackFrame;
    public String amountText;
    public ImageView closeIcon;
    public RelativeLayout whatsAppButton;
    public RelativeLayout liveChatButton;

    public int status = 2;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.withdraw_in_failed, null);
        buttonBackFrame = view.findViewById(R.id.ll_btn_back_frame);
        tipText = view.findViewById(R.id.tv_withdraw_failed_tip);
        errorMessageText = view.findViewById(R.id.tv_withdraw_failed_error_message);
        closeIcon = view.findViewById(R.id.close_iv);
        liveChatButton = view.findViewById(R.id.rl_button_livechat);
        whatsAppButton = view.findViewById(R.id.rl_button_whatsapp);

        // Text is set only when both views are present in the inflated layout.
        if (tipText != null && errorMessageText != null) {
            tipText.setText(titleText);
            errorMessageText.setText(messageText);
        }

        bindListeners();
        return view;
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
     * Back and close both emit code 0 through close rather than dismissing here.
     */
    public final void bindListeners() {
        buttonBackFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });

        liveChatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.openAiHelpConversation();
            }
        });

        whatsAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.openSupportChat(getActivity());
            }
        });

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
    }

    public void setFailedInfo(int status, String messageText, String amount, String extra) {
        this.status = status;
        // Float.parseFloat throws on a null or non-numeric amount; the parsed value is formatted
        // with the pattern #,##0 before it goes into the title.
        amountText = AppUtils.formatFloatWithPattern(Float.parseFloat(amount), "#,##0");
        // With a national name of X and an amountText of 1,000, the title reads "Withdraw X 1,000
        // Failed".
        this.titleText = String.format("Withdraw %s ", UserSession.getNationalName()) + amountText + " Failed";
        this.messageText = messageText;
    }
}
