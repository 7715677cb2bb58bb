package com.melnofen.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melnofen.android.BackendTest;
import com.melnofen.android.ui.activity.gift.GiftSInstructionsActivity;
import com.melnofen.androidgsavvggplay.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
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
        tap(main.presentBonusDialog.closeButton); // the first-deposit bonus offer that meets a new account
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

    /** Opens the redeem-code dialog from the valid list's row (its empty text, or the row below the gifts) and sends the code. */
    private void redeem(View row, String code) {
        tap(row);
        ((EditText) dialog().findViewById(R.id.et_coupon_code)).setText(code);
        tap(dialog().findViewById(R.id.tv_verify));
        settle();
    }

    private void redeem(String code) {
        redeem((View) onScreenText(screen(), activity.getString(R.string.string_gifts_no_data_no_avail)).getParent(), code);
    }

    @Test
    public void redeemingACodeAddsTheGiftAndItsAmountToTheTotal() {
        AccountRoutes.giftCode("GIFT500000", 50);
        AccountRoutes.giftCode("GIFT250000", 25);
        TextView total = activity.findViewById(R.id.total_gifts_amount_tv);
        await(() -> texts(total).equals(List.of("100.00 KSH"))); // the first-deposit bonus of an account that has not deposited
        redeem("gift500000");
        assertEquals(backend.log.toString(), "Verify successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(50.0, ((Number) backend.account(ACCOUNT).coupons.get(0).get("amount")).doubleValue(), 0.001);
        await(() -> texts(total).equals(List.of("150.00 KSH"))); // still with the bonus
        View validList = activity.giftsFragment.validGiftsFragment.recyclerView;
        assertEquals(R.id.item_gifts_bonus_amount_or_discount_tv, onScreenText(validList, "50.00").getId()); // the gift's row shows its amount

        tap(dialog().findViewById(R.id.iv_close_dialog));
        redeem((View) onScreenText(validList, activity.getString(R.string.auth_redeem_code)).getParent(), "GIFT250000"); // the row below the gift
        await(() -> texts(total).equals(List.of("175.00 KSH")));
    }

    @Test
    public void aDiscountGiftShowsTheShareTakenOff() {
        // type 1 gifts: the stake is paid at "discount"; one active, one usable only from tomorrow
        Map<String, Object> active = new LinkedHashMap<>(Map.of("couponId", 9001, "type", 1, "discount", 0.59, "status", 1,
                "expireTime", System.currentTimeMillis() + 7 * 86400_000L));
        Map<String, Object> tomorrow = new LinkedHashMap<>(Map.of("couponId", 9002, "type", 1, "discount", 0.8, "status", 1,
                "activeTime", System.currentTimeMillis() / 1000 + 86400, "expireTime", System.currentTimeMillis() + 7 * 86400_000L));
        List<Map<String, Object>> coupons = backend.account(ACCOUNT).coupons;
        coupons.addAll(List.of(active, tomorrow));
        try {
            activity = Robolectric.buildActivity(GiftsActivityNew.class).setup().get(); // the gifts opened again
            settle();
            View validList = activity.giftsFragment.validGiftsFragment.recyclerView;
            assertEquals(R.id.item_gifts_bonus_amount_or_discount_tv, onScreenText(validList, "41%").getId());
            assertEquals(R.id.item_gifts_bonus_amount_or_discount_tv, onScreenText(validList, "20%").getId());
        } finally {
            coupons.removeAll(List.of(active, tomorrow)); // the class's account: the other tests meet no gifts of this one
        }
    }

    @Test
    public void aTurnedScreenKeepsOneGiftsPage() {
        ActivityController<GiftsActivityNew> gifts = Robolectric.buildActivity(GiftsActivityNew.class).setup();
        settle();
        gifts.recreate(); // the phone turned: the activity comes back with its saved state
        settle();
        assertEquals(1, ((ViewGroup) gifts.get().findViewById(R.id.fragment_container)).getChildCount());
    }

    @Test
    public void anUnknownCodeShowsTheBackendsMessage() {
        redeem("NOPE123456");
        assertEquals("The code is invalid or has been used", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.account(ACCOUNT).coupons.size());
    }

    @Test
    public void theArrowOpensTheHelpWhosePagesReadAndWhoseTitleCloses() {
        tap(activity.findViewById(R.id.iv_use_gift));
        GiftSInstructionsActivity help = Robolectric.buildActivity(GiftSInstructionsActivity.class, Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View screen = help.getWindow().getDecorView();
        assertTrue(texts(screen).toString(), texts(screen).containsAll(List.of(help.getString(R.string.types_of_gift), help.getString(R.string.types_of_gift_content1))));
        help.viewPager.setCurrentItem(3, false); // the user swipes to the last page (Robolectric draws no frames to run the scroll)
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(texts(screen).toString(), seen(screen, "Contact our customer service at 0700000002"));
        tap(help.findViewById(R.id.ll_dialog_title));
        assertTrue(help.isFinishing());
    }
}
