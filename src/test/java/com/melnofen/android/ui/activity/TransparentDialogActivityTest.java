package com.melnofen.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.BackendTest;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.ui.activity.payment.WithdrawVerifyOtpActivity;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.widget.dialog.kewithdraw.WithdrawKeDialog;
import com.melnofen.android.widget.dialog.ghwithdraw.WithdrawGhDialog;
import com.melnofen.android.widget.dialog.nigeriawithdraw.online.WithdrawNgDialog;
import com.melnofen.android.widget.dialog.ugwithdraw.WithdrawUgDialog;
import com.melnofen.androidgsavvggplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import backend.StandInBackend;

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

    /** What a user sends from another session of the app (their token, unsigned). */
    static void send(StandInBackend.Account a, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("token", a.token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8).close();
    }

    /** The newest SMS code of this type the backend sent to the account, as the user reads it. */
    static String smsCode(String account, int type) {
        String prefix = "SMS code for " + account + " (type " + type + "): ", code = null;
        for (String line : backend.log) if (line.startsWith(prefix)) code = line.substring(prefix.length());
        return code;
    }

    static void type(View keypad, int... keys) {
        for (int key : keys) keypad.findViewById(key).performClick();
    }

    @Test
    public void nigeriaAsksForKycThenBvnBeforeTheFirstWithdrawal() throws Exception {
        TransparentDialogActivity host = openWithdraw("ng", "2348030000222", "08030000222", 5000);
        WithdrawNgDialog dialog = find(host.getSupportFragmentManager(), WithdrawNgDialog.class);
        type(dialog.getView().findViewById(R.id.keyboard_input_view), R.id.key_one, R.id.key_zero, R.id.key_zero, R.id.key_zero);
        dialog.getView().findViewById(R.id.withdraw_btn_ll).performClick();
        Intent kycIntent = shadowOf(host).getNextStartedActivity();
        assertEquals(NGKycDialogActivity.class.getName(), kycIntent.getComponent().getClassName());
        NGKycDialogActivity kyc = Robolectric.buildActivity(NGKycDialogActivity.class, kycIntent).setup().get();
        ((EditText) kyc.findViewById(R.id.first_name_et)).setText("Ada");
        ((EditText) kyc.findViewById(R.id.surname_name_et)).setText("Obi");
        ((EditText) kyc.findViewById(R.id.email_et)).setText("ada@example.com");
        kyc.findViewById(R.id.date_number_ll).performClick();
        kyc.dayPicker.listView.performItemClick(null, 4, 4);
        kyc.monthPicker.listView.performItemClick(null, 8, 8);
        kyc.yearPicker.listView.performItemClick(null, 10, 10);
        kyc.findViewById(R.id.nigeria_pay_dialog_btn_ll).performClick();
        settle();
        assertEquals(true, kyc.isFinishing());
        Intent bvnIntent = shadowOf(host).getNextStartedActivity();
        assertEquals(BvnInfoVerificationDialogActivity.class.getName(), bvnIntent.getComponent().getClassName());
        BvnInfoVerificationDialogActivity bvn = Robolectric.buildActivity(BvnInfoVerificationDialogActivity.class, bvnIntent).setup().get();
        ((EditText) bvn.findViewById(R.id.et_bvn)).setText("2233445566");
        bvn.findViewById(R.id.nigeria_pay_dialog_btn_ll).performClick();
        settle();
        assertEquals(false, bvn.isFinishing()); // 10 digits: refused
        ((EditText) bvn.findViewById(R.id.et_bvn)).setText("22334455667");
        bvn.findViewById(R.id.nigeria_pay_dialog_btn_ll).performClick();
        settle();
        assertEquals(true, bvn.isFinishing());
        UserInfo user = UserSession.getUserInfo(); // as the backend now holds it
        assertEquals("Obi", user.lastName);
        assertEquals(true, user.bvnVerified);
    }

    @Test
    public void nigeriaWithdrawsToASavedBankAndTheBalanceFallsByAmountAndFee() throws Exception {
        StandInBackend.Account a = registered("ng", "2348030000111", "secret1");
        send(a, "/api/payments/ng/information", "{\"firstName\":\"Ada\",\"lastName\":\"Obi\",\"email\":\"ada@example.com\",\"birthday\":\"05/09/1990\"}");
        send(a, "/api/payments/ng/checkBvn", "{\"bvn\":\"22334455667\"}");
        send(a, "/api/payments/information", "{\"userName\":\"Ada Obi\"}");
        post("/api/payments/sms/code", "{\"verityCodeType\":8,\"account\":\"2348030000111\"}");
        String ref = post("/api/center/checkCode", "{\"verityCodeType\":8,\"account\":\"2348030000111\",\"code\":\"" + smsCode("2348030000111", 8) + "\"}").get("data").getAsString();
        send(a, "/api/payments/paystack/newValidateBankAccount", "{\"bankNumber\":\"0123456789\",\"bankCode\":\"044\",\"token\":\"" + ref + "\"}");
        TransparentDialogActivity host = openWithdraw("ng", "2348030000111", "08030000111", 5000);
        WithdrawNgDialog dialog = find(host.getSupportFragmentManager(), WithdrawNgDialog.class);
        type(dialog.getView().findViewById(R.id.keyboard_input_view), R.id.key_two, R.id.key_zero, R.id.key_zero, R.id.key_zero);
        dialog.getView().findViewById(R.id.withdraw_btn_ll).performClick();
        settle();
        Fragment choose = dialog.getParentFragmentManager().findFragmentByTag("chooseYourBankDialog");
        assertEquals("0123456789", ((TextView) choose.getView().findViewById(R.id.tv_first_bank_number)).getText().toString());
        choose.getView().findViewById(R.id.select_bank_withdraw_btn_ll).performClick();
        settle();
        Fragment confirm = dialog.getParentFragmentManager().findFragmentByTag("withdrawNgConfirmDialog");
        confirm.getView().findViewById(R.id.nigeria_confirm_dialog_btn_ll).performClick();
        settle();
        assertEquals(2980.0, backend.account("2348030000111").balance, 0.001);
    }

    @Test
    public void nigeriaWithdrawsToANewBankAfterTheSmsCodeRefusingAShortAccountNumber() throws Exception {
        TestScheduler clock = new TestScheduler(); // the dialog's clicks wait 3 seconds (debounce)
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            withKycAndBvn("2348030000333");
            TransparentDialogActivity host = openWithdraw("ng", "2348030000333", "08030000333", 5000);
            WithdrawNgDialog dialog = find(host.getSupportFragmentManager(), WithdrawNgDialog.class);
            type(dialog.getView().findViewById(R.id.keyboard_input_view), R.id.key_two, R.id.key_zero, R.id.key_zero, R.id.key_zero);
            dialog.getView().findViewById(R.id.withdraw_btn_ll).performClick();
            settle();
            View add = dialog.getParentFragmentManager().findFragmentByTag("AddBankWithdrawNewDialog").getView();
            add.findViewById(R.id.select_a_bank_ll).performClick();
            clock.advanceTimeBy(3, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView banks = dialog.getParentFragmentManager().findFragmentByTag("addSelectBankDialog").getView().findViewById(R.id.add_your_bank_account_rv);
            banks.measure(0, 0);
            banks.layout(0, 0, 1000, 2000);
            banks.getChildAt(0).findViewById(R.id.select_bank_layout_ll).performClick();
            View keypad = add.findViewById(R.id.keyboard_input_view);
            type(keypad, R.id.key_zero, R.id.key_one, R.id.key_two, R.id.key_three, R.id.key_four, R.id.key_five, R.id.key_six, R.id.key_seven, R.id.key_eight, R.id.key_done);
            assertEquals("Invalid account number", ((TextView) add.findViewById(R.id.account_number_des_tv)).getText().toString());
            assertEquals(false, add.findViewById(R.id.nigeria_bank_dialog_btn_ll).isEnabled()); // 9 digits: refused
            type(keypad, R.id.key_nine);
            add.findViewById(R.id.nigeria_bank_dialog_btn_ll).performClick();
            clock.advanceTimeBy(3, TimeUnit.SECONDS);
            Intent otpIntent = shadowOf(host).getNextStartedActivity();
            WithdrawVerifyOtpActivity otp = Robolectric.buildActivity(WithdrawVerifyOtpActivity.class, otpIntent).setup().get();
            settle();
            ((EditText) otp.findViewById(R.id.verify_mobile_et)).setText(smsCode("2348030000333", 8));
            otp.findViewById(R.id.verify_btn_ll).performClick();
            settle();
            assertEquals(true, otp.isFinishing());
            assertEquals(2980.0, backend.account("2348030000333").balance, 0.001);
        } finally {
            RxJavaPlugins.reset();
        }
    }

    /** A Nigerian user who has given KYC, BVN and the payment information before (from another session). */
    static void withKycAndBvn(String account) throws Exception {
        StandInBackend.Account a = registered("ng", account, "secret1");
        send(a, "/api/payments/ng/information", "{\"firstName\":\"Ada\",\"lastName\":\"Obi\",\"email\":\"ada@example.com\",\"birthday\":\"05/09/1990\"}");
        send(a, "/api/payments/ng/checkBvn", "{\"bvn\":\"22334455667\"}");
        send(a, "/api/payments/information", "{\"userName\":\"Ada Obi\"}");
    }

    /** Withdraws 2000 by OPay or PalmPay, confirmed in the wallet's confirm dialog. */
    static void withdrawToWallet(String account, String mobile, int wallet) throws Exception {
        withKycAndBvn(account);
        TransparentDialogActivity host = openWithdraw("ng", account, mobile, 5000);
        WithdrawNgDialog dialog = find(host.getSupportFragmentManager(), WithdrawNgDialog.class);
        type(dialog.getView().findViewById(R.id.keyboard_input_view), R.id.key_two, R.id.key_zero, R.id.key_zero, R.id.key_zero);
        dialog.getView().findViewById(wallet).performClick();
        dialog.getView().findViewById(R.id.withdraw_btn_ll).performClick();
        settle();
        View confirm = dialog.getParentFragmentManager().findFragmentByTag("mWithdrawNgOpayConfirmDialog").getView();
        confirm.findViewById(R.id.nigeria_confirm_dialog_btn_ll).performClick();
        settle();
    }

    @Test
    public void nigeriaWithdrawsToOpay() throws Exception {
        withdrawToWallet("2348030000444", "08030000444", R.id.withdraw_opay_container);
        assertEquals(true, backend.log.contains("withdrawal of 2000.0 by opay/withdraw for 2348030000444, balance 2980.00"));
    }

    @Test
    public void nigeriaWithdrawsToPalmPay() throws Exception {
        withdrawToWallet("2348030000555", "08030000555", R.id.withdraw_palmpay_container);
        assertEquals(true, backend.log.contains("withdrawal of 2000.0 by palm/withdraw for 2348030000555, balance 2980.00"));
    }

    @Test
    public void ugandaWithdrawsByTheDefaultMethodMtn() throws Exception {
        TransparentDialogActivity host = openWithdraw("ug", "256772000111", "0772000111", 5000);
        WithdrawUgDialog dialog = find(host.getSupportFragmentManager(), WithdrawUgDialog.class);
        type(dialog.getView().findViewById(R.id.keyboard_input_view), R.id.key_two, R.id.key_zero, R.id.key_zero, R.id.key_zero);
        dialog.getView().findViewById(R.id.withdraw_btn_ll).performClick();
        settle();
        assertEquals(2980.0, backend.account("256772000111").balance, 0.001);
    }

    @Test
    public void anAmountAboveTheMaximumIsCappedAndAboveTheBalanceRefused() throws Exception {
        TransparentDialogActivity host = openWithdraw("ug", "256772000333", "0772000333", 1000);
        WithdrawUgDialog dialog = find(host.getSupportFragmentManager(), WithdrawUgDialog.class);
        View keypad = dialog.getView().findViewById(R.id.keyboard_input_view);
        type(keypad, R.id.key_one, R.id.key_six, R.id.key_zero, R.id.key_zero, R.id.key_zero, R.id.key_zero);
        assertEquals("150,000", ((TextView) dialog.getView().findViewById(R.id.item_ke_withdraw_input_amount_tv)).getText().toString());
        dialog.getView().findViewById(R.id.withdraw_btn_ll).performClick();
        settle();
        assertEquals("Withdraw exceeds balance", ((TextView) dialog.getView().findViewById(R.id.edit_error_tip)).getText().toString());
        assertEquals(1000.0, backend.account("256772000333").balance, 0.001);
    }

    @Test
    public void ugandaSavesTheNinFromTheKycForm() throws Exception {
        registered("ug", "256772000222", "secret1");
        Intent intent = new Intent(logIn("ug", "0772000222", "secret1"), NGKycDialogActivity.class).putExtra("CAN_NOT_FINISH", false).putExtra("SHOW_BVN", false); // as MeFragment opens it
        NGKycDialogActivity kyc = Robolectric.buildActivity(NGKycDialogActivity.class, intent).setup().get();
        ((EditText) kyc.findViewById(R.id.first_name_et)).setText("Okello");
        ((EditText) kyc.findViewById(R.id.surname_name_et)).setText("Amos");
        kyc.dayPicker.listView.performItemClick(null, 1, 1);
        kyc.monthPicker.listView.performItemClick(null, 2, 2);
        kyc.yearPicker.listView.performItemClick(null, 3, 3);
        kyc.findViewById(R.id.iv_male).performClick();
        ((EditText) kyc.findViewById(R.id.nin_et)).setText("cm12345678abcd");
        kyc.expiryDayPicker.listView.performItemClick(null, 1, 1);
        kyc.expiryMonthPicker.listView.performItemClick(null, 2, 2);
        kyc.expiryYearPicker.listView.performItemClick(null, 3, 3);
        kyc.findViewById(R.id.nigeria_pay_dialog_btn_ll).performClick();
        settle();
        assertEquals(true, kyc.isFinishing());
        assertEquals(true, UserSession.getUserInfo().ninPassed);
    }

    @Test
    public void ghanaShowsTheCompliancePolicyUntilKycThenWithdrawsByHubtelShowingTheWithholdingTax() throws Exception {
        StandInBackend.Account a = registered("gh", "233244000111", "secret1");
        LoginActivity login = logIn("gh", "0244000111", "secret1");
        LinkNavigator.openWebPage(login, "/withdraw.html");
        assertEquals(GHCompliancePolicyRequirementsDialogActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        send(a, "/api/payments/ng/kyc", "{\"firstName\":\"Kofi\",\"lastName\":\"Mensah\",\"email\":\"k@example.com\",\"birthday\":\"01/02/1990\"}");
        TransparentDialogActivity host = openWithdraw("gh", "233244000111", "0244000111", 500);
        WithdrawGhDialog dialog = find(host.getSupportFragmentManager(), WithdrawGhDialog.class);
        for (int key : new int[]{R.id.key_one, R.id.key_zero, R.id.key_zero}) {
            type(dialog.getView().findViewById(R.id.keyboard_input_view), key);
            settle(); // each key asks for the tax of the amount so far: the answers come back in order
        }
        assertEquals("10.00", ((TextView) dialog.getView().findViewById(R.id.tn_less_withholding_tax_value)).getText().toString());
        dialog.getView().findViewById(R.id.withdraw_btn_ll).performClick();
        settle();
        assertEquals(399.0, backend.account("233244000111").balance, 0.001);
    }
}
