/*
 * Hosts an OpenBetsFragment filtered to one order id from the launching intent, then asks it to
 * refresh. The fragment is first looked up by its class-name tag. A fragment the fragment manager
 * already holds is reused and only re-filtered, rather than a second one being added. Without an
 * intent the activity finishes.
 */
package com.melnofen.android.ui.activity.bets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melnofen.android.ui.activity.BaseActivity;
import com.melnofen.android.ui.fragment.OpenBetsFragment;
import com.melnofen.androidgsavvggplay.R;

public class CashoutActivity extends BaseActivity {
    public OpenBetsFragment openBetsFragment = null;
    public String orderId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSimpleTitle(getResources().getString(R.string.cash_out));
        if (getIntent() != null) {
            // This is null when the extra is absent, and that null is passed on as the filter
            // keyword.
            orderId = getIntent().getStringExtra("orderId");
            FragmentManager mFragionManager = getSupportFragmentManager();
            openBetsFragment = (OpenBetsFragment) mFragionManager.findFragmentByTag(OpenBetsFragment.class.getName());
            if (openBetsFragment == null) {
                openBetsFragment = new OpenBetsFragment();
                openBetsFragment.setFilterKeyword(orderId);
                FragmentTransaction mFragmentTransaction = mFragionManager.beginTransaction();
                // The tag used here must match the lookup above, or recreation would stack
                // duplicate fragments.
                mFragmentTransaction.add(R.id.fragments, openBetsFragment, openBetsFragment.getClass().getName())
                        .commitAllowingStateLoss();
            } else {
                openBetsFragment.setFilterKeyword(orderId);
            }
            openBetsFragment.refreshOpenBets();
        } else {
            finish();
        }
    }

    @Override
    public View initContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_cashout, null);
    }
}
