/*
 * Tests the dialogs shown for push messages. Each test launches a host activity with "from" and
 * "message" extras, idles the main looper so the dialog appears, and then reads
 * ShadowDialog.getLatestDialog(). The static host field is set by every launch, so checks for a
 * started activity or a finishing host must follow the launch they concern. The table test runs
 * six pushes in turn, and each gets a fresh host and its own dialog.
 */
package com.melnofen.android.widget.dialog;

import static com.melnofen.android.BackendTest.onScreenText;
import static com.melnofen.android.BackendTest.seen;
import static com.melnofen.android.BackendTest.tap;
import static com.melnofen.android.BackendTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.melnofen.android.EndActivities;
import com.melnofen.android.prediction.activity.PD_TransparentDialogActivity;
import com.melnofen.android.ui.activity.GiftsActivityNew;
import com.melnofen.android.ui.activity.GlobalDialogActivity;
import com.melnofen.androidgsavvggplay.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** The dialogs that WebSocketReceiver opens on a push show their words and buttons, and close. */
@RunWith(RobolectricTestRunner.class)
public class PushDialogsTest {
    @Rule public final EndActivities endActivities = new EndActivities();

    /**
     * Overwritten on each launch; it is static so that the static helpers can set it.
     */
    private static Activity host;

    /** Opens GlobalDialogActivity as WebSocketReceiver does for the push; answers the dialog it shows. */
    private static Dialog pushed(String from, String message) {
        return shown(GlobalDialogActivity.class, from, message);
    }

    /**
     * message may be null, as for the predictions tip, which needs only "from".
     */
    private static Dialog shown(Class<? extends Activity> type, String from, String message) {
        host = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("from", from).putExtra("message", message)).setup().get();
        // Without this idle the dialog would not yet be shown, and getLatestDialog() could return
        // an earlier one.
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aCouponPushShowsItsAmountAndOpensTheGifts() {
        Dialog coupon = pushed("benefit_coupon", "{\"type\":1,\"amount\":75,\"date\":1797519946094}");
        // The amount 75 must appear as "75.00", and in the bonus-amount view rather than anywhere
        // else on screen.
        assertEquals(R.id.item_gifts_bonus_amount_or_discount_tv, onScreenText(coupon.getWindow().getDecorView(), "75.00").getId());
        tap(coupon.findViewById(R.id.ll_btn_frame));
        assertEquals(GiftsActivityNew.class.getName(), Shadows.shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertFalse(coupon.isShowing());
    }

    @Test
    public void eachPushDialogShowsItsWordsAndCloses() {
        // Each row holds the push's "from" value, its JSON message, the id of its close button,
        // and the words the dialog must show.
        Object[][] pushes = {
                {"lose_cash_back", "{\"title\":\"Lost? Get 10% back\",\"content\":\"Your losses earn cash back\",\"buttonText\":\"Got it\","
                        + "\"items\":[{\"title\":\"KES 50\",\"content\":\"Last week\"}]}", R.id.iv_lcb_close, new String[]{"Lost? Get 10% back", "KES 50", "Got it"}},
                {"benefit_coupon", "{\"type\":2,\"url\":\"melnofen://gifts\"}", R.id.iv_close, new String[]{"gold coupon", "Use it now"}},
                {"DIALOG_FROM_SURPRISE_THURSDAY_WINPRIZE", "{\"message\":\"You win a 50 Bonus today\",\"amount\":\"Free bet\"}", R.id.iv_close,
                        new String[]{"Surprise Thursday", "Free bet", "You win a 50 Bonus today", "Claim"}},
                {"deposit-gift-send", "{\"amount\":250,\"totalCouponNum\":3}", R.id.dialog_close_iv, new String[]{"You get 3 Gifts", "250.0", "View my gifts"}},
                {"DIALOG_FROM_worldCup_winPrize", "{\"imgUrl\":\"\",\"data\":[{\"userName\":\"254****001\",\"code\":\"A1B2\",\"isMe\":true}]}", R.id.iv_wp_close,
                        new String[]{"254****001", "A1B2", "Live chat", "WhatsApp"}},
                {"DIALOG_FROM_worldCup_GetBallCode", "[{\"code\":\"K7Q2\",\"periodType\":1}]", R.id.iv_lcb_close,
                        new String[]{"Lucky code", "You got a lucky code", "K7Q2", "Go to the lucky draw"}},
        };
        for (Object[] push : pushes) {
            Dialog dialog = pushed((String) push[0], (String) push[1]);
            View window = dialog.getWindow().getDecorView();
            // The failure message names the push and lists every text on screen, to show which
            // word was missing.
            for (String words : (String[]) push[3]) assertTrue(push[0] + ": " + texts(window), seen(window, words));
            tap(dialog.findViewById((int) push[2]));
            // Closing takes effect only after the queued work runs, so isShowing() is read after
            // this idle.
            ShadowLooper.idleMainLooper();
            assertFalse((String) push[0], dialog.isShowing());
        }
    }

    @Test
    public void aSurpriseThursdayPrizeWithoutTheColouredAmountShowsItsText() {
        // Here the message text does not contain the amount string exactly: "free bet" differs
        // from "Free bet" in case. The message must still be shown.
        Dialog prize = pushed("DIALOG_FROM_SURPRISE_THURSDAY_WINPRIZE", "{\"message\":\"You won a free bet\",\"amount\":\"Free bet\"}");
        assertTrue(seen(prize.getWindow().getDecorView(), "You won a free bet"));
    }

    @Test
    public void aGiftForSingleBetsWithoutConditionsShowsItsDescription() {
        // A type 3 gift limited to single bets, carrying only a reduce amount and a description
        // and no other conditions.
        Dialog gift = pushed("DIALOG_FROM_ACLASS_POP", "[{\"type\":3,\"reduceAmount\":20,\"limitBetType\":\"single\",\"description\":\"Weekend gift\"}]");
        assertTrue(texts(gift.getWindow().getDecorView()).toString(), seen(gift.getWindow().getDecorView(), "Description: Weekend gift"));
    }

    @Test
    public void aDepositGiftWithoutItsCountClosesItsHost() {
        // Without totalCouponNum, the host is already finishing right after launch.
        pushed("deposit-gift-send", "{\"amount\":250}");
        assertTrue(host.isFinishing());
    }

    @Test
    public void aDepositGiftTurnedWithTheScreenIsOneDialogThatClosesItsHost() {
        ActivityController<GlobalDialogActivity> gift = Robolectric.buildActivity(GlobalDialogActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GlobalDialogActivity.class).putExtra("from", "deposit-gift-send")
                        .putExtra("message", "{\"amount\":250,\"totalCouponNum\":3}")).setup();
        ShadowLooper.idleMainLooper();
        // Recreation rebuilds the activity from the same intent. Exactly one fragment afterwards
        // means the restored dialog was not joined by a second copy.
        gift.recreate();
        ShadowLooper.idleMainLooper();
        List<Fragment> shown = gift.get().getSupportFragmentManager().getFragments();
        assertEquals(1, shown.size());
        // requireDialog() throws if the fragment holds no dialog, so the tap also proves that a
        // dialog was restored.
        tap(((DialogFragment) shown.get(0)).requireDialog().findViewById(R.id.dialog_close_iv));
        ShadowLooper.idleMainLooper();
        assertTrue(gift.get().isFinishing());
    }

    @Test
    public void thePredictionWinsTipClosesWithItsPage() {
        // Uses a different host class and passes no message; only "from" selects the tip.
        Dialog tip = shown(PD_TransparentDialogActivity.class, "predictionsTip", null);
        assertTrue(texts(tip.getWindow().getDecorView()).toString(), seen(tip.getWindow().getDecorView(), "Predictions that win pay"));
        tap(tip.findViewById(R.id.iv_close));
        ShadowLooper.idleMainLooper();
        assertTrue(host.isFinishing());
    }
}
