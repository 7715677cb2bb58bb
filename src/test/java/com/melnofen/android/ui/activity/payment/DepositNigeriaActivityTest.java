package com.melnofen.android.ui.activity.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.BackendTest;
import com.melnofen.android.webview.WebViewActivity;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.ui.fragment.deposit.ng.BankFragment;
import com.melnofen.android.ui.fragment.deposit.ng.CardsFragment;
import com.melnofen.android.ui.fragment.deposit.ng.OPayH5Fragment;
import com.melnofen.android.ui.fragment.deposit.ng.PalmpayFragment;
import com.melnofen.android.ui.fragment.deposit.ng.QRFragment;
import com.melnofen.android.ui.fragment.deposit.ng.USSDFragment;
import com.melnofen.android.widget.dialog.nigeriadeposit.bank.AddYourBankAccountDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.bank.SelectABankDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.cards.AddYourCardDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.cards.ChooseYourCardDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.common.PayPendingDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.instant_transfer.ScanQrCodeDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.ussd.ChooseYourBankToStartPaymentDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.ussd.DialTheUssdCodeDialog;
import com.melnofen.androidgsavvggplay.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.navigation.LinkNavigator;
import app.payment.dialog.ConfirmDepositDialog;
import app.payment.dialog.DepositFailedDialog;
import app.payment.dialog.PendingDepositDialog;
import app.payment.dialog.SomethingWrongDialog;
import backend.StandInBackend;

@RunWith(RobolectricTestRunner.class)
public class DepositNigeriaActivityTest extends BackendTest {
    private static final String ACCOUNT = "2348031234567";

    static List<String> titles(View v, List<String> into) {
        if (v.getId() == R.id.nav_indicator_title) into.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) titles(((ViewGroup) v).getChildAt(i), into);
        return into;
    }

    /** Nigeria's deposit screen as "/deposit.html" opens it for a new account 234803123456n. */
    static DepositNigeriaActivity open(int n) throws Exception {
        registered("ng", "234803123456" + n, "secret1");
        LoginActivity login = logIn("ng", "803123456" + n, "secret1");
        LinkNavigator.openWebPage(login, "/deposit.html");
        Intent opened = shadowOf(login).getNextStartedActivity();
        DepositNigeriaActivity deposit = Robolectric.buildActivity(DepositNigeriaActivity.class, opened).setup().get();
        settle();
        return deposit;
    }

    /** The pending-card dialog polls on its own thread: its deposit's outcome (or a 1007 once the session ends) would reach later tests. */
    @After
    public void stopPolling() {
        Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof PayPendingDialog.PollThread).forEach(Thread::interrupt);
    }

    @Test
    public void theQrTabTakesAnOrderThatIsPendingUntilPaidAndThenCounts() throws Exception {
        DepositNigeriaActivity deposit = open(7);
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

    /** The card tab's add-card dialog, filled with a card and paid. */
    static AddYourCardDialog payByNewCard(DepositNigeriaActivity deposit, String number, String expiry) {
        CardsFragment cards = DepositActivityTest.page(deposit, CardsFragment.class);
        cards.getView().findViewById(R.id.nigeria_pay_btn_ll).performClick();
        settle();
        AddYourCardDialog add = (AddYourCardDialog) cards.getParentFragmentManager().findFragmentByTag("addYourCard");
        ((TextView) add.getView().findViewById(R.id.account_number_card_et)).setText(number);
        ((TextView) add.getView().findViewById(R.id.expiry_number_et)).setText(expiry);
        ((TextView) add.getView().findViewById(R.id.cvv_number_et)).setText("408");
        add.getView().findViewById(R.id.nigeria_pay_dialog_btn_ll).performClick();
        settle();
        return add;
    }

    @Test
    public void aDeclinedCardShowsTheDepositFailedDialog() throws Exception {
        payByNewCard(open(1), "4084084084084082", "12/39");
        DepositFailedDialog failed = (DepositFailedDialog) ShadowDialog.getLatestDialog();
        assertTrue(failed.isShowing());
        assertEquals("Declined: the card number is not valid", failed.descriptionText.getText().toString());
        assertEquals("failed", DepositActivityTest.orderOf("2348031234561").status);
    }

    @Test
    public void anExpiredCardIsRefusedInTheSomethingWrongDialog() throws Exception {
        payByNewCard(open(2), "4084084084084081", "01/20");
        SomethingWrongDialog wrong = (SomethingWrongDialog) ShadowDialog.getLatestDialog();
        assertTrue(wrong.isShowing());
        assertEquals("Your card has expired", wrong.messageText.getText().toString());
        assertTrue(backend.orders.values().stream().noneMatch(o -> o.phone.equals("2348031234562")));
    }

    @Test
    public void theUssdTabTellsInTheConfirmDialogWhenUssdIsClosed() throws Exception {
        DepositNigeriaActivity deposit = open(3);
        backend.closedChannels.add("ussd");
        try {
            DepositActivityTest.page(deposit, USSDFragment.class).getView().findViewById(R.id.nigeria_pay_btn_ll).performClick();
            settle();
        } finally {
            backend.closedChannels.remove("ussd");
        }
        ConfirmDepositDialog confirm = (ConfirmDepositDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertEquals("USSD deposits are closed for now, please choose another method", confirm.contentText.getText().toString());
    }

    @Test
    public void aPaidCardIsSavedAndPaysTheNextDepositToAPendingOrder() throws Exception {
        DepositNigeriaActivity deposit = open(4);
        payByNewCard(deposit, "4084 0840 8408 4081", "12/39").dismiss();
        backend.markOrderPaid(DepositActivityTest.orderOf("2348031234564").orderId);
        DepositActivityTest.page(deposit, CardsFragment.class).getView().findViewById(R.id.nigeria_pay_btn_ll).performClick();
        settle();
        ChooseYourCardDialog choose = (ChooseYourCardDialog) DepositActivityTest.page(deposit, CardsFragment.class).getParentFragmentManager().findFragmentByTag("chooseYourCard");
        choose.getView().findViewById(R.id.nigeria_pay_dialog_btn_ll).performClick();
        settle();
        assertEquals(List.of("paid", "pending"), backend.orders.values().stream().filter(o -> o.phone.equals("2348031234564"))
                .sorted(java.util.Comparator.comparing(o -> Integer.parseInt(o.orderId.substring(9)))).map(o -> o.status).collect(java.util.stream.Collectors.toList()));
        assertEquals(500.0, backend.account("2348031234564").balance, 0.001);
    }

    @Test
    public void theBankAccountTabPaysFromAChosenBankToAPendingOrder() throws Exception {
        BankFragment bank = DepositActivityTest.page(open(5), BankFragment.class);
        bank.getView().findViewById(R.id.nigeria_pay_btn_ll).performClick();
        settle();
        AddYourBankAccountDialog add = (AddYourBankAccountDialog) bank.getParentFragmentManager().findFragmentByTag("addYourBankAccountDialog");
        add.getView().findViewById(R.id.select_a_bank_ll).performClick();
        settle();
        SelectABankDialog select = (SelectABankDialog) bank.getParentFragmentManager().findFragmentByTag("addSelectBankDialog");
        DepositActivityTest.row(select.getView().findViewById(R.id.add_your_bank_account_rv), 1).findViewById(R.id.select_bank_layout_ll).performClick();
        ((TextView) add.getView().findViewById(R.id.account_number_bank_et)).setText("0123456789");
        add.getView().findViewById(R.id.nigeria_bank_dialog_btn_ll).performClick();
        settle();
        StandInBackend.Order order = DepositActivityTest.orderOf("2348031234565");
        assertEquals("pending", order.status);
        assertEquals(500.0, order.amount, 0.001);
        assertTrue(bank.getParentFragmentManager().findFragmentByTag("payPendingDialog") instanceof PayPendingDialog);
    }

    @Test
    public void theUssdTabGivesTheChosenBanksCodeAndItsCheckEndsPending() throws Exception {
        USSDFragment ussd = DepositActivityTest.page(open(6), USSDFragment.class);
        ussd.getView().findViewById(R.id.nigeria_pay_btn_ll).performClick();
        settle();
        ChooseYourBankToStartPaymentDialog choose = (ChooseYourBankToStartPaymentDialog) ussd.getParentFragmentManager().findFragmentByTag("chooseYourBankToStartPaymentDialog");
        DepositActivityTest.row(choose.getView().findViewById(R.id.add_your_bank_account_rv), 1).findViewById(R.id.select_bank_layout_ll).performClick();
        settle();
        DialTheUssdCodeDialog dial = (DialTheUssdCodeDialog) ussd.getParentFragmentManager().findFragmentByTag("dialTheUssdCodeDialog");
        StandInBackend.Order order = DepositActivityTest.orderOf("2348031234566");
        assertEquals("*737*000*" + order.orderId.substring(9) + "#", ((TextView) dial.getView().findViewById(R.id.ussd_bank_code_tv)).getText().toString());

        // "I've completed the payment": the status is checked each second; unpaid after ten checks, the pending dialog
        dial.getView().findViewById(R.id.nigeria_bank_dialog_btn_ll).performClick();
        for (long end = System.currentTimeMillis() + 20000; ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof PendingDepositDialog)
                && System.currentTimeMillis() < end; Thread.sleep(50)) shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof PendingDepositDialog && d.isShowing()));
        assertEquals("pending", order.status);
    }

    /** The tab's pay button opens the provider's checkout page for a pending order of the HOT amount. */
    static void paysOnTheProvidersPage(DepositNigeriaActivity deposit, androidx.fragment.app.Fragment tab, String account, String provider) {
        tab.getView().findViewById(R.id.nigeria_pay_btn_ll).performClick();
        settle();
        StandInBackend.Order order = DepositActivityTest.orderOf(account);
        assertEquals(provider, order.provider);
        assertEquals("pending", order.status);
        assertEquals(500.0, order.amount, 0.001);
        Intent page = shadowOf(deposit).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(backend.baseUrl() + "/checkout/" + order.orderId, page.getStringExtra("url"));
    }

    @Test
    public void theOPayTabOpensOPaysPageForAPendingOrder() throws Exception {
        DepositNigeriaActivity deposit = open(8);
        paysOnTheProvidersPage(deposit, DepositActivityTest.page(deposit, OPayH5Fragment.class), "2348031234568", "opay");
    }

    @Test
    public void thePalmPayTabOpensPalmPaysPageForAPendingOrder() throws Exception {
        DepositNigeriaActivity deposit = open(9);
        paysOnTheProvidersPage(deposit, DepositActivityTest.page(deposit, PalmpayFragment.class), "2348031234569", "palm");
    }
}
