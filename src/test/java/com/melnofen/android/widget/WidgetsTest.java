/*
 * Robolectric tests that drive widgets inside a bare FragmentActivity: the two card keypads, the
 * BPS and coin dialogs, a rounded panel and a rolling number view. The keypad test goes through
 * press, which echoes each value the keypad reports back in as its input, so every key works on
 * what the caller kept. The dialog tests show fragments, then idle the main looper so the fragment
 * transactions run before any view is read. The two drawing tests run in native graphics mode,
 * measure and lay out by hand, and read pixels from a bitmap.
 */
package com.melnofen.android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.melnofen.android.EndActivities;
import com.melnofen.android.api.bean.SportGameSelfBean;
import com.melnofen.android.widget.dialog.BpsAndCoinDetailsDialog;
import com.melnofen.android.widget.dialog.BpsDetailsDialog;
import com.melnofen.android.widget.dialog.CoinDetailsDialog;
import com.melnofen.android.widget.rollnumberview.RollNumberView;
import com.melnofen.androidgsavvggplay.R;

import input.AmountInputListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    @Rule public final EndActivities endActivities = new EndActivities();

    /** Presses the keys and answers what the keypad reported, the caller keeping each value as the new input. */
    private static List<String> press(View keypad, int... keys) {
        // Collects every report in order, with the finish event recorded as the word "done", so
        // one list comparison checks the whole key sequence.
        List<String> reported = new ArrayList<>();
        // Writing each value back with setInputValue is what lets the next key extend it. For
        // example, after "1" is stored, key two yields "12" rather than a fresh "2".
        AmountInputListener listener = new AmountInputListener() {
            @Override public void onInputChanged(String value) {
                reported.add(value);
                // Precondition: keypad must be an InputMethodViewCVV or an InputMethodViewExpiry,
                // because any other view falls into the expiry cast.
                if (keypad instanceof InputMethodViewCVV) ((InputMethodViewCVV) keypad).setInputValue(value);
                else ((InputMethodViewExpiry) keypad).setInputValue(value);
            }
            @Override public void onInputFinished() { reported.add("done"); }
        };
        // The listener is registered before any click so that the first key is already reported.
        if (keypad instanceof InputMethodViewCVV) ((InputMethodViewCVV) keypad).setiInputEvent(listener);
        else ((InputMethodViewExpiry) keypad).setiInputEvent(listener);
        // Each key id is looked up inside the keypad's own layout, and the clicks run one after
        // another on the main thread.
        for (int key : keys) keypad.findViewById(key).performClick();
        return reported;
    }

    /** The security code keeps three digits; delete, double zero, clear and done reach the caller. The expiry starts its month with 0 or 1. */
    @Test
    public void theCardKeypadsReportEachKey() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Tracing the security code: one, two and three give "1", "12" and "123". Four still
        // reports "123" because the cap is three digits. Delete gives "12", and double zero gives
        // "120" because it is cut back to three digits. Clear reports "0", and done reports
        // "done".
        assertEquals(List.of("1", "12", "123", "123", "12", "120", "0", "done"), press(new InputMethodViewCVV(activity),
                R.id.key_one, R.id.key_two, R.id.key_three, R.id.key_four, R.id.key_delete, R.id.key_double_zero, R.id.key_clear, R.id.key_done));
        // Five becomes "05" because a month must start with 0 or 1. One gives "051", and delete
        // drops back to "05".
        assertEquals(List.of("05", "051", "05", "done"), press(new InputMethodViewExpiry(activity),
                R.id.key_five, R.id.key_one, R.id.key_delete, R.id.key_done));
    }

    /** The first tap on the BPS dialog's info icon shows the rules. */
    @Test
    public void theFirstTapOnTheBpsInfoIconShowsTheRules() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BpsDetailsDialog dialog = new BpsDetailsDialog(activity, "100");
        dialog.show(activity.getSupportFragmentManager(), "bps");
        // Running the pending fragment transaction creates the dialog's view; without this step
        // getView() would still be null.
        ShadowLooper.idleMainLooper();
        dialog.getView().findViewById(R.id.show_hit_im).performClick();
        assertTrue(dialog.getView().findViewById(R.id.bps_info).getVisibility() == View.VISIBLE);
    }

    /** The BPS dialogs survive the screen being re-created (a rotation) and still show their text. */
    @Test
    public void theBpsAndCoinDialogsShowAgainAfterTheScreenIsRecreated() {
        // The controller is kept so that the activity can be recreated later in the same test.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        // This dialog is built with no arguments, and its context and currency are set directly on
        // its fields before it is shown.
        BpsAndCoinDetailsDialog bpsAndCoin = new BpsAndCoinDetailsDialog(); // as the casino screen shows it
        bpsAndCoin.context = activity;
        bpsAndCoin.amount = "Ksh";
        bpsAndCoin.show(activity.getSupportFragmentManager(), "bps");
        new BpsDetailsDialog(activity, "100").show(activity.getSupportFragmentManager(), "bpsDetails");
        SportGameSelfBean game = new SportGameSelfBean();
        game.setName("Aviator");
        CoinDetailsDialog coins = new CoinDetailsDialog(activity);
        coins.setGames(new ArrayList<>(List.of(game)));
        coins.show(activity.getSupportFragmentManager(), "coins");
        ShadowLooper.idleMainLooper();

        // recreate() tears down the activity and builds a new one. Afterwards the dialogs are
        // looked up through the new activity's fragment manager by the tags they were shown with.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        FragmentManager fm = controller.get().getSupportFragmentManager();
        View bpsAndCoinView = ((BpsAndCoinDetailsDialog) fm.findFragmentByTag("bps")).getView();
        // The restored texts must still carry the values given before recreation: "Ksh" here,
        // "100" for the details dialog, and the game name "Aviator" for the coin dialog.
        assertTrue(((TextView) bpsAndCoinView.findViewById(R.id.tv_how_to_bps)).getText().toString().contains("every Ksh 1 you bet"));
        View bpsView = ((BpsDetailsDialog) fm.findFragmentByTag("bpsDetails")).getView();
        assertTrue(((TextView) bpsView.findViewById(R.id.tv_how_to_bps)).getText().toString().contains("get 100 BPs"));
        View coinView = ((CoinDetailsDialog) fm.findFragmentByTag("coins")).getView();
        assertEquals("Aviator", ((TextView) coinView.findViewById(R.id.tv_event_title)).getText().toString());
    }

    /** A rounded panel without a background of its own still paints its white card. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRoundCornerLayoutWithoutBackgroundPaintsItsWhiteCard() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout screen = new FrameLayout(activity);
        // With a black parent, a panel that painted nothing would read black at the sampled pixel
        // instead of white.
        screen.setBackgroundColor(Color.BLACK);
        screen.addView(new RoundCornerLayout(activity), new FrameLayout.LayoutParams(200, 200));
        // The parent is 300x300 and the panel sits at its top-left at 200x200, so pixel (100,100)
        // lies inside the panel.
        screen.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap)); // the panel drawn by its parent, as on screen
        // Comparing hex strings makes a failure show both colours in readable form.
        assertEquals(Integer.toHexString(Color.WHITE), Integer.toHexString(bitmap.getPixel(100, 100)));
    }

    /** A number with a comma and decimals, shown without rolling, fits its wrap_content width: no digit is cut off. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aStillNumberWithCommaAndDecimalsFitsItsWidth() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RollNumberView number = new RollNumberView(activity, Robolectric.buildAttributeSet().build());
        number.update("1,234.56", "", false);
        // AT_MOST lets wrap_content choose the width, up to 1000 pixels.
        number.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        number.layout(0, 0, number.getMeasuredWidth(), number.getMeasuredHeight());
        // The bitmap is 1000 wide, wider than the measured width, so any ink drawn past that width
        // stays visible.
        Bitmap bitmap = Bitmap.createBitmap(1000, number.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        number.draw(new Canvas(bitmap)); // on a wider canvas, to see where the last digit ends
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int inkRight = 0;
        // i % width gives a pixel's column, and inkRight keeps the rightmost column that has any
        // non-transparent pixel.
        for (int i = 0; i < pixels.length; i++) if (Color.alpha(pixels[i]) != 0) inkRight = Math.max(inkRight, i % bitmap.getWidth());
        // inkRight > 0 proves something was drawn at all. For example, with a measured width of
        // 120, ink reaching x=130 fails and the message reports both numbers.
        assertTrue("digits drawn up to x=" + inkRight + ", width " + number.getMeasuredWidth(), inkRight > 0 && inkRight < number.getMeasuredWidth());
    }
}
