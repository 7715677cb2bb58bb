/*
 * Robolectric tests of withdrawals for each country, reached the way a user reaches them. Each
 * test logs in, opens MainActivity, taps Me and then Withdraw, and builds the screen MainActivity
 * started. Helpers find fragments and tagged dialog fragments at any depth of nested fragment
 * managers, key amounts in through the dialog's own keypad, pick dates from list pickers and send
 * requests from outside the app. Most tests end on what the backend holds afterwards, the account
 * balance or a withdrawal line in its log, so a change in fees or rules shows up as a wrong
 * number.
 */
package com.melnofen.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.BackendTest;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.ui.activity.payment.WithdrawVerifyOtpActivity;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.dialog.kewithdraw.WithdrawKeDialog;
import com.melnofen.android.widget.dialog.ghwithdraw.WithdrawGhDialog;
import com.melnofen.android.widget.dialog.nigeriawithdraw.online.WithdrawNgDialog;
import com.melnofen.android.widget.dialog.ugwithdraw.WithdrawUgDialog;
import com.melnofen.androidgsavvggplay.R;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStreamReader;
import java.util.List;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import backend.StandInBackend;


/** Withdrawals, started from MainActivity's Me tab (Withdraw), which opens TransparentDialogActivity with from=withdraw. */
@RunWith(RobolectricTestRunner.class)
public class TransparentDialogActivityTest extends BackendTest {

    /**
     * Depth-first search: each fragment is tested before its children, and the first match in list
     * order is returned. Returns null when nothing in the tree has the type.
     */
    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /** The Me tab's Withdraw in MainActivity: the screen it starts (the withdraw host, or a KYC dialog before it). */
    static Intent withdrawFromMeTab(String country, String account, String mobile, double balance) throws Exception {
        // The balance is set on the account before login, so the withdraw dialog reads it. Ugandan
        // accounts also get setGoogleOpen(account, true) first.
        registered(country, account, "secret1").balance = balance;
        if ("ug".equals(country)) backend.setGoogleOpen(account, true);
        logIn(country, mobile, "secret1");
        // Built with no intent extras, unlike the launcher start in MainActivityTest.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // The bonus dialog a fresh account gets is closed before the Me tab is tapped.
        closeBonus(main);
        // Drops the screens started at launch, so only what Withdraw starts remains.
        shadowOf(main).clearNextStartedActivities();
        tap(main.findViewById(R.id.rl_me_container));
        settle();
        tap(main.findViewById(R.id.fragment_me_rv).findViewById(R.id.ll_withdraw_container));
        settle(); // Kenya, Uganda and Ghana ask the backend first (withdraw/check/ug)
        Intent next;
        // Welcome and flash screens are skipped and the first other screen is returned. If only
        // those were started, the AssertionError below is thrown.
        while ((next = shadowOf(main).getNextStartedActivity()) != null)
            if (!next.getComponent().getClassName().endsWith("WelComeActivity") && !next.getComponent().getClassName().endsWith("FlashActivity")) return next;
        throw new AssertionError("the Me tab's Withdraw opened nothing");
    }

    static TransparentDialogActivity openWithdraw(String country, String account, String mobile, double balance) throws Exception {
        Intent opened = withdrawFromMeTab(country, account, mobile, balance);
        // Only the withdraw host carries from=withdraw. A KYC screen started first fails here,
        // which is why the Ghana compliance test calls withdrawFromMeTab directly.
        assertEquals("withdraw", opened.getStringExtra("from"));
        TransparentDialogActivity host = Robolectric.buildActivity(TransparentDialogActivity.class, opened).setup().get();
        settle();
        return host;
    }

    /** Shows the dialog's keypad (tapping the amount), keys the amount in and closes the keypad (Done). */
    static void amount(View dialog, int amountField, int... keys) {
        // Tapping the amount row shows the keypad. The keys and then Done go through separate type
        // calls, so type's leading frame runs between them.
        tap(dialog.findViewById(amountField));
        type(dialog.findViewById(R.id.keyboard_input_view), keys);
        type(dialog.findViewById(R.id.keyboard_input_view), R.id.key_done);
        frame();
    }

    /** A frame: what was just shown or changed lays out. */
    static void frame() {
        // 100 ms of main-looper time runs posted layout and short animations without reaching
        // longer delays.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** Taps the row of a shown list (a date picker's) at this position. */
    static void tapItem(ListView list, int position) {
        // A ListView keeps views only for visible rows, so the position is offset by the first
        // visible one. A row with no text is not laid out and fails the assertion. The item id
        // passed is the position itself.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertTrue(row + " is not on screen", !texts(row).isEmpty());
        list.performItemClick(row, position, position);
    }

    @Test
    public void kenyaWithdrawsToMpesaAndTheBalanceFallsByAmountAndFee() throws Exception {
        TransparentDialogActivity host = openWithdraw("ke", "254733000111", "0733000111", 1000);
        // Kenya's host holds a WithdrawKeDialog somewhere in its fragment tree.
        View dialog = find(host.getSupportFragmentManager(), WithdrawKeDialog.class).getView();
        assertTrue(seen(dialog, "Withdrawable KSH 1,000.00"));
        // Keys 3, 0, 0 enter 300.
        amount(dialog, R.id.item_ke_withdraw_input_amount_rl, R.id.key_three, R.id.key_zero, R.id.key_zero);
        tap(dialog.findViewById(R.id.withdraw_btn_ll));
        settle();
        View confirm = shown(host, "withdrawKeConfirmDialog");
        assertTrue(seen(confirm, "300") && seen(confirm, "3.00")); // the amount and the stand-in's fee
        tap(confirm.findViewById(R.id.nigeria_confirm_dialog_btn_ll));
        settle();
        // 1000 − 300 − 3.00 fee = 697.
        assertEquals(697.0, backend.account("254733000111").balance, 0.001);
    }

    @Test
    public void kenyaWithdrawsTheWholeBalanceByAirtelTheLastMethodUsed() throws Exception {
        // A deposit by the airtel pay type, sent from another session, makes it the last method
        // used, which the dialog then shows as the target.
        send(registered("ke", "254733000222", "secret1"), "/api/payments/deposit/Ug", "{\"amount\":\"100\",\"payType\":\"airtel\"}");
        TransparentDialogActivity host = openWithdraw("ke", "254733000222", "0733000222", 306.03); // 303 and its fee 3.03
        View dialog = find(host.getSupportFragmentManager(), WithdrawKeDialog.class).getView();
        assertTrue(seen(dialog, "Withdraw to: Airtel Mobile Money（******0222）"));
        // Keys 3, 0, 3 enter 303.
        amount(dialog, R.id.item_ke_withdraw_input_amount_rl, R.id.key_three, R.id.key_zero, R.id.key_three);
        tap(dialog.findViewById(R.id.withdraw_btn_ll));
        settle();
        // The confirm for this method is found under the Ug dialog's tag.
        tap(shown(host, "withdrawUgConfirmDialog").findViewById(R.id.nigeria_confirm_dialog_btn_ll));
        settle();
        // 306.03 − 303 − 3.03 = 0.00. The fee is 1% here as in the 300 case, so the log line ends
        // with balance 0.00.
        assertTrue(backend.log.contains("withdrawal of 303.0 by airtelbackend/withdraw for 254733000222, balance 0.00"));
    }

    @Test
    public void tanzaniaWithdrawsWithoutAFee() throws Exception {
        TransparentDialogActivity host = openWithdraw("tz", "255744000111", "0744000111", 1000);
        View dialog = find(host.getSupportFragmentManager(), WithdrawKeDialog.class).getView();
        amount(dialog, R.id.item_ke_withdraw_input_amount_rl, R.id.key_five, R.id.key_zero, R.id.key_zero);
        tap(dialog.findViewById(R.id.withdraw_btn_ll));
        settle();
        View confirm = shown(host, "withdrawKeConfirmDialog");
        assertTrue(seen(confirm, "500"));
        assertFalse(seen(confirm, host.getString(R.string.transaction_fee))); // Tanzania's confirm says no fee is charged
        tap(confirm.findViewById(R.id.nigeria_confirm_dialog_btn_ll));
        settle();
        // 1000 − 500 with nothing else taken leaves 500.
        assertEquals(500.0, backend.account("255744000111").balance, 0.001);
    }

    /** The view of the dialog fragment with this tag, shown in its own window. */
    static View shown(TransparentDialogActivity host, String tag) {
        // The tag is searched through nested fragment managers. The cast expects the tagged
        // fragment to be a DialogFragment.
        androidx.fragment.app.DialogFragment d = (androidx.fragment.app.DialogFragment) findTag(host.getSupportFragmentManager(), tag);
        // Fails with the tag in the message when the fragment is absent, has no dialog, or its
        // dialog is hidden.
        assertTrue(tag + " is not shown", d != null && d.getDialog() != null && d.getDialog().isShowing());
        // A frame lets the just-shown dialog lay out before its views are read.
        frame();
        return d.getDialog().getWindow().getDecorView();
    }

    static Fragment findTag(FragmentManager fm, String tag) {
        // A match in the current manager wins over any child's. Otherwise children are searched
        // depth-first in list order, with null when none match.
        if (fm.findFragmentByTag(tag) != null) return fm.findFragmentByTag(tag);
        for (Fragment f : fm.getFragments()) {
            Fragment inner = findTag(f.getChildFragmentManager(), tag);
            if (inner != null) return inner;
        }
        return null;
    }

    /** What a user sends from another session of the app (their token, unsigned). */
    static void send(StandInBackend.Account a, String path, String json) throws Exception {
        // The request goes through a plain HttpURLConnection, not the app's client, so the app's
        // own session is not touched. Once doOutput is set and a body is written, the method
        // becomes POST.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // The account's token goes in a token header, which is how the backend ties the request to
        // this user.
        c.setRequestProperty("token", a.token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Opening the input stream sends the request and waits for the answer. An error status
        // throws an IOException here, which fails the test. The answer's body is never read.
        new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8).close();
    }

    /** The newest SMS code of this type the backend sent to the account, as the user reads it. */
    static String smsCode(String account, int type) {
        String prefix = "SMS code for " + account + " (type " + type + "): ", code = null;
        // code is overwritten on every match, so the last matching log line, the newest, wins.
        // Returns null when the backend sent no code of this type.
        for (String line : backend.log) if (line.startsWith(prefix)) code = line.substring(prefix.length());
        return code;
    }

    static void type(View keypad, int... keys) {
        frame(); // the keypad just shown lays out
        // Each key is its own tap, so each fires its own click, as a user's presses would.
        for (int key : keys) tap(keypad.findViewById(key));
    }

    @Test
    public void nigeriaAsksForKycThenBvnBeforeTheFirstWithdrawal() throws Exception {
        TransparentDialogActivity host = openWithdraw("ng", "2348030000222", "08030000222", 5000);
        View dialog = find(host.getSupportFragmentManager(), WithdrawNgDialog.class).getView();
        // Keys 1, 0, 0, 0 enter 1000.
        amount(dialog, R.id.item_nigeria_withdraw_input_amount_rl, R.id.key_one, R.id.key_zero, R.id.key_zero, R.id.key_zero);
        tap(dialog.findViewById(R.id.withdraw_btn_ll));
        // Without KYC, the tap starts the KYC screen at once, with no request to wait for.
        Intent kycIntent = shadowOf(host).getNextStartedActivity();
        assertEquals(NGKycDialogActivity.class.getName(), kycIntent.getComponent().getClassName());
        NGKycDialogActivity kyc = Robolectric.buildActivity(NGKycDialogActivity.class, kycIntent).setup().get();
        View form = kyc.getWindow().getDecorView();
        assertTrue(texts(form).containsAll(List.of("First name", "Surname", "Email", "Date of birth")));
        assertFalse(seen(form, "You are under 18.")); // only an under-age birthday shows it
        ((EditText) kyc.findViewById(R.id.first_name_et)).setText("Ada");
        ((EditText) kyc.findViewById(R.id.surname_name_et)).setText("Obi");
        ((EditText) kyc.findViewById(R.id.email_et)).setText("ada@example.com");
        // These are row positions in each picker's list, not the day, month and year values.
        pickDate(kyc, 4, 3, 2);
        tap(kyc.findViewById(R.id.nigeria_pay_dialog_btn_ll));
        settle();
        assertEquals(true, kyc.isFinishing());
        // Once KYC is submitted, the host starts the BVN screen next.
        Intent bvnIntent = shadowOf(host).getNextStartedActivity();
        assertEquals(BvnInfoVerificationDialogActivity.class.getName(), bvnIntent.getComponent().getClassName());
        BvnInfoVerificationDialogActivity bvn = Robolectric.buildActivity(BvnInfoVerificationDialogActivity.class, bvnIntent).setup().get();
        ((EditText) bvn.findViewById(R.id.et_bvn)).setText("2233445566");
        frame();
        assertTrue(seen(bvn.getWindow().getDecorView(), "The BVN has 11 digits"));
        assertFalse(bvn.findViewById(R.id.nigeria_pay_dialog_btn_ll).isEnabled()); // 10 digits: Submit stays off
        ((EditText) bvn.findViewById(R.id.et_bvn)).setText("22334455667");
        tap(bvn.findViewById(R.id.nigeria_pay_dialog_btn_ll));
        settle();
        assertEquals(true, bvn.isFinishing());
        UserInfo user = UserSession.getUserInfo(); // as the backend now holds it
        assertEquals("Obi", user.lastName);
        assertEquals(true, user.bvnVerified);
    }

    @Test
    public void nigeriaKycWhoseDetailsAreAllHeldClosesOnOk() throws Exception {
        send(registered("ng", "2348030000444", "secret1"), "/api/payments/ng/information", "{\"firstName\":\"Ada\",\"lastName\":\"Obi\",\"email\":\"ada@example.com\",\"birthday\":\"05/09/1990\"}");
        // logIn's return value serves as the context for the intent.
        Intent intent = new Intent(logIn("ng", "08030000444", "secret1"), NGKycDialogActivity.class).putExtra("CAN_NOT_FINISH", true).putExtra("SHOW_BVN", false); // as MainActivity opens it
        NGKycDialogActivity kyc = Robolectric.buildActivity(NGKycDialogActivity.class, intent).setup().get();
        // With every field already held, the form shows OK and one tap finishes it, with no settle
        // needed.
        assertTrue(seen(kyc.getWindow().getDecorView(), "OK"));
        tap(kyc.findViewById(R.id.nigeria_pay_dialog_btn_ll));
        assertEquals(true, kyc.isFinishing());
    }

    /** Picks the birthday's day, month and year (rows of the date pickers) in a KYC form. */
    static void pickDate(NGKycDialogActivity kyc, int day, int month, int year) {
        tap(kyc.findViewById(R.id.date_number_ll));
        shadowOf(Looper.getMainLooper()).idle();
        tapItem(kyc.dayPicker.listView, day);
        tap(kyc.findViewById(R.id.month_number_ll));
        shadowOf(Looper.getMainLooper()).idle();
        tapItem(kyc.monthPicker.listView, month);
        tap(kyc.findViewById(R.id.year_number_ll));
        shadowOf(Looper.getMainLooper()).idle();
        tapItem(kyc.yearPicker.listView, year);
    }

    @Test
    public void nigeriaWithdrawsToASavedBankAndTheBalanceFallsByAmountAndFee() throws Exception {
        StandInBackend.Account a = withKycAndBvn("2348030000111");
        // A bank is saved before the app starts: a type 8 SMS code is requested, then checked, and
        // the returned reference is passed to the bank validation. smsCode reads that code from
        // the backend log.
        post("/api/payments/sms/code", "{\"verityCodeType\":8,\"account\":\"2348030000111\"}");
        String ref = post("/api/center/checkCode", "{\"verityCodeType\":8,\"account\":\"2348030000111\",\"code\":\"" + smsCode("2348030000111", 8) + "\"}").get("data").getAsString();
        send(a, "/api/payments/paystack/newValidateBankAccount", "{\"bankNumber\":\"0123456789\",\"bankCode\":\"044\",\"token\":\"" + ref + "\"}");
        TransparentDialogActivity host = openWithdraw("ng", "2348030000111", "08030000111", 5000);
        View dialog = find(host.getSupportFragmentManager(), WithdrawNgDialog.class).getView();
        amount(dialog, R.id.item_nigeria_withdraw_input_amount_rl, R.id.key_two, R.id.key_zero, R.id.key_zero, R.id.key_zero);
        tap(dialog.findViewById(R.id.withdraw_btn_ll));
        settle();
        View choose = shown(host, "chooseYourBankDialog");
        assertTrue(seen(choose, "0123456789"));
        tap(choose.findViewById(R.id.select_bank_withdraw_btn_ll));
        settle();
        View confirm = shown(host, "withdrawNgConfirmDialog");
        assertTrue(seen(confirm, "0123456789") && seen(confirm, "Ada Obi"));
        tap(confirm.findViewById(R.id.nigeria_confirm_dialog_btn_ll));
        settle();
        // 5000 − 2000 − 20 fee = 2980, the same 1% rate as in Kenya.
        assertEquals(2980.0, backend.account("2348030000111").balance, 0.001);
    }

    @Test
    public void nigeriaWithdrawsToTheBankShownChosenAfterADeleteIsCancelled() throws Exception {
        StandInBackend.Account a = withKycAndBvn("2348030000666");
        // Each bank needs its own fresh code and reference, so the whole sequence repeats for each
        // number.
        for (String number : new String[]{"0123456789", "0987654321"}) { // two saved banks
            post("/api/payments/sms/code", "{\"verityCodeType\":8,\"account\":\"2348030000666\"}");
            String ref = post("/api/center/checkCode", "{\"verityCodeType\":8,\"account\":\"2348030000666\",\"code\":\"" + smsCode("2348030000666", 8) + "\"}").get("data").getAsString();
            send(a, "/api/payments/paystack/newValidateBankAccount", "{\"bankNumber\":\"" + number + "\",\"bankCode\":\"044\",\"token\":\"" + ref + "\"}");
        }
        TransparentDialogActivity host = openWithdraw("ng", "2348030000666", "08030000666", 5000);
        View dialog = find(host.getSupportFragmentManager(), WithdrawNgDialog.class).getView();
        amount(dialog, R.id.item_nigeria_withdraw_input_amount_rl, R.id.key_two, R.id.key_zero, R.id.key_zero, R.id.key_zero);
        tap(dialog.findViewById(R.id.withdraw_btn_ll));
        settle();
        View choose = shown(host, "chooseYourBankDialog");
        tap(choose.findViewById(R.id.tv_operate_bank)); // Delete card
        tap(choose.findViewById(R.id.withdraw_added_second_bank_ll)); // asks whether to delete the second bank
        frame();
        // Cancel in the delete confirmation keeps both banks.
        tap(onScreenText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), host.getString(R.string.cancel)));
        tap(choose.findViewById(R.id.tv_operate_bank)); // leaves delete mode: the first bank shows chosen
        frame();
        tap(choose.findViewById(R.id.select_bank_withdraw_btn_ll));
        settle();
        View confirm = shown(host, "withdrawNgConfirmDialog");
        // Only the first bank reaches the confirm, so the cancelled delete left the choice on it.
        assertTrue(seen(confirm, "0123456789"));
        assertFalse(seen(confirm, "0987654321"));
    }

    @Test
    public void nigeriaWithdrawsToANewBankAfterTheSmsCodeRefusingAShortAccountNumber() throws Exception {
        TestScheduler clock = new TestScheduler(); // the dialog's clicks act at once, then ignore taps for 3 seconds (throttleFirst)
        // Every computation scheduler now returns the test clock, which only moves when told. Each
        // throttled view therefore takes its first tap at once, and no tap depends on real time
        // passing.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            withKycAndBvn("2348030000333");
            TransparentDialogActivity host = openWithdraw("ng", "2348030000333", "08030000333", 5000);
            View dialog = find(host.getSupportFragmentManager(), WithdrawNgDialog.class).getView();
            amount(dialog, R.id.item_nigeria_withdraw_input_amount_rl, R.id.key_two, R.id.key_zero, R.id.key_zero, R.id.key_zero);
            tap(dialog.findViewById(R.id.withdraw_btn_ll));
            settle();
            View add = shown(host, "AddBankWithdrawNewDialog");
            tap(add.findViewById(R.id.select_a_bank_ll));
            frame();
            RecyclerView banks = shown(host, "addSelectBankDialog").findViewById(R.id.add_your_bank_account_rv);
            // The first bank row in the list is chosen.
            tap(banks.getChildAt(0).findViewById(R.id.select_bank_layout_ll));
            View keypad = add.findViewById(R.id.keyboard_input_view);
            // Nine digits, 0 to 8, then Done.
            type(keypad, R.id.key_zero, R.id.key_one, R.id.key_two, R.id.key_three, R.id.key_four, R.id.key_five, R.id.key_six, R.id.key_seven, R.id.key_eight, R.id.key_done);
            frame();
            assertTrue(seen(add, "Invalid account number"));
            assertEquals(false, add.findViewById(R.id.nigeria_bank_dialog_btn_ll).isEnabled()); // 9 digits: refused
            assertFalse(keypad.isShown()); // Done closed the keypad: the last digit goes into the field itself
            EditText number = add.findViewById(R.id.account_number_bank_et);
            number.requestFocus();
            // The tenth digit is appended to the field directly, since the keypad is closed.
            number.append("9");
            frame();
            tap(add.findViewById(R.id.nigeria_bank_dialog_btn_ll));
            Intent otpIntent = shadowOf(host).getNextStartedActivity();
            assertTrue("the tap opens the SMS code screen at once", otpIntent != null && otpIntent.getComponent().getClassName().equals(WithdrawVerifyOtpActivity.class.getName()));
            WithdrawVerifyOtpActivity otp = Robolectric.buildActivity(WithdrawVerifyOtpActivity.class, otpIntent).setup().get();
            settle();
            ShadowLooper.idleMainLooper(64, TimeUnit.SECONDS); // after the countdown: other ways to get the code
            tap(otp.findViewById(R.id.tv_other_ways));
            frame();
            android.app.Dialog ways = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertTrue(seen(ways.getWindow().getDecorView(), "Call me") && seen(ways.getWindow().getDecorView(), "Dial *347*89#"));
            tap(ways.findViewById(R.id.iv_close_dialog));
            assertFalse(ways.isShowing());
            ((EditText) otp.findViewById(R.id.verify_mobile_et)).setText(smsCode("2348030000333", 8));
            tap(otp.findViewById(R.id.verify_btn_ll));
            settle();
            assertEquals(true, otp.isFinishing());
            // 5000 − 2000 − 20 = 2980, as with a saved bank.
            assertEquals(2980.0, backend.account("2348030000333").balance, 0.001);
        } finally {
            // Restores RxJava's default schedulers for later tests, even when an assertion above
            // fails.
            RxJavaPlugins.reset();
        }
    }

    /** A Nigerian user who has given KYC, BVN and the payment information before (from another session). */
    static StandInBackend.Account withKycAndBvn(String account) throws Exception {
        StandInBackend.Account a = registered("ng", account, "secret1");
        // Three requests sent from outside the app: personal details, the BVN check and the
        // payment name.
        send(a, "/api/payments/ng/information", "{\"firstName\":\"Ada\",\"lastName\":\"Obi\",\"email\":\"ada@example.com\",\"birthday\":\"05/09/1990\"}");
        send(a, "/api/payments/ng/checkBvn", "{\"bvn\":\"22334455667\"}");
        send(a, "/api/payments/information", "{\"userName\":\"Ada Obi\"}");
        return a;
    }

    /** Opens Nigeria's withdrawal with 2000 keyed in and the wallet chosen. */
    static TransparentDialogActivity walletWithdraw(String account, String mobile, int wallet) throws Exception {
        // Every wallet withdrawal starts from a balance of 5000 with 2000 keyed in.
        TransparentDialogActivity host = openWithdraw("ng", account, mobile, 5000);
        View dialog = find(host.getSupportFragmentManager(), WithdrawNgDialog.class).getView();
        amount(dialog, R.id.item_nigeria_withdraw_input_amount_rl, R.id.key_two, R.id.key_zero, R.id.key_zero, R.id.key_zero);
        // The wallet's view id picks the method, and a frame shows what that choice changes.
        tap(dialog.findViewById(wallet));
        frame();
        return host;
    }

    @Test
    public void nigeriaWithdrawsToOpayOnceItDepositedFromIt() throws Exception {
        StandInBackend.Account a = withKycAndBvn("2348030000444");
        // A deposit from this wallet, then marking its order paid, gives the account a paid
        // deposit from the wallet.
        send(a, "/api/payments/opay/deposit", "{\"amount\":\"1000\"}");
        // The order is found by the account's phone among all backend orders. get() throws if the
        // deposit made none.
        backend.markOrderPaid(backend.orders.values().stream().filter(o -> o.phone.equals("2348030000444")).findFirst().get().orderId);
        TransparentDialogActivity host = walletWithdraw("2348030000444", "08030000444", R.id.withdraw_opay_container);
        tap(find(host.getSupportFragmentManager(), WithdrawNgDialog.class).getView().findViewById(R.id.withdraw_btn_ll));
        settle();
        View confirm = shown(host, "mWithdrawNgOpayConfirmDialog");
        assertTrue(seen(confirm, "Opay"));
        tap(confirm.findViewById(R.id.nigeria_confirm_dialog_btn_ll));
        settle();
        // openWithdraw sets the balance to 5000 after the deposit, so 5000 − 2000 − 20 = 2980 is
        // the balance in the log line.
        assertEquals(true, backend.log.contains("withdrawal of 2000.0 by opay/withdraw for 2348030000444, balance 2980.00"));
    }

    @Test
    public void palmPayTakesNoWithdrawalWithoutADepositFromIt() throws Exception {
        withKycAndBvn("2348030000555");
        View dialog = find(walletWithdraw("2348030000555", "08030000555", R.id.withdraw_palmpay_container).getSupportFragmentManager(), WithdrawNgDialog.class).getView();
        // Without a deposit from this wallet, the dialog shows the not-available text and disables
        // the withdraw button.
        assertTrue(seen(dialog, dialog.getContext().getString(R.string.palmpay_withdraw_not_available)));
        assertFalse(dialog.findViewById(R.id.withdraw_btn_ll).isEnabled());
    }

    @Test
    public void ugandaWithdrawsByTheDefaultMethodMtn() throws Exception {
        // openWithdraw asserts from=withdraw, so Uganda's Withdraw must open the host directly.
        TransparentDialogActivity host = openWithdraw("ug", "256772000111", "0772000111", 5000);
        View dialog = find(host.getSupportFragmentManager(), WithdrawUgDialog.class).getView();
        assertTrue(seen(dialog, "0772000111")); // the account the default method pays to
        amount(dialog, R.id.item_ke_withdraw_input_amount_rl, R.id.key_two, R.id.key_zero, R.id.key_zero, R.id.key_zero);
        tap(dialog.findViewById(R.id.withdraw_btn_ll));
        settle();
        // 5000 − 2000 − 20 = 2980. No confirm dialog is tapped, so this path pays out from the
        // withdraw button alone.
        assertEquals(2980.0, backend.account("256772000111").balance, 0.001);
    }

    @Test
    public void ugandaWithdrawsByMtnWhenTheListAlsoNamesAWalletTheAppDoesNotKnow() throws Exception {
        // The intent is taken before the proxy exists, so MainActivity's own requests go straight
        // to the backend.
        Intent opened = withdrawFromMeTab("ug", "256772000444", "0772000444", 5000);
        // a server that lists a wallet added after this version of the app; every other request goes on to the backend
        HttpServer server = HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        // Port 0 lets the system choose a free port, which is read back through getAddress below.
        // The handler answers one path itself and forwards everything else.
        server.createContext("/", ex -> {
            byte[] body = ex.getRequestBody().readAllBytes(), answer;
            // Only the Ugandan withdrawal payment list is replaced. Its list adds an entry whose
            // type the app has no case for.
            if (ex.getRequestURI().getPath().endsWith("/payList/withdraw/ug")) {
                answer = ("{\"result\":1,\"info\":\"success\",\"data\":{\"recommendYopay\":0,\"payList\":[{\"name\":\"MTN\",\"type\":\"mtn\",\"isDefault\":1},"
                        + "{\"name\":\"Chipper\",\"type\":\"chipper\"},{\"name\":\"Airtel\",\"type\":\"airtelbackend\"},{\"name\":\"YoPay\",\"type\":\"yo\"}]}}").getBytes(StandardCharsets.UTF_8);
            } else {
                HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + ex.getRequestURI()).openConnection();
                c.setRequestMethod(ex.getRequestMethod());
                // Only the first value of each header is copied. Content-Length and Host are left
                // for the connection to set, since they must match the new body and target.
                ex.getRequestHeaders().forEach((k, v) -> { if (!"Content-Length".equalsIgnoreCase(k) && !"Host".equalsIgnoreCase(k)) c.setRequestProperty(k, v.get(0)); });
                // A body is written only when one came, so requests without a body are forwarded
                // without one.
                if (body.length > 0) {
                    c.setDoOutput(true);
                    c.getOutputStream().write(body);
                }
                answer = c.getInputStream().readAllBytes();
            }
            // The answer is sent with status 200 and its exact byte length.
            ex.sendResponseHeaders(200, answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
        });
        server.start();
        String loginHost = Api.LOGIN_HOST;
        // Only the scheme, host and port of LOGIN_HOST are swapped for the proxy's, and the path
        // is kept. The pattern only matches an http URL.
        Api.LOGIN_HOST = loginHost.replaceFirst("^http://[^/]+", "http://127.0.0.1:" + server.getAddress().getPort());
        TransparentDialogActivity host;
        try {
            // The host is built and settled while LOGIN_HOST points at the proxy, so its payment
            // list comes through it.
            host = Robolectric.buildActivity(TransparentDialogActivity.class, opened).setup().get();
            settle();
        } finally {
            // Restoring in finally sends later requests and tests back to the backend directly,
            // even when the build throws.
            Api.LOGIN_HOST = loginHost;
            server.stop(0);
        }
        View dialog = find(host.getSupportFragmentManager(), WithdrawUgDialog.class).getView();
        // The methods the app knows are still listed despite the unknown entry.
        assertTrue(seen(dialog, "MTN") && seen(dialog, "Airtel") && seen(dialog, "YoPay"));
        amount(dialog, R.id.item_ke_withdraw_input_amount_rl, R.id.key_two, R.id.key_zero, R.id.key_zero, R.id.key_zero);
        tap(dialog.findViewById(R.id.withdraw_btn_ll));
        settle();
        assertEquals(2980.0, backend.account("256772000444").balance, 0.001);
    }

    @Test
    public void anAmountAboveTheMaximumIsCappedAndAboveTheBalanceRefused() throws Exception {
        TransparentDialogActivity host = openWithdraw("ug", "256772000333", "0772000333", 1000);
        View dialog = find(host.getSupportFragmentManager(), WithdrawUgDialog.class).getView();
        // Keys 1, 6, 0, 0, 0, 0 enter 160,000, which the field caps at 150,000.
        amount(dialog, R.id.item_ke_withdraw_input_amount_rl, R.id.key_one, R.id.key_six, R.id.key_zero, R.id.key_zero, R.id.key_zero, R.id.key_zero);
        assertTrue(seen(dialog, "150,000"));
        tap(dialog.findViewById(R.id.withdraw_btn_ll));
        settle();
        assertTrue(seen(dialog, host.getString(R.string.withdraw_exceeds_balance)));
        // The balance stays 1000, since the withdrawal was refused.
        assertEquals(1000.0, backend.account("256772000333").balance, 0.001);
    }

    @Test
    public void ugandaSavesTheNinFromTheKycForm() throws Exception {
        registered("ug", "256772000222", "secret1");
        Intent intent = new Intent(logIn("ug", "0772000222", "secret1"), NGKycDialogActivity.class).putExtra("CAN_NOT_FINISH", false).putExtra("SHOW_BVN", false); // as MeFragment opens it
        NGKycDialogActivity kyc = Robolectric.buildActivity(NGKycDialogActivity.class, intent).setup().get();
        // The same KYC activity shows gender and NIN fields for a Ugandan account.
        assertTrue(texts(kyc.getWindow().getDecorView()).containsAll(List.of("Gender", "NIN", "NIN expiry date")));
        ((EditText) kyc.findViewById(R.id.first_name_et)).setText("Okello");
        ((EditText) kyc.findViewById(R.id.surname_name_et)).setText("Amos");
        pickDate(kyc, 1, 2, 3);
        tap(kyc.findViewById(R.id.tv_male));
        ((EditText) kyc.findViewById(R.id.nin_et)).setText("cm12345678abcd");
        // The expiry date has its own three pickers, opened from the second set of date rows.
        tap(kyc.findViewById(R.id.date_number_ll2));
        shadowOf(Looper.getMainLooper()).idle();
        tapItem(kyc.expiryDayPicker.listView, 1);
        tap(kyc.findViewById(R.id.month_number_ll2));
        shadowOf(Looper.getMainLooper()).idle();
        tapItem(kyc.expiryMonthPicker.listView, 2);
        tap(kyc.findViewById(R.id.year_number_ll2));
        shadowOf(Looper.getMainLooper()).idle();
        tapItem(kyc.expiryYearPicker.listView, 3);
        tap(kyc.findViewById(R.id.nigeria_pay_dialog_btn_ll));
        settle();
        assertEquals(true, kyc.isFinishing());
        // ninPassed is read from the session's user info after the submit.
        assertEquals(true, UserSession.getUserInfo().ninPassed);
    }

    @Test
    public void ghanasWithdrawAsksForTheCompliancePolicyWhichTheUserFillsIn() throws Exception {
        Intent opened = withdrawFromMeTab("gh", "233244000222", "0244000222", 500);
        // Ghana's first withdrawal starts the compliance form instead of the withdraw host.
        assertEquals(GHCompliancePolicyRequirementsDialogActivity.class.getName(), opened.getComponent().getClassName());
        GHCompliancePolicyRequirementsDialogActivity kyc = Robolectric.buildActivity(GHCompliancePolicyRequirementsDialogActivity.class, opened).setup().get();
        settle();
        View form = kyc.getWindow().getDecorView();
        assertTrue(texts(form).containsAll(List.of("First name", "Surname", "Email", "Date of birth")));
        ((EditText) kyc.findViewById(R.id.first_name_et)).setText("Kofi");
        ((EditText) kyc.findViewById(R.id.surname_name_et)).setText("Mensah");
        ((EditText) kyc.findViewById(R.id.email_et)).setText("kofi@example.com");
        // Row 0 is the first entry in the day picker.
        pickDate(kyc, 0, 1, 5);
        tap(kyc.findViewById(R.id.nigeria_pay_dialog_btn_ll));
        settle();
        assertEquals(false, kyc.isFinishing()); // the address is missing: the backend's check refuses the form
        ((EditText) kyc.findViewById(R.id.et_address)).setText("12 Ring Road, Accra");
        tap(kyc.findViewById(R.id.nigeria_pay_dialog_btn_ll));
        settle();
        assertEquals(true, kyc.isFinishing());
        assertEquals(1, UserSession.getUserInfo().kycPassV1); // the user info, reloaded, no longer asks for the policy
        assertEquals("Mensah", UserSession.getUserInfo().lastName);
    }

    /** Ghana's withdraw dialog for a user who has filled in the compliance form before (from another session). */
    static View ghanaWithdraw(String account, String mobile, double balance) throws Exception {
        // Sending the KYC update from outside the app lets openWithdraw reach the withdraw host
        // instead of the compliance form.
        send(registered("gh", account, "secret1"), "/api/center/user/updateKYC", "{\"tempFirstName\":\"Kofi\",\"tempSurname\":\"Mensah\",\"tempEmail\":\"k@example.com\",\"tempBirthday\":\"01/02/1990\",\"tempResidentialAddress\":\"Accra\"}");
        return find(openWithdraw("gh", account, mobile, balance).getSupportFragmentManager(), WithdrawGhDialog.class).getView();
    }

    @Test
    public void ghanaRefusesAWithdrawalBelowTheMinimum() throws Exception {
        View dialog = ghanaWithdraw("233244000333", "0244000333", 900);
        // Keys 5, 0 enter 50, below the minimum of 100.
        amount(dialog, R.id.item_ke_withdraw_input_amount_rl, R.id.key_five, R.id.key_zero);
        assertTrue(seen(dialog, "The minimum withdrawal is GHS 100"));
        tap(dialog.findViewById(R.id.withdraw_btn_ll));
        settle();
        assertTrue(seen(dialog.getRootView(), "The minimum withdrawal is 100.00")); // the stand-in's refusal
        // The balance stays at 900.
        assertEquals(900.0, backend.account("233244000333").balance, 0.001);
    }

    @Test
    public void ghanaWithdrawsByHubtelShowingTheWithholdingTax() throws Exception {
        View dialog = ghanaWithdraw("233244000111", "0244000111", 500);
        // The service charge row is tapped through its label's parent view.
        tap((View) onScreenText(dialog, "Withdrawal service charge").getParent());
        frame();
        assertTrue(seen(dialog, "None")); // the rules say Ghana's withdrawals take no fee
        tap(dialog.findViewById(R.id.item_ke_withdraw_input_amount_rl));
        for (int key : new int[]{R.id.key_one, R.id.key_zero, R.id.key_zero}) {
            type(dialog.findViewById(R.id.keyboard_input_view), key);
            settle(); // each key asks for the tax of the amount so far: the answers come back in order
        }
        type(dialog.findViewById(R.id.keyboard_input_view), R.id.key_done);
        frame();
        assertTrue(seen(dialog, "Less withholding tax") && seen(dialog, "10.00") && seen(dialog, "90.00")); // the tax and what is paid out
        tap(dialog.findViewById(R.id.withdraw_btn_ll));
        settle();
        // 500 − 100 = 400: the account loses only the amount, while 10.00 of tax comes out of the
        // 100, leaving 90.00 paid.
        assertEquals(400.0, backend.account("233244000111").balance, 0.001); // no fee: the tax comes out of what is paid out
    }

    @Test
    public void ghanaWithdrawsTheWholeBalanceWithItsCents() throws Exception {
        View dialog = ghanaWithdraw("233244000444", "0244000444", 100.10);
        tap(dialog.findViewById(R.id.item_ke_withdraw_input_amount_rl));
        // Keys 1, 0, 0, ., 1 enter 100.1, the whole balance of 100.10.
        for (int key : new int[]{R.id.key_one, R.id.key_zero, R.id.key_zero, R.id.key_dot, R.id.key_one}) {
            type(dialog.findViewById(R.id.keyboard_input_view), key);
            settle();
        }
        type(dialog.findViewById(R.id.keyboard_input_view), R.id.key_done);
        tap(dialog.findViewById(R.id.withdraw_btn_ll));
        settle();
        assertFalse(seen(dialog, dialog.getContext().getString(R.string.withdraw_exceeds_balance)));
        // 100.10 − 100.1 = 0.00, so the cents count as part of the amount and the balance is
        // emptied.
        assertEquals(0.0, backend.account("233244000444").balance, 0.001);
    }
}
