package com.melnofen.android.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.melnofen.android.BackendTest;
import com.melnofen.android.payment.model.PaymentService;
import com.melnofen.android.ui.activity.TransparentDialogActivity;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.androidgsavvggplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.navigation.LinkNavigator;
import backend.StandInBackend;

/** The deposit dialog of Kenya, Uganda, Ghana and Tanzania, opened from "/deposit.html" once the pay version asks for it. */
@RunWith(RobolectricTestRunner.class)
public class PaymentDialogFragmentTest extends BackendTest {

    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            T found = type.isInstance(f) ? type.cast(f) : find(f.getChildFragmentManager(), type);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void ugandaRefusesAnAmountBelowTheRangeThenPaysByTheDefaultChannel() throws Exception {
        registered("ug", "256772000222", "secret1");
        LoginActivity login = logIn("ug", "0772000222", "secret1");
        PaymentService.updateToggleStatus(UserSession.getToken()); // as the home page does once logged in
        settle();
        LinkNavigator.openWebPage(login, "/deposit.html");
        Intent opened = shadowOf(login).getNextStartedActivity();
        assertEquals("ke_ug_gh", opened.getStringExtra("from"));
        TransparentDialogActivity host = Robolectric.buildActivity(TransparentDialogActivity.class, opened).setup().get();
        settle();

        View first = find(host.getSupportFragmentManager(), PaymentSubFragment1.class).getView();
        TextView tip = first.findViewById(R.id.tv_input_error_tip);
        View pay = first.findViewById(R.id.ll_pay_btn_frame);
        ((EditText) first.findViewById(R.id.et_payment_amount)).setText("50");
        settle();
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("Please enter a value no less than 100", tip.getText().toString());
        assertFalse(pay.isEnabled());

        ((EditText) first.findViewById(R.id.et_payment_amount)).setText("2000");
        settle();
        assertEquals(View.GONE, tip.getVisibility());
        assertTrue(((TextView) first.findViewById(R.id.tv_pay_btn)).getText().toString().endsWith(" 2,000"));
        pay.performClick();
        settle();
        StandInBackend.Order order = backend.orders.values().stream().filter(o -> o.phone.equals("256772000222")).findFirst().get();
        assertEquals("yoMtn", order.provider); // MTN through Yo, the default channel
        assertEquals(2000.0, order.amount, 0.001);
        assertEquals("pending", order.status);
        assertTrue(find(host.getSupportFragmentManager(), PaymentInProgress.class).isVisible());
    }
}
