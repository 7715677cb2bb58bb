package com.melnofen.android.ui.activity.payment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.melnofen.android.BackendTest;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.ui.fragment.deposit.gh.GhanaDepositeFragment;
import com.melnofen.android.ui.fragment.deposit.ke.KeOnlineDepositFragment;
import com.melnofen.androidgsavvggplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.navigation.LinkNavigator;
import backend.StandInBackend;

/** Deposit in Kenya and Ghana, each opened from "/deposit.html" as the country's screen. */
@RunWith(RobolectricTestRunner.class)
public class DepositActivityTest extends BackendTest {

    static Activity openDeposit(String country, String account, String mobile) throws Exception {
        registered(country, account, "secret1");
        LoginActivity login = logIn(country, mobile, "secret1");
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
}
