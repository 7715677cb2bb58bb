/*
 * Drives Nigeria's deposit screen under Robolectric the way a user would, by tapping tabs, pay
 * buttons, keypad keys and dialog buttons, and then checks both the dialogs that appear and the
 * orders and balances that BackendTest's backend records. Each test registers and logs in its own
 * phone number through open, so its orders can be picked out by phone. The helpers titles, onTab,
 * scrolledTo, tapRow and type find and drive views. payByNewCard and verveOtp chain the card
 * flow's dialogs so that several tests can start from a given step. After each test, stopPolling
 * interrupts the pending dialogs' poll threads and closes the push socket.
 */
package com.melnofen.android.ui.activity.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.BackendTest;
import com.melnofen.android.payment.views.ngfragment.NGFragmentBangAccount_AddNewCard;
import com.melnofen.android.ui.activity.GlobalDialogActivity;
import com.melnofen.android.webview.OpenUrlWebViewDialog;
import com.melnofen.android.webview.WebViewActivity;
import com.melnofen.android.api.Api;
import com.melnofen.android.ui.fragment.deposit.ng.BankFragment;
import com.melnofen.android.ui.fragment.deposit.ng.BankTransferFragment;
import com.melnofen.android.ui.fragment.deposit.ng.CardsFragment;
import com.melnofen.android.ui.fragment.deposit.ng.InstantTransferFragment;
import com.melnofen.android.ui.fragment.deposit.ng.OPayH5Fragment;
import com.melnofen.android.ui.fragment.deposit.ng.PalmpayFragment;
import com.melnofen.android.ui.fragment.deposit.ng.QTFragment;
import com.melnofen.android.ui.fragment.deposit.ng.QRFragment;
import com.melnofen.android.ui.fragment.deposit.ng.USSDFragment;
import com.melnofen.android.widget.dialog.OrderResultDialog;
import com.melnofen.android.widget.dialog.QuickTellerDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.bank.AddYourBankAccountDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.bank.ChooseYourBankAccountDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.bank.SelectABankDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.cards.AddYourCardDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.cards.ChooseYourCardDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.common.BankAuthenticationDialog;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.payment.dialog.ConfirmDepositDialog;
import app.push.PushSocketManagerTest;
import app.payment.dialog.DepositFailedDialog;
import app.payment.dialog.PendingDepositDialog;
import app.payment.dialog.SomethingWrongDialog;
import backend.StandInBackend;

@RunWith(RobolectricTestRunner.class)
public class DepositNigeriaActivityTest extends BackendTest {
    /**
     * This is "234" followed by "803123456" and 7, the number that open(7) registers, so it is the
     * QR test's account as the backend keys it.
     */
    private static final String ACCOUNT = "2348031234567";

    /**
     * Walks the view tree depth first and collects the text of each view whose id is
     * nav_indicator_title, in tree order. Returns the same list it was given, so a call can be
     * written inline as an argument.
     */
    static List<String> titles(View v, List<String> into) {
        // The cast assumes that every view with this id is a TextView; any other view type would
        // throw ClassCastException.
        if (v.getId() == R.id.nav_indicator_title) into.add(((TextView) v).getText().toString());
        // Only a ViewGroup recurses into its children, so leaf views end the walk.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) titles(((ViewGroup) v).getChildAt(i), into);
        return into;
    }

    /** Nigeria's deposit screen as the Deposit of MainActivity's Me tab opens it for a new account 234803123456n. */
    static DepositNigeriaActivity open(int n) throws Exception {
        // For example, open(7) registers mobile "8031234567", which the backend holds as
        // "2348031234567".
        return open("803123456" + n);
    }

    static DepositNigeriaActivity open(String mobile) throws Exception {
        // Registration takes the number with the 234 prefix, but login takes the bare mobile. The
        // prefixed form is the key that orderOf and backend.account use later.
        registered("ng", "234" + mobile, "secret1");
        logIn("ng", mobile, "secret1");
        // The intent that DepositActivityTest.depositFromMain yields is used to build the
        // activity, so the screen gets the same extras that MainActivity's Deposit passes.
        Intent opened = DepositActivityTest.depositFromMain();
        // setup() runs the activity through create, start, postCreate, resume and visible, so its
        // views and pager exist when this returns.
        DepositNigeriaActivity deposit = Robolectric.buildActivity(DepositNigeriaActivity.class, opened).setup().get();
        // Settling here lets the work the screen queued on opening run before any test reads tabs
        // or balances.
        settle();
        return deposit;
    }

    /** Taps the tab titled title and answers its page. */
    static <T extends androidx.fragment.app.Fragment> T onTab(DepositNigeriaActivity deposit, String title, Class<T> page) {
        // The tab strip holds ten titles, so the wanted tab is scrolled into view before it is
        // tapped.
        tap(scrolledTo(DepositActivityTest.tab(deposit.findViewById(R.id.magic_indicator), title)));
        // The test waits for the pager to settle so that the tapped tab's fragment is the current
        // page when page() looks it up.
        DepositActivityTest.pagerSettles(deposit.findViewById(R.id.deposit_viewpager_ng));
        return DepositActivityTest.page(deposit, page);
    }

    /** The view, its scrolling parents scrolled (as the user swipes) until it shows. */
    static View scrolledTo(View v) {
        // The rectangle is in the view's own coordinates and covers its full bounds. The true flag
        // asks each scrolling ancestor to jump there without animating.
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        settle();
        return v;
    }

    /** Taps the list row (the view with the click listener) that shows text on screen. */
    static void tapRow(View root, String text) {
        // Finds the view showing the text; it is null when that text is not on screen.
        View v = onScreenText(root, text);
        assertTrue(text + " is not on screen", v != null);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        // The loop above climbs from the text view to its nearest ancestor that has a click
        // listener, because rows take their clicks on the container rather than on the label. That
        // ancestor is the view tapped here.
        tap(v);
    }

    /** Types into a field as the user does: it must be shown, on screen and take text. */
    static void type(View field, String text) {
        // Fails unless the field and every ancestor are visible and the field is an EditText, so
        // text cannot land in a hidden or read-only view.
        assertTrue(field + " is not shown", field.isShown() && field instanceof android.widget.EditText);
        // Focus is taken before setText, matching the order a user's typing produces for any
        // focus-dependent listeners.
        field.requestFocus();
        ((TextView) field).setText(text);
    }

    /** The pending-card dialog polls on its own thread: its deposit's outcome (or a 1007 once the session ends) would reach later tests. */
    @After
    public void stopPolling() {
        // Of all live threads, only those of class PayPendingDialog.PollThread are interrupted, so
        // the test runner's own threads are left alone.
        Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof PayPendingDialog.PollThread).forEach(Thread::interrupt);
        // Closes the push socket that mainWithSocket opens, so a pushed result cannot reach the
        // next test's screen.
        PushSocketManagerTest.close();
    }

    @Test
    public void theQrTabTakesAnOrderThatIsPendingUntilPaidAndThenCounts() throws Exception {
        PushSocketManagerTest.mainWithSocket(); // the push socket that MainActivity binds: the paid order's result comes through it
        DepositNigeriaActivity deposit = open(7);
        // The exact strings matter, padding and line break included, because onTab finds tabs by
        // their title text.
        assertEquals(List.of("ATM Card", "Bank Acc.", "USSD", "  QR  ", "OPay Online", "PalmPay", "Instant\nTransfer", "Flutter wave",
                "Bank Transfer", "Quickteller"),
                titles(deposit.findViewById(R.id.magic_indicator), new ArrayList<>()));

        QRFragment qr = (QRFragment) onTab(deposit, "  QR  ", QRFragment.class);
        // The QR page shows 500 before any input, and that is the amount the order later carries.
        assertTrue(seen(qr.getView(), "500"));
        tap(qr.getView().findViewById(R.id.nigeria_pay_btn_ll));
        settle();
        // get() throws if tapping pay created no order for this account.
        StandInBackend.Order order = backend.orders.values().stream().filter(o -> o.phone.equals(ACCOUNT)).findFirst().get();
        assertEquals("pending", order.status);
        assertEquals(500.0, order.amount, 0.001); // the HOT amount is chosen
        // The scan dialog is looked up by the tag it is added under, "scanQrCodeDialog", in the QR
        // page's parent fragment manager.
        ScanQrCodeDialog scan = (ScanQrCodeDialog) qr.getParentFragmentManager().findFragmentByTag("scanQrCodeDialog");
        assertTrue(scan.isAdded());

        // checked while the provider has not confirmed: after its 15 checks, the pending dialog
        tap(scan.getView().findViewById(R.id.nigeria_scan_qr_code_dialog_btn_ll));
        // The checks run over time, so the test keeps settling for up to 25 seconds until the
        // latest dialog is the pending one. If time runs out, the cast and assertions below fail.
        for (long end = System.currentTimeMillis() + 25000; !(ShadowDialog.getLatestDialog() instanceof PendingDepositDialog)
                && System.currentTimeMillis() < end; ) settle();
        PendingDepositDialog pending = (PendingDepositDialog) ShadowDialog.getLatestDialog();
        assertTrue(pending.isShowing());
        assertTrue(seen(pending.getWindow().getDecorView(), "Your deposit request is still ongoing"));
        // Closing the pending dialog leaves the order unpaid, so the balance is still zero.
        tap(pending.findViewById(R.id.dialog_cvv_close_iv));
        assertEquals(0.0, backend.account(ACCOUNT).balance, 0.001);

        // Once the order is paid, the same check button finishes the deposit and closes the scan
        // dialog.
        backend.markOrderPaid(order.orderId);
        tap(scan.getView().findViewById(R.id.nigeria_scan_qr_code_dialog_btn_ll));
        settle();
        assertFalse(scan.isAdded());
        assertEquals(500.0, backend.account(ACCOUNT).balance, 0.001);
        // The one-element array lets the lambda below store the intent, since a lambda can only
        // capture effectively final locals.
        Intent[] notice = new Intent[1]; // the order's result, which the app opens over whatever screen is up
        await(() -> {
            // Drains every activity intent the application has started and keeps the last one
            // whose "from" extra is "notice". Any other intent is dropped.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) if ("notice".equals(i.getStringExtra("from"))) notice[0] = i;
            return notice[0] != null;
        });
        // Robolectric does not launch started activities by itself, so the notice intent is built
        // into a GlobalDialogActivity here, and that activity shows the result dialog.
        GlobalDialogActivity host = Robolectric.buildActivity(GlobalDialogActivity.class, notice[0]).setup().get();
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result instanceof OrderResultDialog && result.isShowing());
        // getDrawable returns a new Drawable each time, so the constant states are compared: an
        // equal constant state shows that the icon is the order_success resource.
        assertEquals(host.getDrawable(R.mipmap.order_success).getConstantState(), result.findViewById(R.id.jalvedor_order_dialog_icon).getBackground().getConstantState());
        assertTrue(seen(result.getWindow().getDecorView(), "Your deposit of 500.00 has been received."));
    }

    @Test
    public void thePaidDepositsBalanceKeepsItsCurrencyInTheTitle() throws Exception {
        PushSocketManagerTest.mainWithSocket(); // the pushed balance reaches the screen through MainActivity's user info
        DepositNigeriaActivity deposit = open("8031234576");
        TextView balance = deposit.findViewById(R.id.app_balance_tv);
        // Before any deposit, the title balance reads with its currency prefix and two decimals.
        assertEquals("NGN 0.00", balance.getText().toString());
        tap(onTab(deposit, "  QR  ", QRFragment.class).getView().findViewById(R.id.nigeria_pay_btn_ll));
        settle();
        backend.markOrderPaid(DepositActivityTest.orderOf("2348031234576").orderId);
        // The test waits until the pushed balance reaches the title, then checks that the "NGN "
        // prefix survived the update.
        await(() -> balance.getText().toString().contains("500.00"));
        assertEquals("NGN 500.00", balance.getText().toString());
    }

    /** The card tab's add-card dialog, filled with a card and paid. */
    static AddYourCardDialog payByNewCard(DepositNigeriaActivity deposit, String number, String expiry) {
        // No tab is tapped here. The cards page is looked up where the pager stands, and ATM Card
        // is the first title in the tab strip.
        CardsFragment cards = DepositActivityTest.page(deposit, CardsFragment.class);
        tap(cards.getView().findViewById(R.id.nigeria_pay_btn_ll));
        settle();
        // The tap opens the add-card dialog under the tag "addYourCard" in the cards page's parent
        // fragment manager.
        AddYourCardDialog add = (AddYourCardDialog) cards.getParentFragmentManager().findFragmentByTag("addYourCard");
        type(add.getView().findViewById(R.id.account_number_card_et), number);
        type(add.getView().findViewById(R.id.expiry_number_et), expiry);
        // Every card in these tests is paid with CVV 408; only the number and expiry vary between
        // tests.
        type(add.getView().findViewById(R.id.cvv_number_et), "408");
        // The pay button is scrolled into view first, because the filled form can push it below
        // the visible area.
        tap(scrolledTo(add.getView().findViewById(R.id.nigeria_pay_dialog_btn_ll)));
        settle();
        // Callers use the returned dialog's fragment manager to find the follow-up dialogs (PIN,
        // OTP, setup, pending) by tag.
        return add;
    }

    @Test
    public void aDeclinedCardShowsTheDepositFailedDialog() throws Exception {
        // With this number and expiry, the backend declines the payment. The order is still
        // created and then marked failed.
        payByNewCard(open(1), "4084084084084082", "12/39");
        DepositFailedDialog failed = (DepositFailedDialog) ShadowDialog.getLatestDialog();
        assertTrue(failed.isShowing());
        assertTrue(seen(failed.getWindow().getDecorView(), "Declined: the card number is not valid"));
        assertEquals("failed", DepositActivityTest.orderOf("2348031234561").status);
    }

    @Test
    public void anExpiredCardIsRefusedInTheSomethingWrongDialog() throws Exception {
        // With an expiry in the past, the payment is refused before any order exists, as the
        // noneMatch check below confirms.
        payByNewCard(open(2), "4084084084084081", "01/20");
        SomethingWrongDialog wrong = (SomethingWrongDialog) ShadowDialog.getLatestDialog();
        assertTrue(wrong.isShowing());
        assertTrue(seen(wrong.getWindow().getDecorView(), "Your card has expired"));
        assertTrue(backend.orders.values().stream().noneMatch(o -> o.phone.equals("2348031234562")));
    }

    /** A new Verve card paid, its PIN answered: the OTP dialog. */
    static androidx.fragment.app.DialogFragment verveOtp(DepositNigeriaActivity deposit) {
        // This card number makes the flow ask for a PIN after the add-card dialog pays.
        androidx.fragment.app.FragmentManager fm = payByNewCard(deposit, "5060666666666666666", "12/39").getParentFragmentManager();
        androidx.fragment.app.DialogFragment pin = (androidx.fragment.app.DialogFragment) fm.findFragmentByTag("enterCardPinDialog");
        assertTrue(seen(pin.getView(), "Please enter your card PIN"));
        type(pin.getView().findViewById(R.id.pin_number_et), "1234");
        tap(pin.getView().findViewById(R.id.nigeria_pin_dialog_btn_ll));
        settle();
        // Returns the OTP dialog, or null if answering the PIN did not add one under
        // "addYourCardOtp".
        return (androidx.fragment.app.DialogFragment) fm.findFragmentByTag("addYourCardOtp");
    }

    @Test
    public void aVerveCardAsksForItsPinThenTheOtpAndItsOrderWaits() throws Exception {
        androidx.fragment.app.DialogFragment otp = verveOtp(open(0));
        androidx.fragment.app.FragmentManager fm = otp.getParentFragmentManager();
        assertTrue(seen(otp.getView(), "Please enter the OTP your bank sent to your phone"));
        type(otp.getView().findViewById(R.id.otp_number_et), "123456");
        tap(otp.getView().findViewById(R.id.nigeria_otp_dialog_btn_ll));
        settle();
        // The OTP answered, a PayPendingDialog is added, and its PollThread is what stopPolling
        // interrupts afterwards.
        assertTrue(fm.findFragmentByTag("payPendingDialog") instanceof PayPendingDialog);
        assertEquals("pending", DepositActivityTest.orderOf("2348031234560").status);
    }

    @Test
    public void aVerveOtpNotReceivedOffersAnInstantTransferToTheUsersOwnAccount() throws Exception {
        androidx.fragment.app.DialogFragment otp = verveOtp(open("8031234571"));
        androidx.fragment.app.FragmentManager fm = otp.getParentFragmentManager();
        // The "did not receive the OTP" link switches the payment to an instant transfer instead
        // of asking again.
        tap(otp.getView().findViewById(R.id.do_not_receive_the_otp));
        settle();
        androidx.fragment.app.DialogFragment transfer = (androidx.fragment.app.DialogFragment) fm.findFragmentByTag("ChangeInstantTransfer");
        View v = transfer.getDialog().getWindow().getDecorView();
        // The order is filtered by provider flutter as well as phone, because the card payment
        // already made an order for this phone.
        StandInBackend.Order order = backend.orders.values().stream().filter(o -> o.phone.equals("2348031234571") && o.provider.equals("flutter")).findFirst().get();
        // The expected account is "99" followed by the order id's digits after the '-',
        // zero-padded to eight places. For example, the digits 42 give 9900000042.
        assertTrue(seen(v, "Wema Bank") && seen(v, String.format("99%08d", Integer.parseInt(order.orderId.substring(order.orderId.indexOf('-') + 1)))));
        assertTrue(seen(v, v.getContext().getString(R.string.i_ve_sent_the_money)));
        // The title bar's close icon dismisses the transfer dialog, which isAdded then confirms.
        tap(v.findViewById(R.id.item_ng_deposit_title_bar_close));
        settle();
        assertFalse(transfer.isAdded());
    }

    @Test
    public void aCardWhoseBankAsksTheBirthdayTakesItFromThePicker() throws Exception {
        // With this card number, written with spaces, the bank asks for the one-time setup in
        // place of a PIN.
        androidx.fragment.app.FragmentManager fm = payByNewCard(open("8031234572"), "4187 4274 1556 4246", "12/39").getParentFragmentManager();
        androidx.fragment.app.DialogFragment setup = (androidx.fragment.app.DialogFragment) fm.findFragmentByTag("oneTimeSetupDialog");
        tap(setup.getView().findViewById(R.id.bank_birth_number_ll));
        settle();
        View picker = ((androidx.fragment.app.DialogFragment) fm.findFragmentByTag("dateBirthDurPickerDialog")).getView();
        assertTrue(seen(picker, "Cancel") && seen(picker, "OK"));
        // OK is tapped without scrolling the picker, so its default date is taken as the birthday.
        tap(picker.findViewById(R.id.picker_ok_atv));
        settle();
        tap(setup.getView().findViewById(R.id.nigeria_bank_birth_dialog_btn_ll));
        settle();
        assertTrue(fm.findFragmentByTag("payPendingDialog") instanceof PayPendingDialog); // the birthday answered, the order waits
    }

    @Test
    public void theUssdTabTellsInTheConfirmDialogWhenUssdIsClosed() throws Exception {
        DepositNigeriaActivity deposit = open(3);
        // The closed channel is removed in finally, so other tests see USSD open even if the tap
        // throws.
        backend.closedChannels.add("ussd");
        try {
            tap(onTab(deposit, "USSD", USSDFragment.class).getView().findViewById(R.id.nigeria_pay_btn_ll));
            settle();
        } finally {
            backend.closedChannels.remove("ussd");
        }
        ConfirmDepositDialog confirm = (ConfirmDepositDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertTrue(seen(confirm.getWindow().getDecorView(), "USSD deposits are closed for now, please choose another method"));
    }

    @Test
    public void aPaidCardIsSavedAndPaysTheNextDepositToAPendingOrder() throws Exception {
        DepositNigeriaActivity deposit = open(4);
        AddYourCardDialog add = payByNewCard(deposit, "4084 0840 8408 4081", "12/39");
        PayPendingDialog pending = (PayPendingDialog) add.getParentFragmentManager().findFragmentByTag("payPendingDialog");
        // The add dialog is dismissed so that only the pending dialog is left watching the order.
        add.dismiss();
        backend.markOrderPaid(DepositActivityTest.orderOf("2348031234564").orderId);
        await(() -> !pending.isAdded()); // the pending dialog sees the payment and closes
        tap(DepositActivityTest.page(deposit, CardsFragment.class).getView().findViewById(R.id.nigeria_pay_btn_ll));
        settle();
        ChooseYourCardDialog choose = (ChooseYourCardDialog) DepositActivityTest.page(deposit, CardsFragment.class).getParentFragmentManager().findFragmentByTag("chooseYourCard");
        // The saved card shows by its last four digits, 4081, from the number paid above.
        assertTrue(seen(choose.getView(), "4081"));
        tap(choose.getView().findViewById(R.id.nigeria_pay_dialog_btn_ll));
        settle();
        // Orders are sorted by the number from index 9 of their id, so the first deposit comes
        // first: it is paid, and the saved-card deposit waits.
        assertEquals(List.of("paid", "pending"), backend.orders.values().stream().filter(o -> o.phone.equals("2348031234564"))
                .sorted(java.util.Comparator.comparing(o -> Integer.parseInt(o.orderId.substring(9)))).map(o -> o.status).collect(java.util.stream.Collectors.toList()));
        // Only the first order is paid, so the balance holds its 500 alone.
        assertEquals(500.0, backend.account("2348031234564").balance, 0.001);
    }

    @Test
    public void theBankAccountTabPaysFromAChosenBankToAPendingOrder() throws Exception {
        // The Bank Acc. tab follows the same pattern: pay, add an account, then a pending order.
        BankFragment bank = onTab(open(5), "Bank Acc.", BankFragment.class);
        tap(bank.getView().findViewById(R.id.nigeria_pay_btn_ll));
        settle();
        AddYourBankAccountDialog add = (AddYourBankAccountDialog) bank.getParentFragmentManager().findFragmentByTag("addYourBankAccountDialog");
        tap(add.getView().findViewById(R.id.select_a_bank_ll));
        settle();
        SelectABankDialog select = (SelectABankDialog) bank.getParentFragmentManager().findFragmentByTag("addSelectBankDialog");
        // The bank list row is tapped by its name and climbs to its clickable container.
        tapRow(select.getView(), "Guaranty Trust Bank");
        settle();
        assertTrue(seen(add.getView(), "Guaranty Trust Bank"));
        type(add.getView().findViewById(R.id.account_number_bank_et), "0123456789");
        tap(scrolledTo(add.getView().findViewById(R.id.nigeria_bank_dialog_btn_ll)));
        settle();
        StandInBackend.Order order = DepositActivityTest.orderOf("2348031234565");
        assertEquals("pending", order.status);
        assertEquals(500.0, order.amount, 0.001);
        PayPendingDialog pending = (PayPendingDialog) bank.getParentFragmentManager().findFragmentByTag("payPendingDialog");
        // The pending dialog is closed first. The add dialog's close then asks for confirmation,
        // and the first button of the latest dialog confirms quitting.
        tap(pending.getView().findViewById(R.id.close));
        tap(add.getView().findViewById(R.id.close)); // it asks whether to quit: the user quits
        settle();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_first_btn_tv));
        settle();

        // once paid, the account is saved: the next deposit offers it to pay from again
        backend.markOrderPaid(order.orderId);
        tap(bank.getView().findViewById(R.id.nigeria_pay_btn_ll));
        settle();
        ChooseYourBankAccountDialog choose = (ChooseYourBankAccountDialog) bank.getParentFragmentManager().findFragmentByTag("chooseYourBankDialog");
        assertTrue(seen(choose.getView(), "Guaranty Trust Bank"));
        // The saved account shows by its last four digits, 6789, of 0123456789.
        assertTrue(seen(choose.getView(), "6789"));
        tap(choose.getView().findViewById(R.id.nigeria_pay_dialog_btn_ll));
        settle();
        assertEquals(List.of("paid", "pending"), backend.orders.values().stream().filter(o -> o.phone.equals("2348031234565"))
                .sorted(java.util.Comparator.comparing(o -> Integer.parseInt(o.orderId.substring(9)))).map(o -> o.status).collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void aSecondDotOnTheBankAccountKeypadIsIgnored() throws Exception {
        BankFragment bank = onTab(open("8031234580"), "Bank Acc.", BankFragment.class);
        // Tapping the Enter amount row opens the page's own keypad instead of the system keyboard.
        tapRow(bank.getView(), "Enter amount");
        settle();
        View keypad = bank.getView().findViewById(R.id.keyboard_input_view);
        // The keys are 2, dot, dot, delete, 5, 0. The second dot is ignored, delete removes the
        // first, and "250" is left. Had the second dot been taken, delete would leave "2." and the
        // result would read 2.50.
        for (int key : new int[]{R.id.key_two, R.id.key_dot, R.id.key_dot, R.id.key_delete, R.id.key_five, R.id.key_zero}) tap(keypad.findViewById(key));
        settle();
        assertTrue(seen(bank.getView(), "Pay 250"));
    }

    @Test
    public void theUssdTabGivesTheChosenBanksCodeAndItsCheckEndsPending() throws Exception {
        USSDFragment ussd = onTab(open(6), "USSD", USSDFragment.class);
        tap(ussd.getView().findViewById(R.id.nigeria_pay_btn_ll));
        settle();
        ChooseYourBankToStartPaymentDialog choose = (ChooseYourBankToStartPaymentDialog) ussd.getParentFragmentManager().findFragmentByTag("chooseYourBankToStartPaymentDialog");
        tapRow(choose.getView(), "Guaranty Trust Bank");
        settle();
        DialTheUssdCodeDialog dial = (DialTheUssdCodeDialog) ussd.getParentFragmentManager().findFragmentByTag("dialTheUssdCodeDialog");
        StandInBackend.Order order = DepositActivityTest.orderOf("2348031234566");
        // The dial code is "*737*000*" followed by the order id from index 9 and "#".
        assertTrue(seen(dial.getView(), "*737*000*" + order.orderId.substring(9) + "#"));

        // "I've completed the payment": the status is checked each second; unpaid after ten checks, the pending dialog
        tap(scrolledTo(dial.getView().findViewById(R.id.nigeria_bank_dialog_btn_ll)));
        // The looper is idled with 50 ms sleeps for up to 20 seconds, because the checks run on
        // real time. All shown dialogs are searched, not only the latest.
        for (long end = System.currentTimeMillis() + 20000; ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof PendingDepositDialog)
                && System.currentTimeMillis() < end; Thread.sleep(50)) shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof PendingDepositDialog && d.isShowing()));
        // The order was never marked paid, so it is still pending after the checks give up.
        assertEquals("pending", order.status);
    }

    @Test
    public void theInstantTransferTabGivesTheAccountToPayIntoForAPendingOrder() throws Exception {
        InstantTransferFragment transfer = onTab(open("8031234550"), "Instant\nTransfer", InstantTransferFragment.class);
        tap(transfer.getView().findViewById(R.id.nigeria_pay_btn_ll));
        settle();
        StandInBackend.Order order = DepositActivityTest.orderOf("2348031234550");
        // Instant transfers are recorded under provider flutter, as in the Verve OTP fallback.
        assertEquals("flutter", order.provider);
        assertEquals("pending", order.status);
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment) transfer.getParentFragmentManager().findFragmentByTag("instantTransfer");
        assertTrue(seen(dialog.getView(), "Wema Bank"));
        // Here the account's eight padded digits come from the order id from index 8, after the
        // "99" prefix.
        assertTrue(seen(dialog.getView(), "99" + String.format("%08d", Integer.parseInt(order.orderId.substring(8)))));
    }

    /** The tab's pay button opens the provider's checkout page for a pending order of the HOT amount. */
    static void paysOnTheProvidersPage(DepositNigeriaActivity deposit, androidx.fragment.app.Fragment tab, String account, String provider) {
        // The same steps serve every tab whose pay button opens a checkout page; only the provider
        // name differs.
        tap(tab.getView().findViewById(R.id.nigeria_pay_btn_ll));
        settle();
        StandInBackend.Order order = DepositActivityTest.orderOf(account);
        assertEquals(provider, order.provider);
        assertEquals("pending", order.status);
        assertEquals(500.0, order.amount, 0.001);
        // The web view is the next activity the deposit screen started after the tap.
        Intent page = shadowOf(deposit).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The checkout URL is the backend's base URL, then "/checkout/", then the order id.
        assertEquals(backend.baseUrl() + "/checkout/" + order.orderId, page.getStringExtra("url"));
    }

    @Test
    public void theOPayTabOpensOPaysPageForAPendingOrder() throws Exception {
        DepositNigeriaActivity deposit = open(8);
        // OPay orders are recorded under provider "opay".
        paysOnTheProvidersPage(deposit, onTab(deposit, "OPay Online", OPayH5Fragment.class), "2348031234568", "opay");
    }

    @Test
    public void thePalmPayTabOpensPalmPaysPageForAPendingOrder() throws Exception {
        DepositNigeriaActivity deposit = open(9);
        // PalmPay orders are recorded under provider "palm".
        paysOnTheProvidersPage(deposit, onTab(deposit, "PalmPay", PalmpayFragment.class), "2348031234569", "palm");
    }

    @Test
    public void theBankTransferTabShowsItsPageAndChangesToQuicktellerWhoseStepsPayOrDial() throws Exception {
        DepositNigeriaActivity deposit = open("8031234574");
        BankTransferFragment transfer = onTab(deposit, "Bank Transfer", BankTransferFragment.class);
        // The Bank Transfer tab loads an H5 page in its web view, rather than native views.
        String url = shadowOf(transfer.webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith(Api.H5_HOST + "/bankTransfer.html?ver="));
        // Opens the loaded URL over java.net.URL and reads the page, checking that the served
        // content names the bank to pay into.
        assertTrue(new String(new java.net.URL(url).openStream().readAllBytes()).contains("Wema Bank"));
        assertTrue(seen(transfer.getView(), "Pay by bank transfer"));
        tap(transfer.getView().findViewById(R.id.change_method_ll));
        settle();
        // The change-method dialog is added to the activity's own fragment manager, not the
        // page's.
        androidx.fragment.app.DialogFragment methods = (androidx.fragment.app.DialogFragment) deposit.getSupportFragmentManager().findFragmentByTag("selectPayMethodDialog");
        RecyclerView list = methods.getView().findViewById(R.id.add_your_bank_account_rv);
        // RecyclerView only binds rows near the visible area, so the list is scrolled to its end
        // before the Quickteller row is looked up.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1); // the user swipes to the list's end
        settle();
        tapRow(list, "Quickteller");
        // Choosing Quickteller moves the pager to its page, so the test waits for the pager before
        // looking the page up.
        DepositActivityTest.pagerSettles(deposit.findViewById(R.id.deposit_viewpager_ng));
        QTFragment qt = DepositActivityTest.page(deposit, QTFragment.class);
        // The customer ID shown is the mobile without the 234 prefix.
        assertTrue(seen(qt.getView(), "Go to Quickteller") && seen(qt.getView(), "8031234574 as your customer ID"));
        tap(qt.getView().findViewById(R.id.ll_quickteller_btn));
        // The Quickteller button starts an activity whose title extra is "Quickteller".
        assertEquals("Quickteller", shadowOf(deposit).getNextStartedActivity().getStringExtra("title"));
        tap(scrolledTo(qt.getView().findViewById(R.id.img_bg_outline)));
        settle();
        QuickTellerDialog ussd = qt.progressDialog;
        // The dial code carries the 500 amount, and the dialog is reached through the page's
        // progressDialog field.
        assertTrue(seen(ussd.getWindow().getDecorView(), "Dial *322*00000000*500#"));
        tap(ussd.findViewById(R.id.dialog_quickteller_btn_ll));
        // Uri.encode leaves '*' as it is but encodes '#' as %23, giving
        // "tel:*322*00000000*500%23".
        assertEquals("tel:" + android.net.Uri.encode("*322*00000000*500#"), shadowOf(deposit).getNextStartedActivity().getDataString());
        tap(ussd.findViewById(R.id.dialog_quickteller_close_iv));
        assertFalse(ussd.isShowing());
    }

    @Test
    public void deletingOneOfTwoSavedAccountsAtOneBankKeepsTheOther() throws Exception {
        BankFragment bank = onTab(open("8031234881"), "Bank Acc.", BankFragment.class);
        androidx.fragment.app.FragmentManager fm = bank.getParentFragmentManager();
        tap(bank.getView().findViewById(R.id.nigeria_pay_btn_ll));
        settle();
        AddYourBankAccountDialog add = (AddYourBankAccountDialog) fm.findFragmentByTag("addYourBankAccountDialog");
        tap(add.getView().findViewById(R.id.select_a_bank_ll));
        settle();
        tapRow(((SelectABankDialog) fm.findFragmentByTag("addSelectBankDialog")).getView(), "Guaranty Trust Bank");
        settle();
        // The same add dialog is filled twice, and each number gets its own order and pending
        // dialog, closed before the next.
        for (String number : new String[]{"0123456789", "0123456780"}) { // two accounts at one bank, each paid from
            type(add.getView().findViewById(R.id.account_number_bank_et), number);
            tap(scrolledTo(add.getView().findViewById(R.id.nigeria_bank_dialog_btn_ll)));
            settle();
            tap(((PayPendingDialog) fm.findFragmentByTag("payPendingDialog")).getView().findViewById(R.id.close));
            settle();
        }
        stopPolling(); // the closed pending dialogs' last checks would see the orders paid and close the next dialog
        tap(add.getView().findViewById(R.id.close));
        settle();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_first_btn_tv));
        settle();
        // Each order for this phone is marked paid, so both accounts are saved at Guaranty Trust
        // Bank.
        backend.orders.values().stream().filter(o -> o.phone.equals("2348031234881")).forEach(o -> backend.markOrderPaid(o.orderId));

        tap(bank.getView().findViewById(R.id.nigeria_pay_btn_ll));
        settle();
        ChooseYourBankAccountDialog choose = (ChooseYourBankAccountDialog) fm.findFragmentByTag("chooseYourBankDialog");
        // From the "6780" text, the loop below climbs to the first ancestor that holds a delete
        // icon, which is that account's row.
        View row = onScreenText(choose.getView(), "6780");
        while (row.findViewById(R.id.item_bank_choose_your_bank_delete_iv) == null) row = (View) row.getParent();
        tap(row.findViewById(R.id.item_bank_choose_your_bank_delete_iv));
        settle();
        // Deleting asks for confirmation, and the first button of the latest dialog confirms it.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_first_btn_tv));
        settle();
        // The choose dialog stays open after the deletion, listing only the account that was kept.
        assertTrue(choose.isAdded());
        assertTrue(seen(choose.getView(), "6789"));
        assertFalse(seen(choose.getView(), "6780"));
    }

    /**
     * The bank-account form that PaymentSubFragment2_ng adds (that page is out of the build, so the form is added here
     * over the deposit screen): editing the number while the deposit request is on its way leaves the button locked.
     * The form's stand-in layout gives its bank row and button no height, so they are clicked, not tapped.
     */
    @Test
    public void editingTheAccountNumberWhileTheBankDepositIsOnItsWayKeepsTheButtonLocked() throws Exception {
        DepositNigeriaActivity deposit = open("8031234582");
        NGFragmentBangAccount_AddNewCard form = new NGFragmentBangAccount_AddNewCard();
        // The amount is set on the field before the fragment is added, so the form starts with
        // 500.
        form.payAmount = 500;
        // commitNow adds the form synchronously over android.R.id.content, so its views exist on
        // the next line.
        deposit.getSupportFragmentManager().beginTransaction().add(android.R.id.content, form).commitNow();
        settle(); // the banks come
        // As the doc comment above says, the bank row is clicked through performClick instead of
        // tap.
        form.selectBankLayout.performClick();
        settle();
        tapRow(((SelectABankDialog) deposit.getSupportFragmentManager().findFragmentByTag("addSelectBankDialog")).getView(), "Guaranty Trust Bank");
        settle();
        type(form.accountNumberEditText, "0123456789");
        // Once a bank and number are set, the button is enabled.
        assertTrue(form.depositButtonLayout.isEnabled());
        // The click sends the deposit request, and the form waits for the answer.
        form.depositButtonLayout.performClick();
        type(form.accountNumberEditText, "0123456780"); // the answer has not reached the main looper yet
        // The edit made while the request is in flight does not re-enable the button.
        assertFalse(form.depositButtonLayout.isEnabled());
        settle();
        // Only the one request was sent, despite the edit.
        assertEquals(1, backend.orders.values().stream().filter(o -> o.phone.equals("2348031234582")).count());
    }

    /** The same form: the number cleared while the deposit is on its way, the answer re-arms the button over a blank field. */
    @Test
    public void aBankDepositWithTheAccountNumberClearedShowsTheErrorAndSendsNothing() throws Exception {
        DepositNigeriaActivity deposit = open("8031234584");
        NGFragmentBangAccount_AddNewCard form = new NGFragmentBangAccount_AddNewCard();
        form.payAmount = 500;
        deposit.getSupportFragmentManager().beginTransaction().add(android.R.id.content, form).commitNow();
        settle();
        form.selectBankLayout.performClick();
        settle();
        tapRow(((SelectABankDialog) deposit.getSupportFragmentManager().findFragmentByTag("addSelectBankDialog")).getView(), "Guaranty Trust Bank");
        settle();
        type(form.accountNumberEditText, "0123456789");
        form.depositButtonLayout.performClick();
        // The field is emptied before the settle, so the answer arrives over a blank field.
        type(form.accountNumberEditText, ""); // cleared before the answer comes
        settle();
        // The answer opens a pending dialog, which is closed before the button is checked.
        tap(((PayPendingDialog) deposit.getSupportFragmentManager().findFragmentByTag("payPendingDialog")).getView().findViewById(R.id.close));
        settle();
        assertTrue(form.depositButtonLayout.isEnabled()); // the answer re-armed it
        form.depositButtonLayout.performClick();
        settle();
        // The second click finds the number blank, shows the error, and does not start loading.
        assertTrue(seen(form.getView(), "Invalid account number"));
        assertFalse("the button is loading", seen(form.getView(), deposit.getString(R.string.loading)));
        // Exactly one order exists, the one from the first click.
        assertEquals("deposits sent", 1, backend.orders.values().stream().filter(o -> o.phone.equals("2348031234584")).count());
    }

    /** The bank's authentication page opens in the app's web view, which carries the app's JS bridge: a link to another host opens outside. */
    @Test
    public void theBankAuthenticationPageOpensLinksToOtherHostsOutsideTheApp() throws Exception {
        DepositNigeriaActivity deposit = open("8031234583");
        androidx.fragment.app.FragmentManager fm = deposit.getSupportFragmentManager();
        // The dialog takes the page URL, the bank name and the amount.
        BankAuthenticationDialog.newInstance("https://bank.example/auth?ref=1", "Guaranty Trust Bank", 500).show(fm, "bankAuthenticationDialog"); // as an open_url answer does
        shadowOf(Looper.getMainLooper()).idle(); // laid out, its countdown not yet run
        // The dialog's button opens the page in an OpenUrlWebViewDialog tagged
        // "openUrlWebViewDialog".
        tap(((BankAuthenticationDialog) fm.findFragmentByTag("bankAuthenticationDialog")).getView().findViewById(R.id.nigeria_bank_birth_dialog_btn_ll));
        shadowOf(Looper.getMainLooper()).idle();
        OpenUrlWebViewDialog page = (OpenUrlWebViewDialog) fm.findFragmentByTag("openUrlWebViewDialog");
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        // The loop below drains the activities started so far, so the next getNextStartedActivity
        // returns only what the link starts.
        assertEquals("https://bank.example/auth?ref=1", shadowOf(page.webView).getLastLoadedUrl());
        while (shadowOf(deposit).getNextStartedActivity() != null) ; // the screens started so far

        // Returning true means the web view does not load the other host's URL itself. The last
        // loaded URL is unchanged, and an ACTION_VIEW intent carries the link out of the app.
        assertTrue(client.shouldOverrideUrlLoading(page.webView, "https://other.example/page"));
        assertEquals("https://bank.example/auth?ref=1", shadowOf(page.webView).getLastLoadedUrl());
        Intent out = shadowOf(deposit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://other.example/page", out.getDataString());

        // The call also returns true for the bank's own host, but that page is loaded in the same
        // web view, not sent out.
        assertTrue(client.shouldOverrideUrlLoading(page.webView, "https://bank.example/otp")); // the bank's own page stays inside
        assertEquals("https://bank.example/otp", shadowOf(page.webView).getLastLoadedUrl());
    }
}
