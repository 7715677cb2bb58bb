/*
 * Shows the withdraw-failed page: a title with the formatted amount, the error message from the
 * result, a back button to the "Main" page and two support-contact buttons. setFailure can run
 * before or after the view exists. It stores the title and message in fields that onCreateView
 * applies, and it also updates the views directly when they are present. onPayResult feeds
 * setFailure from a FailedInfo that the host sends through PageSwitcher.
 */
package com.melnofen.android.widget.dialog.ghwithdraw;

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

import com.melnofen.android.uitls.CommonUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.androidgsavvggplay.R;

import container.PageSwitcher;


public class WithdrawGhInFailed extends DialogFragment {

    public LinearLayout backFrame;
    public TextView tipView;
    public TextView errorView;
    public RelativeLayout liveChatButton;
    public RelativeLayout whatsAppButton;

    /**
     * Holds 2 until setFailure stores the code from the result.
     */
    public int errorCode = 2;
    public String amountText;
    public String titleText;
    public String errorMessage;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout params on the XML root are not applied.
        View rootView = inflater.inflate(R.layout.withdraw_gh_in_failed, null);
        backFrame = rootView.findViewById(R.id.ll_btn_back_frame);
        tipView = rootView.findViewById(R.id.tv_withdraw_failed_tip);
        errorView = rootView.findViewById(R.id.tv_withdraw_failed_error_message);
        liveChatButton = rootView.findViewById(R.id.rl_button_livechat);
        whatsAppButton = rootView.findViewById(R.id.rl_button_whatsapp);

        // titleText and errorMessage are null here unless setFailure already ran, in which case
        // the stored failure is shown at once.
        if (tipView != null && errorView != null) {
            tipView.setText(titleText);
            errorView.setText(errorMessage);
        }

        setupListeners();

        return rootView;
    }

    public final void setupListeners() {
        PageSwitcher eventRegistry = PageSwitcher.of(this);
        if (eventRegistry != null) {
            try {
                // Failure data from the host arrives through this listener.
                eventRegistry.setListener(this::onPayResult);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        backFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToMain();
            }
        });

        liveChatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.openAiHelpConversation();
            }
        });
        whatsAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.openSupportChat(getActivity());
            }
        });
    }

    /**
     * Built by the host from the result JSON: errorCode from payRlt.error, amount from
     * payRlt.amount, and message from the top-level content.
     */
    public static class FailedInfo {
        public int errorCode;
        public String amount;
        public String message;
    }

    private void onPayResult(Object tracker, int pageIndex, Object pageState) {
        if (pageState instanceof FailedInfo) {
            FailedInfo failedInfo = (FailedInfo) pageState;
            // The order number argument is passed as an empty string; setFailure does not read it.
            setFailure(failedInfo.errorCode, failedInfo.message, failedInfo.amount, "");
        }
    }

    public void setFailure(int error_code, String msg, String finalAmount, String finalOrderNo) {
        this.errorCode = error_code;
        // Float.parseFloat throws on a null or non-numeric amount, so a result without a valid
        // amount ends here with an exception.
        amountText = CommonUtils.formatFloatWithPattern(Float.parseFloat(finalAmount), "#,##0");
        // For a national name N and formatted amount "1,200", the title reads "Withdraw N 1,200
        // Failed".
        titleText = String.format("Withdraw %s ", UserSession.getNationalName()) + amountText + " Failed";
        errorMessage = msg;

        // The views are null before onCreateView; in that case the values wait in the fields
        // above.
        if (tipView != null && errorView != null) {
            tipView.setText(titleText);
            errorView.setText(errorMessage);
        }
    }

    /**
     * Switches to the "Main" page, the form the withdraw started from.
     */
    public void backToMain() {
        PageSwitcher tracker = PageSwitcher.of(this);
        if (tracker != null) {
            tracker.goTo("Main");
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
}
