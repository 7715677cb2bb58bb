/*
 * Walks the deposit dialog for each country, from a new account through to the order the backend
 * records. openDialog registers the account, logs in, fetches the payment toggle, follows
 * MainActivity's Deposit to the intent it starts, and hosts that intent in
 * TransparentDialogActivity. Each test then types into or taps the views of the pages that find
 * locates, and reads the resulting order back with orderOf. A settle() after each text change or
 * tap lets validation and network replies land before the assertions run.
 */
package com.melnofen.android.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.melnofen.android.BackendTest;
import com.melnofen.android.api.Api;
import com.melnofen.android.payment.model.PaymentService;
import com.melnofen.android.ui.activity.TransparentDialogActivity;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.webview.WebViewDialogFragment;
import com.melnofen.androidgsavvggplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.StandInBackend;

/** The deposit dialog of Kenya, Uganda, Ghana and Tanzania (Nigeria's is a web page), opened from MainActivity's Me tab's Deposit once the pay version asks for it. */
@RunWith(RobolectricTestRunner.class)
public class PaymentDialogFragmentTest extends BackendTest {

    /**
     * Depth-first search: each fragment is tested against the type, and if it does not match, its
     * child manager is searched before the next sibling. The first match wins; null means no
     * fragment of the type exists at any depth.
     */
    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            T found = type.isInstance(f) ? type.cast(f) : find(f.getChildFragmentManager(), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The deposit dialog as the Deposit of MainActivity's Me tab opens it for a new account, its first page shown. */
    static TransparentDialogActivity openDialog(String country, String account, String mobile) throws Exception {
        // The account is registered under its number with the country code, while the login below
        // uses the local mobile form of the same number.
        registered(country, account, "secret1");
        // For Uganda only, the backend's Google flag is set to true on the account before login.
        if ("ug".equals(country)) backend.setGoogleOpen(account, true);
        logIn(country, mobile, "secret1");
        PaymentService.updateToggleStatus(UserSession.getToken()); // as the home page does once logged in
        settle();
        // Reuses the Deposit-from-MainActivity path of DepositActivityTest and takes the intent it
        // started.
        Intent opened = com.melnofen.android.ui.activity.payment.DepositActivityTest.depositFromMain();
        // Nigeria's intent carries from=ng and every other country's carries ke_ug_gh; for "gh",
        // for example, the expected extra is ke_ug_gh.
        assertEquals("ng".equals(country) ? "ng" : "ke_ug_gh", opened.getStringExtra("from"));
        // setup() takes the host through create, start and resume so that its fragments attach;
        // the settle() that follows lets the first page load.
        TransparentDialogActivity host = Robolectric.buildActivity(TransparentDialogActivity.class, opened).setup().get();
        settle();
        return host;
    }

    static StandInBackend.Order orderOf(String account) {
        // Takes the first order whose phone equals the account. get() throws if the dialog placed
        // no order, which fails the test.
        return backend.orders.values().stream().filter(o -> o.phone.equals(account)).findFirst().get();
    }

    @Test
    public void ugandaRefusesAnAmountBelowTheRangeThenPaysByTheDefaultChannel() throws Exception {
        // The account keeps Uganda's 256 prefix and the mobile drops it; the first page shows the
        // account with the prefix.
        TransparentDialogActivity host = openDialog("ug", "256772000222", "0772000222");
        View first = find(host.getSupportFragmentManager(), PaymentSubFragment1.class).getView();
        assertTrue(seen(first, "To account 256772000222")); // the account once, with its country code
        TextView tip = first.findViewById(R.id.tv_input_error_tip);
        View pay = first.findViewById(R.id.ll_pay_btn_frame);
        ((EditText) first.findViewById(R.id.et_payment_amount)).setText("50");
        settle();
        // 50 falls below Uganda's minimum, so the tip formats 100 into the string resource and the
        // pay button stays disabled.
        assertTrue(seen(first, host.getString(R.string.please_enter_a_value_no_less_than, "100")));
        assertFalse(pay.isEnabled());

        ((EditText) first.findViewById(R.id.et_payment_amount)).setText("2000");
        settle();
        assertEquals(View.GONE, tip.getVisibility());
        // The entered 2000 is shown grouped as " 2,000", with a leading space.
        assertTrue(seen(first, " 2,000"));
        tap(pay);
        settle();
        StandInBackend.Order order = orderOf("256772000222");
        // No channel was chosen, so the order's provider shows which channel is taken by default.
        assertEquals("yoMtn", order.provider); // MTN through Yo, the default channel
        assertEquals(2000.0, order.amount, 0.001);
        assertEquals("pending", order.status);
        // Once paid, the dialog moves on to the in-progress page.
        assertTrue(find(host.getSupportFragmentManager(), PaymentInProgress.class).isVisible());
    }

    @Test
    public void ghanaPaysItsSmallestTile() throws Exception {
        TransparentDialogActivity host = openDialog("gh", "233244000222", "0244000222");
        View first = find(host.getSupportFragmentManager(), PaymentSubFragment1.class).getView();
        androidx.recyclerview.widget.RecyclerView tiles = first.findViewById(R.id.rcv_product_list);
        // The first tile's title is the amount with two decimals.
        assertEquals("10.00", ((TextView) tiles.getChildAt(0).findViewById(R.id.tv_product_title)).getText().toString());
        tap(tiles.getChildAt(0).findViewById(R.id.rl_item_container));
        settle();
        assertEquals(View.GONE, first.findViewById(R.id.tv_input_error_tip).getVisibility()); // 10 lies in Ghana's range
        tap(first.findViewById(R.id.ll_pay_btn_frame));
        settle();
        // Tapping the tile fills in its amount, and the order takes exactly that amount.
        assertEquals(10.0, orderOf("233244000222").amount, 0.001);
    }

    @Test
    public void ghanaCutsAThirdDecimalWithoutLosingACent() throws Exception {
        TransparentDialogActivity host = openDialog("gh", "233244000333", "0244000333");
        EditText amount = find(host.getSupportFragmentManager(), PaymentSubFragment1.class).getView().findViewById(R.id.et_payment_amount);
        amount.setText("10.200");
        settle();
        // Three decimals are cut to two, so 10.200 becomes 10.20; the digit dropped is zero, so
        // the value is unchanged.
        assertEquals("10.20", amount.getText().toString());
    }

    @Test
    public void tanzaniaOffersItsOwnChannelsAndPaysThroughFastHub() throws Exception {
        TransparentDialogActivity host = openDialog("tz", "255712000222", "0712000222");
        View first = find(host.getSupportFragmentManager(), PaymentSubFragment1.class).getView();
        // Tanzania's channel list includes M-Pesa and, by the next assertion, no MTN entry.
        assertTrue(seen(first, "M-Pesa"));
        assertFalse(seen(first, "MTN"));
        ((EditText) first.findViewById(R.id.et_payment_amount)).setText("2100");
        settle();
        tap(first.findViewById(R.id.ll_pay_btn_frame));
        settle();
        StandInBackend.Order order = orderOf("255712000222");
        // Paying 2100 with the default channel records a fasthub order that is still pending.
        assertEquals("fasthub", order.provider);
        assertEquals(2100.0, order.amount, 0.001);
        assertEquals("pending", order.status);
        PaymentInFailedPwd failed = find(host.getSupportFragmentManager(), PaymentInFailedPwd.class);
        assertTrue(failed == null || !failed.isVisible()); // no longer the failed page without an order
    }

    @Test
    public void kenyaPaysAnAmountAboveTheCardMinimumByCardAndTheOrderTakesIt() throws Exception {
        TransparentDialogActivity host = openDialog("ke", "254712000222", "0712000222");
        View first = find(host.getSupportFragmentManager(), PaymentSubFragment1.class).getView();
        ((EditText) first.findViewById(R.id.et_payment_amount)).setText("145000");
        settle();
        tap(first.findViewById(R.id.ll_pay_btn_frame));
        settle();
        View form = find(host.getSupportFragmentManager(), PaymentSubFragment2.class).getView();
        int[] fields = {R.id.et_first_name, R.id.et_last_name, R.id.et_email, R.id.et_country, R.id.et_state, R.id.et_street, R.id.et_postal_code};
        String[] typed = {"Jane", "Doe", "jane@example.com", "Kenya", "Nairobi", "12 Moi Avenue", "00100"};
        // fields and typed line up by index, so each EditText gets the value at the same position.
        for (int i = 0; i < fields.length; i++) ((EditText) form.findViewById(fields[i])).setText(typed[i]);
        settle();
        tap(form.findViewById(R.id.ll_pay_btn_frame));
        settle();
        // The order's amount matches the amount typed on the first page.
        assertEquals("interswitchCard", orderOf("254712000222").provider);
        assertEquals(145000.0, orderOf("254712000222").amount, 0.001); // what the dialog showed, not its cents
    }

    @Test
    public void anAfternoonCardPaymentSendsItsTimeOnTheTwentyFourHourClock() throws Exception {
        // The JVM default zone is saved here and restored in finally, so the change does not carry
        // into other tests.
        java.util.TimeZone before = java.util.TimeZone.getDefault();
        int utcHour = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).getHour();
        // Picks the whole-hour offset at which local time reads 15. If utcHour is 20, floorMod(15
        // - 20 + 12, 24) = 7 and 7 - 12 = -5, giving GMT-05. If utcHour is 3, floorMod(24, 24) = 0
        // and the offset is -12. The result always lies in -12..11.
        int offset = Math.floorMod(15 - utcHour + 12, 24) - 12; // the zone where it is now 15 o'clock
        // %+03d prints a sign and two digits, so -5 becomes "GMT-05:00" and 0 becomes "GMT+00:00".
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
        try {
            TransparentDialogActivity host = openDialog("ke", "254712000999", "0712000999");
            ((EditText) find(host.getSupportFragmentManager(), PaymentSubFragment1.class).getView().findViewById(R.id.et_payment_amount)).setText("145000");
            settle();
            tap(find(host.getSupportFragmentManager(), PaymentSubFragment1.class).getView().findViewById(R.id.ll_pay_btn_frame));
            settle();
            View form = find(host.getSupportFragmentManager(), PaymentSubFragment2.class).getView();
            int[] fields = {R.id.et_first_name, R.id.et_last_name, R.id.et_email, R.id.et_country, R.id.et_state, R.id.et_street, R.id.et_postal_code};
            String[] typed = {"Jane", "Doe", "jane@example.com", "Kenya", "Nairobi", "12 Moi Avenue", "00100"};
            for (int i = 0; i < fields.length; i++) ((EditText) form.findViewById(fields[i])).setText(typed[i]);
            settle();
            tap(form.findViewById(R.id.ll_pay_btn_frame));
            settle();
            Intent page = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
            while (page != null && page.getStringExtra("m_PaymentJsonString") == null) page = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
            String paid = com.google.gson.JsonParser.parseString(page.getStringExtra("m_PaymentJsonString")).getAsJsonObject().get("dateOfPayment").getAsString();
            int hour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY); // 15, or 16 if the hour just turned
            // Characters 11-12 of dateOfPayment are read as its hour. A payment stamped one hour
            // earlier is also accepted when its minutes start with 59, because the clock may have
            // turned between the payment and the Calendar read; a 12-hour clock would read 03
            // instead of 15.
            assertTrue(paid + " is not at " + hour + " o'clock", paid.substring(11, 13).equals(String.valueOf(hour))
                    || paid.substring(11, 13).equals(String.valueOf(hour - 1)) && paid.substring(14).startsWith("59"));
        } finally {
            // Runs even when an assertion fails, restoring the zone saved above.
            java.util.TimeZone.setDefault(before);
        }
    }

    @Test
    public void ugandaCallsAnElevenDigitAmountWrong() throws Exception {
        TransparentDialogActivity host = openDialog("ug", "256772000333", "0772000333");
        View first = find(host.getSupportFragmentManager(), PaymentSubFragment1.class).getView();
        ((EditText) first.findViewById(R.id.et_payment_amount)).setText("12345678901");
        settle();
        // Eleven digits produce the generic input error rather than a range message, and payment
        // stays disabled.
        assertTrue(seen(first, host.getString(R.string.bc_input_error)));
        assertFalse(first.findViewById(R.id.ll_pay_btn_frame).isEnabled());
    }

    @Test
    public void nigeriaDepositsOnItsPayPage() throws Exception {
        TransparentDialogActivity host = openDialog("ng", "2348031200777", "8031200777");
        String url = org.robolectric.Shadows.shadowOf(find(host.getSupportFragmentManager(), WebViewDialogFragment.class).webView).getLastLoadedUrl();
        // Nigeria's dialog loads a web page under the app's link host rather than the native
        // pages.
        assertTrue(url, url.startsWith(Api.LINK_HOST + "/casino/pay/#/?"));
        // The page at that URL must actually be served and contain the pay path in its body.
        assertTrue(new String(new java.net.URL(url).openStream().readAllBytes()).contains("<body>/casino/pay/</body>"));
    }
}
