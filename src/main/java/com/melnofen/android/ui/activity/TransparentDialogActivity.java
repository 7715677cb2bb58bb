/*
 * Hosts one payment, withdrawal, web or promotion dialog chosen by the intent's "from" extra, over
 * a transparent window. Fragment dialogs report back through the DismissListener interfaces'
 * onDismiss. The plain dialog reports back through dismissListener. Both paths finish the
 * activity. The activity registers with EventBus at the end of onCreate and unregisters in
 * onDestroy. A deposit-success event closes it early unless the session's country is ug, tz, gh or
 * ke.
 */
package com.melnofen.android.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melnofen.android.adjust.AdjustEvent2;
import com.melnofen.android.adjust.AdjustEventUtils;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.payment.PaymentDialogFragment;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.webview.WebViewDialogFragment;
import com.melnofen.android.widget.dialog.WhatAppSelectDialog;
import com.melnofen.android.widget.dialog.LoseCashBackItemsDialog;
import com.melnofen.android.widget.dialog.ghwithdraw.WithdrawGhBaseDialogFragment;
import com.melnofen.android.widget.dialog.kewithdraw.WithdrawKeBaseDialogFragment;
import com.melnofen.android.widget.dialog.nigeriawithdraw.online.WithdrawNgDialog;
import com.melnofen.android.widget.dialog.ugwithdraw.WithdrawUgDialog;

import java.util.ArrayList;

import country.CountryCheck;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import locale.LocaleContextWrapper;

/**
 * Implements both fragments' DismissListener interfaces so each can hand this activity to
 * setDismissListener or setResultListener.
 */
public class TransparentDialogActivity extends AppCompatActivity implements PaymentDialogFragment.DismissListener, WebViewDialogFragment.DismissListener {
    @Override
    public void attachBaseContext(Context newBase) {
        Context context = LocaleContextWrapper.wrap(newBase);
        super.attachBaseContext(context);
    }

	@Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Saved fragment state is not restored; the dialog below is always created anew with its
        // listener.
        super.onCreate(null);
        // A missing intent or "from" extra throws here, so onCreate fails instead of finishing
        // quietly.
        Intent intent = requireNonNull(getIntent(), "getIntent is null");
        String from = requireNonNull(intent.getStringExtra("from"), "from is null");
        // Two Math.random terms give a value in [0, 10100), e.g. 0.5 and 0.2 give 5020.0. It is
        // printed with %s as a query value in several URLs.
        double rn = Math.random() * 10000+Math.random() * 100;
        if("ng".equals(from)){
            AdjustEventUtils.INSTANCE.logEvent(AdjustEvent2.GSAREL_PAYMENT_INITIATE);
            // A missing deposit amount becomes "0" here, while the final else branch uses ""
            // instead.
            String payMoney=intent.getStringExtra("mQuickBetDepositAmount")!=null?intent.getStringExtra("mQuickBetDepositAmount"):"0";
            CountryCheck.setDepositAmount(payMoney);
            // For example, LINK_HOST plus "/casino/pay/#/?5020.0".
            showWebDialog(String.format("%s/casino/pay/#/?%s",Api.LINK_HOST,rn));
        }
        else if ("withdraw".equals(from)) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // ke and tz share one dialog. A country code matching none of the branches shows no
            // dialog, and the activity stays open.
            if ("ke".equals(UserSession.getCountryCode()) || "tz".equals(UserSession.getCountryCode())) {

                WithdrawKeBaseDialogFragment withdrawKeBaseDialogFragment = WithdrawKeBaseDialogFragment.newInstance();
                withdrawKeBaseDialogFragment.setResultListener(this);
                withdrawKeBaseDialogFragment.show(transaction, "WithdrawKeBaseDialogFragment");

            } else if ("ng".equals(UserSession.getCountryCode())) {
                WithdrawNgDialog withdrawNgDialog = WithdrawNgDialog.newInstance();
                withdrawNgDialog.setDismissListener(this);
                withdrawNgDialog.show(transaction, "WithdrawNigeriaActivity");

            } else if ("ug".equals(UserSession.getCountryCode())) {
                WithdrawUgDialog ugDialog = WithdrawUgDialog.newInstance();
                ugDialog.setDismissListener(this);
                ugDialog.show(transaction, "WithdrawUgActivity");
            } else if ("gh".equals(UserSession.getCountryCode())) {
                WithdrawGhBaseDialogFragment ghDialog = WithdrawGhBaseDialogFragment.newInstance();
                ghDialog.setDismissListener(this);
                ghDialog.show(transaction, "WithdrawGhBaseDialogFragment");
            }
        } else if ("DIALOG_WHATSAPP_SELECTED".equals(from)) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            WhatAppSelectDialog whatAppSelectDialog = WhatAppSelectDialog.newInstance();
            whatAppSelectDialog.setDismissListener(this);
            whatAppSelectDialog.show(transaction, "DIALOG_WHATSAPP_SELECTED");
        }else if("registerSuccessSendBonus".equals(from)){
            String data = intent.getStringExtra("registerSuccessSendBonusData");
            // The bonus data is URI-encoded so its JSON characters survive as a query parameter.
            showWebDialog(String.format("%s/casino/eventdialog.html?target=RegisteredDialog&data=%s", Api.LINK_HOST,Uri.encode(data)));
        }else if("depositSuccessSendBonus".equals(from)){
			// The extra is read as a raw, unchecked ArrayList and passed straight to the dialog.
			ArrayList promotions = (ArrayList)intent.getSerializableExtra("depositSuccessSendBonusData");
			LoseCashBackItemsDialog dialog=new LoseCashBackItemsDialog(this,promotions);
			// LoseCashBackItemsDialog is a plain Dialog, so it finishes the activity through
			// dismissListener rather than onDismiss.
			dialog.setOnDismissListener(dismissListener);
			dialog.show();
        }else if("betSuccessChristmas".equals(from)){
            int luckyRefund = intent.getIntExtra("luckyRefund",0);
            // luckyRefund defaults to 0 when the extra is absent.
            showWebDialog(String.format("%s/activity/christmas.html#/christmas?luckyRefund=%s&rand=%s", Api.LINK_HOST,luckyRefund,rn));
        }else if("homeChristmas".equals(from)){
            showWebDialog(String.format("%s/casino/pay/#/?%s", Api.LINK_HOST,rn));
        }
        else {
            // Any "from" value not matched above opens the payment fragment with the session token
            // and the optional amount.
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            PaymentDialogFragment paymentDialogFragment = PaymentDialogFragment.newInstance(UserSession.getToken(),intent.getStringExtra("mQuickBetDepositAmount")!=null?intent.getStringExtra("mQuickBetDepositAmount"):"");
            paymentDialogFragment.setDismissListener(this);
            paymentDialogFragment.show(transaction, "PaymentDialogFragment");
        }

        // Registered only after the dialog is set up; it stays registered until onDestroy.
        EventBusUtils.register(this);
    }
    /**
     * Field initializers run during construction, so this listener already exists when onCreate
     * uses it despite being declared later.
     */
    public DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            finish();
        }
    };
    /**
     * Returns its argument unchanged, so it can be used inline in assignments.
     */
    public static <T> T requireNonNull(T obj, String message) {
        if (obj == null)
            throw new NullPointerException(message);
        return obj;
    }

    @Override
    public void onDismiss() {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Message msg) {
        // Runs on the main thread. For example, with country "ng" a deposit success finishes the
        // activity, while "gh" leaves it open.
        if(msg.what==EventBusAction.ACTION_DEPOSITE_SUCCESS){
            if(!UserSession.getCountryCode().equalsIgnoreCase("ug") && !UserSession.getCountryCode().equalsIgnoreCase("tz") && !UserSession.getCountryCode().equalsIgnoreCase("gh") && !UserSession.getCountryCode().equalsIgnoreCase("ke")){
                finish();
            }
        }

    }

    public final void showWebDialog(String url){
        // Allowing state loss lets the dialog be committed even when called after the activity's
        // state was saved.
        WebViewDialogFragment dialog = WebViewDialogFragment.newInstanceWithListener(url,"","",this,true);
        dialog.showAllowingStateLoss(getSupportFragmentManager(), "");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

}
