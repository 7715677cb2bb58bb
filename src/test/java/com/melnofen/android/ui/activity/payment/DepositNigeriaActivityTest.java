package com.melnofen.android.ui.activity.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnofen.android.BackendTest;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.ui.fragment.deposit.ng.QRFragment;
import com.melnofen.android.widget.dialog.nigeriadeposit.instant_transfer.ScanQrCodeDialog;
import com.melnofen.androidgsavvggplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.navigation.LinkNavigator;
import app.payment.dialog.PendingDepositDialog;
import backend.StandInBackend;

@RunWith(RobolectricTestRunner.class)
public class DepositNigeriaActivityTest extends BackendTest {
    private static final String ACCOUNT = "2348031234567";

    static List<String> titles(View v, List<String> into) {
        if (v.getId() == R.id.nav_indicator_title) into.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) titles(((ViewGroup) v).getChildAt(i), into);
        return into;
    }

    @Test
    public void theQrTabTakesAnOrderThatIsPendingUntilPaidAndThenCounts() throws Exception {
        registered("ng", ACCOUNT, "secret1");
        LoginActivity login = logIn("ng", "8031234567", "secret1");
        LinkNavigator.openWebPage(login, "/deposit.html");
        Intent opened = shadowOf(login).getNextStartedActivity();
        DepositNigeriaActivity deposit = Robolectric.buildActivity(DepositNigeriaActivity.class, opened).setup().get();
        settle();
        assertEquals(List.of("ATM Card", "Bank Acc.", "USSD", "  QR  ", "OPay Online", "PalmPay"),
                titles(deposit.findViewById(R.id.magic_indicator), new ArrayList<>()));

        QRFragment qr = (QRFragment) deposit.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof QRFragment).findFirst().get();
        qr.getView().findViewById(R.id.nigeria_pay_btn_ll).performClick();
        settle();
        StandInBackend.Order order = backend.orders.values().stream().filter(o -> o.phone.equals(ACCOUNT)).findFirst().get();
        assertEquals("pending", order.status);
        assertEquals(500.0, order.amount, 0.001); // the HOT amount is chosen
        ScanQrCodeDialog scan = (ScanQrCodeDialog) qr.getParentFragmentManager().findFragmentByTag("scanQrCodeDialog");
        assertTrue(scan.isAdded());

        // checked while the provider has not confirmed: after its 15 checks, the pending dialog
        scan.getView().findViewById(R.id.nigeria_scan_qr_code_dialog_btn_ll).performClick();
        for (long end = System.currentTimeMillis() + 25000; !(ShadowDialog.getLatestDialog() instanceof PendingDepositDialog)
                && System.currentTimeMillis() < end; ) settle();
        PendingDepositDialog pending = (PendingDepositDialog) ShadowDialog.getLatestDialog();
        assertTrue(pending.isShowing());
        assertEquals("Your deposit request is still ongoing",
                ((TextView) pending.findViewById(R.id.pending_content_text)).getText().toString());
        pending.findViewById(R.id.dialog_cvv_close_iv).performClick();
        assertEquals(0.0, backend.account(ACCOUNT).balance, 0.001);

        backend.markOrderPaid(order.orderId);
        scan.getView().findViewById(R.id.nigeria_scan_qr_code_dialog_btn_ll).performClick();
        settle();
        assertFalse(scan.isAdded());
        assertEquals(500.0, backend.account(ACCOUNT).balance, 0.001);
    }
}
