package com.melnofen.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.melnofen.android.BackendTest;
import com.melnofen.androidgsavvggplay.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import backend.AccountRoutes;

@RunWith(RobolectricTestRunner.class)
public class GiftsActivityNewTest extends BackendTest {
    private static final String ACCOUNT = "254712000666";

    private GiftsActivityNew activity;

    @Before
    public void openGifts() throws Exception {
        registered("ke", ACCOUNT, "secret1");
        logIn("ke", "0712000666", "secret1");
        // MainActivity, its Me tab, the gifts' View
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        tap(main.findViewById(R.id.rl_me_container));
        settle();
        Shadows.shadowOf(main).clearNextStartedActivities();
        tap(main.findViewById(R.id.tv_gift_view_link));
        activity = Robolectric.buildActivity(GiftsActivityNew.class, Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        settle();
    }

    private View screen() {
        return activity.getWindow().getDecorView();
    }

    private static View dialog() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // a frame: the dialog's window lays out
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The valid gifts list has no gift yet: its row opens the redeem-code dialog. */
    private void redeem(String code) {
        tap((View) onScreenText(screen(), activity.getString(R.string.string_gifts_no_data)).getParent());
        ((EditText) dialog().findViewById(R.id.et_coupon_code)).setText(code);
        tap(dialog().findViewById(R.id.tv_verify));
        settle();
    }

    @Test
    public void redeemingACodeAddsTheGift() {
        AccountRoutes.giftCode("GIFT500000", 50);
        redeem("gift500000");
        assertEquals(backend.log.toString(), "Verify successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(50.0, ((Number) backend.account(ACCOUNT).coupons.get(0).get("amount")).doubleValue(), 0.001);
        for (int i = 0; i < 5 && !seen(screen(), "50"); i++) settle();
        assertTrue(texts(screen()).toString(), seen(screen(), "50"));
    }

    @Test
    public void anUnknownCodeShowsTheBackendsMessage() {
        redeem("NOPE123456");
        assertEquals("The code is invalid or has been used", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.account(ACCOUNT).coupons.size());
    }
}
