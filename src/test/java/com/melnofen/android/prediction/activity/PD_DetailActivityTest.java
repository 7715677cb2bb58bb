package com.melnofen.android.prediction.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.melnofen.android.prediction.PredictionTest;
import com.melnofen.androidgsavvggplay.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PD_DetailActivityTest extends PredictionTest {
    private static final String FOLLOWER = "254722000002";

    private int id;
    private PD_DetailActivity detail;

    /** A logged-in user opens the tipster's prediction from the centre's list. */
    @Before
    public void openPrediction() throws Exception {
        id = prediction("Arsenal win at home");
        registered("ke", FOLLOWER, "secret1").balance = 1000;
        logIn("ke", "0722000002", "secret1");
        Intent intent = new Intent().putExtra(PD_DetailActivity.RECOMMEND_ID, id)
                .putExtra(PD_DetailActivity.FOCUS_USER_ID, String.valueOf(backend.account(TIPSTER).userId));
        detail = Robolectric.buildActivity(PD_DetailActivity.class, intent).setup().get();
        settle();
    }

    private <T extends View> T view(String field) {
        return ReflectionHelpers.getField(detail, field);
    }

    private double stakeAndPlace(String stake) {
        this.<EditText>view("mEtPdStakeInput").setText(stake);
        tap(view("mLPdDetailsPlaceBetFrame"));
        Intent bet = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(PD_TransparentDialogActivity.class.getName(), bet.getComponent().getClassName());
        Robolectric.buildActivity(PD_TransparentDialogActivity.class, bet).setup();
        settle();
        return backend.account(FOLLOWER).balance;
    }

    @Test
    public void showsThePrediction() {
        View screen = detail.getWindow().getDecorView();
        assertTrue(texts(screen).toString(), seen(screen, "Arsenal win at home") && seen(screen, "254****001") && seen(screen, "Chelsea"));
        assertEquals(detail.getString(R.string.subscribe), onScreenText(view("mLPdDetailsFollow_btn_frame"), detail.getString(R.string.subscribe)).getText().toString());
    }

    @Test
    public void followingItsBetTakesTheStake() throws Exception {
        assertEquals(950.0, stakeAndPlace("50"), 0.001);
        View result = ShadowDialog.getLatestDialog().getWindow().getDecorView(); // the place-order dialog
        assertTrue(texts(result).toString(), seen(result, detail.getString(R.string.follow_up_bet_successful)) && seen(result, "Arsenal"));
        assertEquals(1, backend.account(FOLLOWER).bets.size());
        assertEquals(1, get("/api/bet/recommend/details/byId?recommendId=" + id).getAsJsonObject("data")
                .getAsJsonArray("recommendFollowVoList").size());
    }

    @Test
    public void aStakeBelowTheTipstersMinimumIsRefused() {
        this.<EditText>view("mEtPdStakeInput").setText("5");
        settle();
        assertFalse(view("mLPdDetailsPlaceBetFrame").isEnabled()); // the follow button stays off
        assertTrue(texts(detail.getWindow().getDecorView()).toString(), seen(detail.getWindow().getDecorView(), "Min bet amount is"));
    }
}
