package com.melnofen.android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.melnofen.android.EndActivities;
import com.melnofen.android.widget.dialog.BpsDetailsDialog;
import com.melnofen.androidgsavvggplay.R;

import input.AmountInputListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    @Rule public final EndActivities endActivities = new EndActivities();

    /** Presses the keys and answers what the keypad reported, the caller keeping each value as the new input. */
    private static List<String> press(View keypad, int... keys) {
        List<String> reported = new ArrayList<>();
        AmountInputListener listener = new AmountInputListener() {
            @Override public void onInputChanged(String value) {
                reported.add(value);
                if (keypad instanceof InputMethodViewCVV) ((InputMethodViewCVV) keypad).setInputValue(value);
                else ((InputMethodViewExpiry) keypad).setInputValue(value);
            }
            @Override public void onInputFinished() { reported.add("done"); }
        };
        if (keypad instanceof InputMethodViewCVV) ((InputMethodViewCVV) keypad).setiInputEvent(listener);
        else ((InputMethodViewExpiry) keypad).setiInputEvent(listener);
        for (int key : keys) keypad.findViewById(key).performClick();
        return reported;
    }

    /** The security code keeps three digits; delete, double zero, clear and done reach the caller. The expiry starts its month with 0 or 1. */
    @Test
    public void theCardKeypadsReportEachKey() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertEquals(List.of("1", "12", "123", "123", "12", "120", "0", "done"), press(new InputMethodViewCVV(activity),
                R.id.key_one, R.id.key_two, R.id.key_three, R.id.key_four, R.id.key_delete, R.id.key_double_zero, R.id.key_clear, R.id.key_done));
        assertEquals(List.of("05", "051", "05", "done"), press(new InputMethodViewExpiry(activity),
                R.id.key_five, R.id.key_one, R.id.key_delete, R.id.key_done));
    }

    /** The first tap on the BPS dialog's info icon shows the rules. */
    @Test
    public void theFirstTapOnTheBpsInfoIconShowsTheRules() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BpsDetailsDialog dialog = new BpsDetailsDialog(activity, "100");
        dialog.show(activity.getSupportFragmentManager(), "bps");
        ShadowLooper.idleMainLooper();
        dialog.getView().findViewById(R.id.show_hit_im).performClick();
        assertTrue(dialog.getView().findViewById(R.id.bps_info).getVisibility() == View.VISIBLE);
    }
}
