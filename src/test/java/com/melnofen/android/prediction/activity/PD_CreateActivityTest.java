/*
 * Walks the creation of a prediction through four activities, each built from the intent its
 * predecessor started: MainActivity's prediction centre, the bet picker, the create page, and the
 * transparent host that shows the share dialog. The tipster first gets one prediction from
 * prediction() and then places a second open bet directly, so the picker must offer only the bet
 * not yet predicted. The comment typed on the create page is checked through the backend's
 * home-page display endpoint.
 */
package com.melnofen.android.prediction.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.dialog.ShareSuccessDialog;

import com.melnofen.android.prediction.PredictionTest;
import com.melnofen.android.ui.activity.MainActivity;
import com.melnofen.androidgsavvggplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PD_CreateActivityTest extends PredictionTest {

    /** From the home feed's centre, a tipster who has bet taps Create a prediction, picks an open bet, writes a comment and creates it; the share dialog follows. */
    @Test
    public void anOpenBetBecomesAPredictionToShare() throws Exception {
        // prediction() spends the tipster's 100 on the bet it turns into a prediction.
        prediction("first one");
        // The balance is set to exactly the 100 that the second bet stakes.
        backend.account(TIPSTER).balance = 100;
        // A second open single on Arsenal v Chelsea. Its odds are read from the same odds
        // endpoint, so the backend accepts them as current.
        as(backend.account(TIPSTER), "/api/bet/order/bet", "{\"betType\":0,\"items\":[{\"eventId\":\"sr:match:1001\",\"marketId\":\"1\",\"outcomeId\":\"1\",\"odds\":"
                + get("/api/bet/match/odds?matchId=sr:match:1001").getAsJsonObject("data").getAsJsonArray("marketList").get(0).getAsJsonObject()
                .getAsJsonArray("outcomes").get(0).getAsJsonObject().get("odds") + ",\"amount\":100}]}");
        // Logs in with the local form of TIPSTER's number.
        logIn("ke", "0711000001", "tipster1");
        MainActivity main = launched();
        View screen = main.getWindow().getDecorView();
        openCentre(main);
        // The create link appears only once the centre has loaded, so tapping it before then would
        // find no view.
        await(() -> seen(screen, main.getString(R.string.pd_create_prediction)));
        tap(main.findViewById(R.id.ll_pd_create_a_prediction));

        // The picker is built from whatever intent MainActivity started when the link was tapped.
        PD_TransparentCreatePredictionActivity choose = Robolectric.buildActivity(PD_TransparentCreatePredictionActivity.class,
                Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        View picker = choose.getWindow().getDecorView();
        await(() -> choose.hasBetFragment.orders.size() == 1); // the bet already predicted is not offered
        assertTrue(seen(picker, choose.getString(R.string.pd_pick_title)));
        TextView pick = onScreenText(picker, "5%"); // what its odds (2.1) earn, on the row's share-as-prediction action
        assertEquals(R.id.tv_creat_strategy, pick.getId());
        tap(pick);
        // The create page is built from the intent that the picker row's action started.
        PD_CreateActivity create = Robolectric.buildActivity(PD_CreateActivity.class, Shadows.shadowOf(choose).getNextStartedActivity()).setup().get();
        settle();
        View page = create.getWindow().getDecorView();
        assertTrue(texts(page).toString(), seen(page, "Arsenal") && seen(page, "Chelsea"));
        ((EditText) create.findViewById(R.id.et_pd_details_comments)).setText("Arsenal again");
        tap(create.findViewById(R.id.ll_pd_details_place_bet));
        settle();

        // The first entry of the type=3 display carries the typed comment as recommend.describe.
        assertEquals("Arsenal again", get("/api/bet/recommend/home/page/display?type=3").getAsJsonArray("data").get(0).getAsJsonObject()
                .getAsJsonObject("recommend").get("describe").getAsString());
        // After creating, the page starts the transparent dialog host, and hosting that intent
        // must show ShareSuccessDialog.
        Intent share = Shadows.shadowOf(create).getNextStartedActivity();
        Robolectric.buildActivity(PD_TransparentDialogActivity.class, share).setup();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareSuccessDialog);
    }
}
