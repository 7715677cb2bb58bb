package com.melnofen.android.prediction.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import app.dialog.ShareSuccessDialog;

import com.melnofen.android.prediction.PredictionTest;
import com.melnofen.androidgsavvggplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PD_CreateActivityTest extends PredictionTest {

    /** The tipster picks an open bet in the create dialog, writes a comment and creates the prediction; the share dialog follows. */
    @Test
    public void anOpenBetBecomesAPredictionToShare() throws Exception {
        prediction("first one");
        backend.account(TIPSTER).balance = 100;
        logIn("ke", "0711000001", "tipster1");
        as(backend.account(TIPSTER), "/api/bet/order/bet", "{\"betType\":0,\"items\":[{\"eventId\":\"sr:match:1001\",\"marketId\":\"1\",\"outcomeId\":\"1\",\"odds\":"
                + get("/api/bet/match/odds?matchId=sr:match:1001").getAsJsonObject("data").getAsJsonArray("marketList").get(0).getAsJsonObject()
                .getAsJsonArray("outcomes").get(0).getAsJsonObject().get("odds") + ",\"amount\":100}]}");

        PD_TransparentCreatePredictionActivity choose = Robolectric.buildActivity(PD_TransparentCreatePredictionActivity.class).setup().get();
        settle();
        assertEquals(1, choose.hasBetFragment.orders.size()); // the bet already predicted is not offered
        View picker = choose.getWindow().getDecorView();
        assertTrue(seen(picker, choose.getString(R.string.pd_pick_title)));
        assertEquals("5%", choose.hasBetFragment.orders.get(0).getCommissionPercent()); // what its odds (2.1) earn, the picker's "Win 10 more 5%"
        PD_CreateActivity create = Robolectric.buildActivity(PD_CreateActivity.class,
                new Intent().putExtra(PD_CreateActivity.openBetExtraKey, choose.hasBetFragment.orders.get(0))).setup().get();
        settle();
        View screen = create.getWindow().getDecorView();
        assertTrue(texts(screen).toString(), seen(screen, "Arsenal") && seen(screen, "Chelsea"));
        ((EditText) create.findViewById(R.id.et_pd_details_comments)).setText("Arsenal again");
        tap(create.findViewById(R.id.ll_pd_details_place_bet));
        settle();

        assertEquals("Arsenal again", get("/api/bet/recommend/home/page/display?type=3").getAsJsonArray("data").get(0).getAsJsonObject()
                .getAsJsonObject("recommend").get("describe").getAsString());
        Intent share = Shadows.shadowOf(create).getNextStartedActivity();
        Robolectric.buildActivity(PD_TransparentDialogActivity.class, share).setup();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareSuccessDialog);
    }
}
