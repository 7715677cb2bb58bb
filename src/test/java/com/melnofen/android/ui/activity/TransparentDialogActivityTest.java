package com.melnofen.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.melnofen.android.BackendTest;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.widget.dialog.kewithdraw.WithdrawKeDialog;
import com.melnofen.androidgsavvggplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.navigation.LinkNavigator;

/** Withdrawals, opened from "/withdraw.html" as TransparentDialogActivity with from=withdraw. */
@RunWith(RobolectricTestRunner.class)
public class TransparentDialogActivityTest extends BackendTest {

    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    static TransparentDialogActivity openWithdraw(String country, String account, String mobile, double balance) throws Exception {
        registered(country, account, "secret1").balance = balance;
        LoginActivity login = logIn(country, mobile, "secret1");
        LinkNavigator.openWebPage(login, "/withdraw.html");
        Intent opened = shadowOf(login).getNextStartedActivity();
        assertEquals("withdraw", opened.getStringExtra("from"));
        TransparentDialogActivity host = Robolectric.buildActivity(TransparentDialogActivity.class, opened).setup().get();
        settle();
        return host;
    }

    @Test
    public void kenyaWithdrawsToMpesaAndTheBalanceFallsByAmountAndFee() throws Exception {
        TransparentDialogActivity host = openWithdraw("ke", "254733000111", "0733000111", 1000);
        WithdrawKeDialog dialog = find(host.getSupportFragmentManager(), WithdrawKeDialog.class);
        View keypad = dialog.getView().findViewById(R.id.keyboard_input_view);
        for (int key : new int[]{R.id.key_three, R.id.key_zero, R.id.key_zero}) keypad.findViewById(key).performClick();
        dialog.getView().findViewById(R.id.withdraw_btn_ll).performClick();
        settle();
        Fragment confirm = dialog.getParentFragmentManager().findFragmentByTag("withdrawKeConfirmDialog");
        confirm.getView().findViewById(R.id.nigeria_confirm_dialog_btn_ll).performClick();
        settle();
        assertEquals(697.0, backend.account("254733000111").balance, 0.001);
    }
}
