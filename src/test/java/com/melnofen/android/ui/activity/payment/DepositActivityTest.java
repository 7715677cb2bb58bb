package com.melnofen.android.ui.activity.payment;

import static org.junit.Assert.assertEquals;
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
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.ui.fragment.deposit.gh.GhanaDepositeFragment;
import com.melnofen.android.ui.fragment.deposit.ke.KeAirtelDepositFragment;
import com.melnofen.android.ui.fragment.deposit.ke.KeOnlineDepositFragment;
import com.melnofen.android.uitls.PrefStore;
import com.melnofen.androidgsavvggplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.navigation.LinkNavigator;
import backend.StandInBackend;

/** Deposit in Kenya and Ghana, each opened from "/deposit.html" as the country's screen. */
@RunWith(RobolectricTestRunner.class)
public class DepositActivityTest extends BackendTest {

    static Activity openDeposit(String country, String account, String mobile) throws Exception {
        backend.payVersion = "0"; // the country's screen, also for a home page still running from an earlier test
        registered(country, account, "secret1");
        LoginActivity login = logIn(country, mobile, "secret1");
        PrefStore.putString("kToggleStatusKey", "0");
        LinkNavigator.openWebPage(login, "/deposit.html");
        Intent opened = shadowOf(login).getNextStartedActivity();
        Activity deposit = Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup().get();
        settle();
        return deposit;
    }

    static <T extends Fragment> T page(Activity a, Class<T> type) {
        return type.cast(((FragmentActivity) a).getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    static StandInBackend.Order orderOf(String account) {
        return backend.orders.values().stream().filter(o -> o.phone.equals(account)).findFirst().get();
    }

    @Test
    public void kenyaPaysByMpesaPushAndTheOrderStaysPending() throws Exception {
        DepositKenyaActivity deposit = (DepositKenyaActivity) openDeposit("ke", "254722000111", "0722000111");
        assertEquals(List.of("M-PESA Online", "M-PESA Paybill", "Airtel Paybill", "Card"),
                DepositNigeriaActivityTest.titles(deposit.findViewById(R.id.ke_magic_indicator), new ArrayList<>()));
        page(deposit, KeOnlineDepositFragment.class).getView().findViewById(R.id.nigeria_pay_btn_ll).performClick();
        settle();
        assertEquals("mpesa", orderOf("254722000111").provider);
        assertEquals(500.0, orderOf("254722000111").amount, 0.001);
        assertEquals("pending", orderOf("254722000111").status);
        assertEquals(0.0, backend.account("254722000111").balance, 0.001);
    }

    @Test
    public void ghanaPaysThroughHubtelForMtnTigoAndVodafone() throws Exception {
        DepositGhanaActivity deposit = (DepositGhanaActivity) openDeposit("gh", "233244000111", "0244000111");
        assertEquals(List.of("MTN", "Tigo", "Vodafone"), DepositNigeriaActivityTest.titles(deposit.findViewById(R.id.magic_indicator), new ArrayList<>()));
        page(deposit, GhanaDepositeFragment.class).getView().findViewById(R.id.nigeria_pay_btn_ll).performClick();
        settle();
        assertEquals("hubtel", orderOf("233244000111").provider);
        assertEquals(500.0, orderOf("233244000111").amount, 0.001);
    }

    /** The row at position of the deposit list, scrolled into view. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void ugandaPaysTheChosenAmountTileThroughYo() throws Exception {
        DepositActivity deposit = (DepositActivity) openDeposit("ug", "256772000111", "0772000111");
        RecyclerView tiles = row(deposit.findViewById(R.id.activity_deposit_rv), 1).findViewById(R.id.item_balance_amount_rv);
        List<String> amounts = new ArrayList<>();
        for (int i = 0; i < 4; i++) amounts.add(((TextView) tiles.getChildAt(i).findViewById(R.id.item_uganda_amount_num_tv)).getText().toString());
        assertEquals(List.of("100", "500", "1,000", "5,000"), amounts);
        tiles.getChildAt(2).findViewById(R.id.item_uganda_normal_rl).performClick();
        settle();
        View pay = row(deposit.findViewById(R.id.activity_deposit_rv), 2);
        assertEquals("Deposit pay money 1,000", ((TextView) pay.findViewById(R.id.uganda_pay_btn_tv)).getText().toString());
        pay.findViewById(R.id.uganda_pay_btn_ll).performClick();
        settle();
        assertEquals("yo", orderOf("256772000111").provider);
        assertEquals(1000.0, orderOf("256772000111").amount, 0.001);
        assertEquals("pending", orderOf("256772000111").status);
    }

    /** The tab of the indicator under v titled text (the clickable view holding its title). */
    static View tab(View v, String text) {
        if (v.getId() == R.id.nav_indicator_title && text.equals(((TextView) v).getText().toString())) {
            while (!v.hasOnClickListeners()) v = (View) v.getParent();
            return v;
        }
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View found = tab(((android.view.ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void kenyasAirtelPaybillTabShowsItsRewardsAndCopiesTheAccountName() throws Exception {
        DepositKenyaActivity deposit = (DepositKenyaActivity) openDeposit("ke", "254733000111", "0733000111");
        tab(deposit.findViewById(R.id.ke_magic_indicator), "Airtel Paybill").performClick();
        settle();
        assertEquals(2, deposit.viewPager.getCurrentItem());
        KeAirtelDepositFragment airtel = page(deposit, KeAirtelDepositFragment.class);
        RecyclerView tiers = airtel.getView().findViewById(R.id.item_kenya_pay_bill_deposit_rv);
        assertEquals(3, tiers.getAdapter().getItemCount());
        View second = row(tiers, 1);
        assertEquals(deposit.getString(R.string.string_deposit_kenya_pay_bill_discount_amount_area, "1,000", "4,999"),
                ((TextView) second.findViewById(R.id.item_kenya_air_tel_discount_first_tv)).getText().toString());
        assertEquals("150", ((TextView) second.findViewById(R.id.item_kenya_air_tel_discount_second_tv)).getText().toString());
        assertEquals("5,000", ((TextView) row(tiers, 2).findViewById(R.id.item_kenya_air_tel_discount_first_tv)).getText().toString());

        airtel.getView().findViewById(R.id.kenya_pay_bill_copy).performClick();
        assertEquals("MELNOFEN", ((ClipboardManager) deposit.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("copy success!", ShadowToast.getTextOfLatestToast());
    }
}
