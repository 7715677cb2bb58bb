package com.melnofen.android.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.melnofen.android.BackendTest;
import com.melnofen.android.ui.fragment.GiftsFragment;
import com.melnofen.androidgsavvggplay.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.AccountRoutes;

@RunWith(RobolectricTestRunner.class)
public class GiftsActivityNewTest extends BackendTest {
    private static final String ACCOUNT = "254712000666";

    private GiftsFragment gifts;

    @Before
    public void openGifts() throws Exception {
        registered("ke", ACCOUNT, "secret1");
        logIn("ke", "0712000666", "secret1");
        GiftsActivityNew activity = Robolectric.buildActivity(GiftsActivityNew.class).setup().get();
        settle();
        gifts = activity.giftsFragment.validGiftsFragment;
    }

    private void redeem(String code) {
        gifts.convertDialogOpener.onClick(null);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_coupon_code)).setText(code);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_verify).performClick();
        settle();
    }

    @Test
    public void redeemingACodeAddsTheGift() {
        AccountRoutes.giftCode("GIFT500000", 50);
        redeem("gift500000");
        assertEquals(backend.log.toString(), "Verify successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(50.0, ((Number) backend.account(ACCOUNT).coupons.get(0).get("amount")).doubleValue(), 0.001);
    }

    @Test
    public void anUnknownCodeShowsTheBackendsMessage() {
        redeem("NOPE123456");
        assertEquals("The code is invalid or has been used", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.account(ACCOUNT).coupons.size());
    }
}
