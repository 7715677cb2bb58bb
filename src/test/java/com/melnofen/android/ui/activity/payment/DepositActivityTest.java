/*
 * Tests the deposit screens for Kenya, Ghana and Uganda, plus Kenya's simplified deposit and the
 * behaviour of its deposit list, against the orders the test backend records. openDeposit
 * registers and logs in, taps Deposit on MainActivity's Me tab through depositFromMain, and builds
 * whichever activity the resulting intent names; each test then casts it to the screen its country
 * should get. Payments are checked through orderOf, which finds an order by the account's phone
 * and reads its provider, amount and status. Other tests reach DepositActivity through a web
 * page's JS bridge call, and static helpers locate fragments, list rows, indicator tabs and form
 * fields.
 */
package com.melnofen.android.ui.activity.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.BackendTest;
import com.melnofen.android.ui.activity.MainActivity;
import com.melnofen.android.ui.fragment.deposit.gh.GhanaDepositeFragment;
import com.melnofen.android.ui.fragment.deposit.ke.KeAirtelDepositFragment;
import com.melnofen.android.ui.fragment.deposit.ke.KeCardDepositFragment;
import com.melnofen.android.widget.bottomview.BankCardDialogFragment;
import com.melnofen.android.ui.fragment.deposit.ke.KeOnlineDepositFragment;
import com.melnofen.android.uitls.PrefStore;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.webview.JsBridge;
import com.melnofen.android.webview.WebViewActivity;
import com.melnofen.android.webview.WebViewActivityTest;
import com.melnofen.androidgsavvggplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.push.PushSocketManagerTest;
import backend.StandInBackend;

/** Deposit in Kenya, Ghana and Uganda, each opened from MainActivity's Me tab's Deposit as the country's screen. */
@RunWith(RobolectricTestRunner.class)
public class DepositActivityTest extends BackendTest {

    /**
     * Returns whatever activity the Deposit tap starts, so a country that opens a different screen
     * shows up as a failed cast in the caller.
     */
    static Activity openDeposit(String country, String account, String mobile) throws Exception {
        backend.payVersion = "0"; // the country's screen, also for a home page still running from an earlier test
        // Registers the account, then logs in with the local number, so the Me tab opens with this
        // account's session.
        registered(country, account, "secret1");
        if ("ug".equals(country)) backend.setGoogleOpen(account, true); // this package opens Uganda only to such accounts
        logIn(country, mobile, "secret1");
        // Written before depositFromMain builds MainActivity, so it is already stored when the
        // home screen starts.
        PrefStore.putString("kToggleStatusKey", "0");
        Intent opened = depositFromMain();
        // Resolves the class from the intent's component and fails with ClassCastException if that
        // class is not an Activity.
        Activity deposit = Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup().get();
        settle();
        return deposit;
    }

    /** What the Deposit of MainActivity's Me tab opens for a logged-in user: the country's deposit screen or dialog. */
    public static Intent depositFromMain() {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // Starts from the package's launch intent, the same intent a launcher tap would send.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        settle();
        closeBonus(main);
        tap(main.findViewById(R.id.rl_me_container));
        // Checks for null before isShown, because the Deposit entry exists only once the Me tab
        // has filled in.
        await(() -> main.findViewById(R.id.item_me_user_deposit_atv) != null && main.findViewById(R.id.item_me_user_deposit_atv).isShown());
        // Clears intents started earlier, so the value returned is the one from the Deposit tap.
        shadowOf(main).clearNextStartedActivities();
        tap(main.findViewById(R.id.item_me_user_deposit_atv));
        return shadowOf(main).getNextStartedActivity();
    }

    static <T extends Fragment> T page(Activity a, Class<T> type) {
        // Searches only the activity's top-level support fragments. get() throws
        // NoSuchElementException when no fragment of the type is attached.
        return type.cast(((FragmentActivity) a).getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    static StandInBackend.Order orderOf(String account) {
        // Returns the first order for the phone in backend.orders' iteration order, and throws if
        // there is none. The test that makes two orders calls it before the second one exists.
        return backend.orders.values().stream().filter(o -> o.phone.equals(account)).findFirst().get();
    }

    @Test
    public void kenyaPaysByMpesaPushAndTheOrderStaysPending() throws Exception {
        DepositKenyaActivity deposit = (DepositKenyaActivity) openDeposit("ke", "254722000111", "0722000111");
        // The four tab titles, in this order, are read from the indicator with
        // DepositNigeriaActivityTest's helper.
        assertEquals(List.of("M-PESA Online", "M-PESA Paybill", "Airtel Paybill", "Card"),
                DepositNigeriaActivityTest.titles(deposit.findViewById(R.id.ke_magic_indicator), new ArrayList<>()));
        View online = page(deposit, KeOnlineDepositFragment.class).getView();
        assertTrue(seen(online, "500"));
        tap(online.findViewById(R.id.nigeria_pay_btn_ll));
        settle();
        assertEquals("mpesa", orderOf("254722000111").provider);
        assertEquals(500.0, orderOf("254722000111").amount, 0.001);
        assertEquals("pending", orderOf("254722000111").status);
        // A pending order adds nothing to the balance until it is paid.
        assertEquals(0.0, backend.account("254722000111").balance, 0.001);
    }

    @Test
    public void ghanaPaysThroughHubtelForMtnTigoAndVodafone() throws Exception {
        DepositGhanaActivity deposit = (DepositGhanaActivity) openDeposit("gh", "233244000111", "0244000111");
        assertEquals(List.of("MTN", "Tigo", "Vodafone"), DepositNigeriaActivityTest.titles(deposit.findViewById(R.id.magic_indicator), new ArrayList<>()));
        tap(page(deposit, GhanaDepositeFragment.class).getView().findViewById(R.id.nigeria_pay_btn_ll));
        settle();
        assertEquals("hubtel", orderOf("233244000111").provider);
        assertEquals(50.0, orderOf("233244000111").amount, 0.001); // Ghana's HOT tile, in cedis
    }

    /** The row at position of the deposit list, scrolled into view. */
    static View row(RecyclerView list, int position) {
        // The row's view holder exists only after the scroll has been laid out. Without the
        // settle, findViewHolderForAdapterPosition returns null and itemView throws.
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void ugandaPaysTheChosenAmountTileThroughYo() throws Exception {
        DepositActivity deposit = (DepositActivity) openDeposit("ug", "256772000111", "0772000111");
        // Row 1 of the deposit list holds the nested list of amount tiles.
        RecyclerView tiles = row(deposit.findViewById(R.id.activity_deposit_rv), 1).findViewById(R.id.item_balance_amount_rv);
        assertTrue(texts(tiles).containsAll(List.of("1,000", "5,000", "10,000", "50,000"))); // Uganda's tiles, in shillings
        tap(tiles.getChildAt(2).findViewById(R.id.item_uganda_normal_rl));
        settle();
        // The pay row is read again after the settle, so it shows the amount that was just chosen.
        View pay = row(deposit.findViewById(R.id.activity_deposit_rv), 2);
        assertTrue(seen(pay, pay.getContext().getString(R.string.string_deposit_pay_money, "10,000")));
        tap(pay.findViewById(R.id.uganda_pay_btn_ll));
        settle();
        assertEquals("yo", orderOf("256772000111").provider);
        assertEquals(10000.0, orderOf("256772000111").amount, 0.001);
        assertEquals("pending", orderOf("256772000111").status);
    }

    @Test
    public void kenyasListKeepsPayLoadingWhileTheOrderIsPendingAndGivesItBackOncePaidForASecondAmount() throws Exception {
        registered("ke", "254788000111", "secret1");
        logIn("ke", "0788000111", "secret1");
        // This test needs the push socket, because the paid order has to reach the open screen.
        MainActivity main = PushSocketManagerTest.mainWithSocket(); // the push socket that MainActivity binds
        try {
            // Waits until the backend has seen this user's login over the socket before any order
            // is made.
            await(() -> backend.log.contains("push user_login 254788000111"));
            View tip = main.findViewById(R.id.rl_deposit_tip_container); // the Bonus tip on MainActivity's Deposit button
            WebViewActivity page = WebViewActivityTest.open("/promotions.html", "Promotions"); // a served page's deposit call
            ((JsBridge) shadowOf(page.webView).getJavascriptInterface("melnofenInterface")).simpleDeposit("", "", "", "");
            DepositActivity deposit = Robolectric.buildActivity(DepositActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
            settle();
            RecyclerView list = deposit.findViewById(R.id.activity_deposit_rv);
            // The tiles row sits at the index of rechargeInfo in the list's items, and the pay row
            // directly after it.
            int at = deposit.items.indexOf(deposit.rechargeInfo);
            tap(((RecyclerView) row(list, at).findViewById(R.id.item_balance_amount_rv)).getChildAt(0).findViewById(R.id.item_kenya_normal_rl));
            settle();
            tap(row(list, at + 1).findViewById(R.id.uganda_pay_btn_ll));
            settle();
            StandInBackend.Order order = orderOf("254788000111");
            assertEquals("pending", order.status);
            // While the order is pending, Pay is disabled and shows the loading text.
            assertTrue(!row(list, at + 1).findViewById(R.id.uganda_pay_btn_ll).isEnabled() && seen(row(list, at + 1), deposit.getString(R.string.loading)));
            assertTrue(tip.isShown());

            backend.markOrderPaid(order.orderId);
            await(() -> row(list, at + 1).findViewById(R.id.uganda_pay_btn_ll).isEnabled());
            // Locale.ROOT fixes the decimal point, for example an amount of 1000.0 becomes
            // "1000.00" whatever the device's locale.
            await(() -> String.format(java.util.Locale.ROOT, "%.2f", order.amount).equals(UserSession.getUserInfo().balance));
            // Once the order is paid, the tip on MainActivity's Deposit button is hidden.
            assertTrue(!tip.isShown());
            tap(((RecyclerView) row(list, at).findViewById(R.id.item_balance_amount_rv)).getChildAt(1).findViewById(R.id.item_kenya_normal_rl));
            settle();
            tap(row(list, at + 1).findViewById(R.id.uganda_pay_btn_ll));
            // A second order for the same phone proves that Pay works again for a different tile.
            await(() -> backend.orders.values().stream().filter(o -> o.phone.equals("254788000111")).count() == 2);
            // The edit tile takes a typed amount; after it is tapped, the pay row is expected one
            // position further down, at at + 2.
            tap(row(list, at).findViewById(R.id.item_kenya_edit_rl));
            settle();
            assertTrue(!row(list, at + 2).findViewById(R.id.uganda_pay_btn_ll).isEnabled()); // an empty amount: Pay stays off
            UserSession.logout(); // ending the page asks no user info for the next test
        } finally { PushSocketManagerTest.close(); }
    }

    @Test
    public void aUgandanAccountThatThisPackageDoesNotOpenMeetsTheRegionWindow() throws Exception {
        registered("ug", "256772000999", "secret1");
        logIn("ug", "0772000999", "secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // The region dialog is a field of MainActivity, and it must be both created and showing.
        assertTrue(main.regionalDialog != null && main.regionalDialog.isShowing());
        assertTrue(!texts(main.regionalDialog.getWindow().getDecorView()).isEmpty());
    }

    @Test
    public void kenyasSimplifiedDepositPaysTheOfferedAmountByMpesa() throws Exception {
        registered("ke", "254755000111", "secret1");
        logIn("ke", "0755000111", "secret1");
        WebViewActivity bonus = WebViewActivityTest.open("/activity/depositBonus.html", "KARIBU BONUS"); // the deposit bonus page's offer
        ((JsBridge) shadowOf(bonus.webView).getJavascriptInterface("melnofenInterface")).simpleDeposit("simplifiedDeposit", "1000", "100", "");
        SimpleDepositActivity simple = Robolectric.buildActivity(SimpleDepositActivity.class, shadowOf(bonus).getNextStartedActivity()).setup().get();
        settle();
        // The simplified screen hosts SimpleAmountFragment, and the offered amount is paid from
        // that fragment.
        View online = page(simple, com.melnofen.android.ui.fragment.deposit.ng.SimpleAmountFragment.class).getView();
        assertTrue(seen(online, "100 BONUS"));
        tap(online.findViewById(R.id.ll_simple_pay));
        settle();
        assertEquals("mpesa", orderOf("254755000111").provider);
        assertEquals(1000.0, orderOf("254755000111").amount, 0.001);
    }

    @Test
    public void kenyasDepositListHeadsWithMpesasTroubleAfterAFailedDepositAndShowsThePaybill() throws Exception {
        registered("ke", "254766000111", "secret1");
        // Put into the backend before login, so that the deposit list finds a failed order from
        // the same provider for this phone.
        StandInBackend.Order failed = new StandInBackend.Order(); // an earlier M-PESA deposit the provider failed
        failed.orderId = "mpesa-k1";
        failed.provider = "mpesa";
        failed.phone = "254766000111";
        failed.status = "failed";
        backend.orders.put(failed.orderId, failed);
        logIn("ke", "0766000111", "secret1");
        WebViewActivity promotions = WebViewActivityTest.open("/promotions.html", "Promotions"); // a page's deposit call
        ((JsBridge) shadowOf(promotions.webView).getJavascriptInterface("melnofenInterface")).simpleDeposit("", "", "", "");
        Intent opened = shadowOf(promotions).getNextStartedActivity();
        // Confirms that the page's deposit call opens DepositActivity before it is built from the
        // intent.
        assertEquals(DepositActivity.class.getName(), opened.getComponent().getClassName());
        DepositActivity deposit = Robolectric.buildActivity(DepositActivity.class, opened).setup().get();
        settle();
        View list = deposit.findViewById(R.id.activity_deposit_rv);
        // After a failed order, the list starts with the warning and still offers the first tab's
        // method.
        assertTrue(seen(list, "M-PESA is slow now") && seen(list, "M-PESA Online"));
        tap(list.findViewById(R.id.item_kenya_deposit_title_bar_paybill_all_ll));
        settle();
        assertTrue(seen(list, deposit.getString(R.string.deposit_how_to_pay)));
        assertTrue(seen(list, "2. Enter the business number 999880.")); // the guide the list reads (its parts one to five) names it
    }

    /** Lets a pager scroll to its page: Robolectric draws no frames, so the smooth scroll that a frame would advance is advanced here. */
    static void pagerSettles(androidx.viewpager.widget.ViewPager pager) {
        // Runs at most 200 steps of 16 ms. It stops early once the scroll reaches the current
        // page's offset, for example page 2 with a width of 1080 ends at a scroll of 2160.
        for (int i = 0; i < 200 && pager.getScrollX() != pager.getCurrentItem() * pager.getWidth(); i++) {
            pager.computeScroll();
            org.robolectric.shadows.ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        // A final settle lets the page that was scrolled to finish its own posts.
        settle();
    }

    /** The tab of the indicator under v titled text (the clickable view holding its title). */
    static View tab(View v, String text) {
        // A view matches only if it has the indicator title id and exactly this text. From there
        // the code climbs to the nearest ancestor with a click listener, which is the view that
        // switches tabs.
        if (v.getId() == R.id.nav_indicator_title && text.equals(((TextView) v).getText().toString())) {
            while (!v.hasOnClickListeners()) v = (View) v.getParent();
            return v;
        }
        // Searches depth first in child order and returns the first match. It returns null when no
        // title under v matches.
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View found = tab(((android.view.ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void kenyasAirtelPaybillTabShowsItsRewardsAndCopiesTheAccountName() throws Exception {
        DepositKenyaActivity deposit = (DepositKenyaActivity) openDeposit("ke", "254733000111", "0733000111");
        tap(tab(deposit.findViewById(R.id.ke_magic_indicator), "Airtel Paybill"));
        pagerSettles(deposit.viewPager);
        assertEquals(2, deposit.viewPager.getCurrentItem());
        KeAirtelDepositFragment airtel = page(deposit, KeAirtelDepositFragment.class);
        RecyclerView tiers = airtel.getView().findViewById(R.id.item_kenya_pay_bill_deposit_rv);
        // There are three reward tiers. The second covers 1,000 to 4,999 and pays 150, and the
        // third starts at 5,000.
        assertEquals(3, tiers.getAdapter().getItemCount());
        View second = row(tiers, 1);
        assertEquals(List.of(deposit.getString(R.string.string_deposit_kenya_pay_bill_discount_amount_area, "1,000", "4,999"), "150"), texts(second));
        assertEquals("5,000", texts(row(tiers, 2)).get(0));

        tap(airtel.getView().findViewById(R.id.kenya_pay_bill_copy));
        // The copy button puts the account name on the system clipboard and shows the toast
        // checked on the next line.
        assertEquals("MELNOFEN", ((ClipboardManager) deposit.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("copy success!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void kenyasCardTabTakesTheHoldersDetailsAndMakesAPendingInterswitchOrder() throws Exception {
        DepositKenyaActivity deposit = (DepositKenyaActivity) openDeposit("ke", "254744000111", "0744000111");
        tap(tab(deposit.findViewById(R.id.ke_magic_indicator), "Card"));
        pagerSettles(deposit.viewPager);
        KeCardDepositFragment card = page(deposit, KeCardDepositFragment.class);
        RecyclerView tiles = card.getView().findViewById(R.id.rv_nigeria_product);
        // Keeps only texts made of digits and commas, so the first three are the amount tiles, in
        // order.
        assertEquals(List.of("140,000", "200,000", "500,000"), texts(tiles).stream().filter(t -> t.matches("[\\d,]+")).limit(3).collect(java.util.stream.Collectors.toList()));
        // Selects the first tile, which is 140,000, before Pay opens the card form.
        tap(tiles.getChildAt(0).findViewById(R.id.item_kenya_normal_rl));
        tap(card.getView().findViewById(R.id.nigeria_pay_btn_ll));
        settle();
        // The card form is a dialog fragment found by its tag in the fragment manager of the card
        // page's parent.
        BankCardDialogFragment form = (BankCardDialogFragment) card.getParentFragmentManager().findFragmentByTag("BankCardDialogFragment");
        View v = form.getView();
        String[][] fields = {{"First name", "Jane"}, {"Last name", "Doe"}, {"Email", "jane@example.com"}, {"Country", "Kenya"},
                {"State", "Nairobi"}, {"Street", "Moi-Avenue"}, {"Postal code", "00100"}};
        // Each field is found by its hint rather than by an id, then filled in through
        // DepositNigeriaActivityTest's type helper.
        for (String[] f : fields) DepositNigeriaActivityTest.type(hinted(v, f[0]), f[1]);
        settle();
        // The pay button is brought into view first, since it may sit below the fold of the form.
        tap(DepositNigeriaActivityTest.scrolledTo(v.findViewById(R.id.ll_pay_btn)));
        settle();
        assertEquals("interswitchCard", orderOf("254744000111").provider);
        assertEquals(140000.0, orderOf("254744000111").amount, 0.001);
        assertEquals("pending", orderOf("254744000111").status);
    }

    /** The field under root whose hint reads hint. */
    static View hinted(View root, String hint) {
        // Matches only an EditText whose hint equals the given text. The search is depth first and
        // returns the first match, or null when none is found.
        if (root instanceof android.widget.EditText && hint.contentEquals(((android.widget.EditText) root).getHint())) return root;
        if (root instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            View found = hinted(((android.view.ViewGroup) root).getChildAt(i), hint);
            if (found != null) return found;
        }
        return null;
    }
}
