/*
 * Shows a withdrawal-success dialog with the amount as "currency value", and a confirm frame that
 * reports back through a PageSwitcher bridge. The amount comes from fields set before the view is
 * built, or later from String events the bridge delivers, which updateAmount parses, formats and
 * shows.
 */
package com.melnofen.android.widget.dialog.kewithdraw;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.CommonUtils;
import com.melnofen.android.uitls.AppConfig;
import com.melnofen.androidgsavvggplay.R;

import container.PageSwitcher;


public class WithdrawKeInSuccess extends DialogFragment {

    public String currency;
    public String value;
    public TextView tvAmount;
    public LinearLayout llConfirm;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.withdraw_gh_in_success,null);
        tvAmount = root.findViewById(R.id.tv_withdraw_successfully_amount);
        llConfirm  = root.findViewById(R.id.ll_btn_ok_frame);
        // The text is set here only when value was assigned before the view was built; otherwise
        // it stays as inflated until updateAmount runs.
        if (value != null) {
            tvAmount.setText(currency + " " + value);
        }
        // Must run after llConfirm is looked up, because bindListener sets its click listener.
        bindListener();
        return root;
    }

    public final void bindListener() {
        // The bridge may be null; the confirm click is still wired, but notifyConfirm then sends
        // nothing.
        PageSwitcher bridge = PageSwitcher.of(this);
        llConfirm.setOnClickListener(v-> notifyConfirm(bridge,v));
        if(bridge!=null){
            bridge.setListener(new PageSwitcher.Listener() {
                @Override
                public void onEvent(Object webView, int requestCode, Object extra) {
                    // Only String extras are used; webView and requestCode are ignored.
                    if(extra instanceof String){
                        updateAmount((String) extra);
                    }
                }

            });
        }
    }

    public void updateAmount(String balance){
        // Float.parseFloat throws NumberFormatException for non-numeric text, and the currency is
        // fetched again from AppConfig on each update.
        value = CommonUtils.formatAmount(Float.parseFloat(balance));
        currency = AppConfig.getCurrency();
        // tvAmount is null before onCreateView; the new values stay in the fields and are shown
        // once the view is built.
        if(tvAmount!=null) {
            tvAmount.setText(currency + " " + value);
        }
    }

    // Tells the bridge the user confirmed with result code 999
    public static void notifyConfirm(PageSwitcher bridge,View v){
        if(bridge!=null){
            bridge.send(999,null);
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
