/*
 * Robolectric tests that drive prediction widgets directly inside a bare FragmentActivity, without
 * the screens that normally host them. A match is bound to a PD_OpenBetOutcomeView and the row is
 * clicked or bound again, and the avatar grid of PD_ChoosePhotoDialogFragment has one of its cells
 * recycled for another position. Each test builds its own activity, and the rule field wraps every
 * test. The assertions read the shadow's queue of started intents, the row's label, or the avatar
 * id passed to the dialog's listener.
 */
package com.melnofen.android.prediction.widget;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.betting.RecommendResult.RecommendDetail;

import com.melnofen.android.EndActivities;
import com.melnofen.android.prediction.dialogfragment.PD_ChoosePhotoDialogFragment;
import com.melnofen.android.ui.activity.DetailsActivity;
import com.melnofen.androidgsavvggplay.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PredictionWidgetsTest {
    /**
     * A JUnit rule, so its steps run around each test in this class.
     */
    @Rule public final EndActivities endActivities = new EndActivities();

    /** A live match's row in a prediction opens that match's details. */
    @Test
    public void aLiveMatchRowOpensItsDetails() {
        // A plain FragmentActivity is enough to host the row, so no prediction screen or backend
        // is involved.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecommendDetail.RecommendMatch match = new RecommendDetail.RecommendMatch();
        match.setMatchStatus("live");
        match.setSportId("sr:sport:1");
        // The test expects this Betradar id back as the "matchId" extra of the details intent.
        match.setBetradarId("sr:match:1001");
        match.setProducer(1);
        PD_OpenBetOutcomeView row = new PD_OpenBetOutcomeView(activity);
        // The arguments other than the time and the match keep the same values throughout this
        // class, so only the match's fields differ between tests.
        row.bind(System.currentTimeMillis(), match, null, true, 0);

        row.findViewById(R.id.outcome_right_container).performClick();
        // getNextStartedActivity returns null when the click started nothing, so a row that
        // ignored the click fails on the next line with a NullPointerException rather than an
        // assertion message.
        Intent details = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("sr:match:1001", details.getStringExtra("matchId"));
    }

    /** A row that showed an ended match, reused for a live one, labels it Live rather than Ended. */
    @Test
    public void aReusedRowOfAnEndedMatchShowsLiveForALiveMatch() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PD_OpenBetOutcomeView row = new PD_OpenBetOutcomeView(activity);
        RecommendDetail.RecommendMatch ended = new RecommendDetail.RecommendMatch();
        ended.setMatchStatus("ended");
        ended.setSportId("sr:sport:1");
        // Kick-off three hours before binding, so the ended match is well past its start time.
        ended.setScheduledTime(System.currentTimeMillis() - 3 * 3600_000L);
        row.bind(System.currentTimeMillis(), ended, null, true, 0);
        TextView label = row.findViewById(R.id.outcome_live);
        // This first binding leaves the stale "Ended" text that the second binding has to replace.
        assertEquals("Ended", label.getText().toString());

        RecommendDetail.RecommendMatch live = new RecommendDetail.RecommendMatch();
        live.setMatchStatus("live");
        live.setSportId("sr:sport:1");
        live.setScheduledTime(System.currentTimeMillis() - 3600_000L); // kicked off an hour ago
        // A different match is bound onto the same row object, as a recycled list row would be, so
        // any text or visibility left from the ended match would show here.
        row.bind(System.currentTimeMillis(), live, null, true, 0);
        // Visibility and text are both checked, because a reused row could either hide the label
        // or keep the old wording.
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("Live", label.getText().toString());
    }

    /** A grid cell reused for another avatar picks the avatar it now shows. */
    @Test
    public void aReusedAvatarCellPicksTheAvatarItShows() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PD_ChoosePhotoDialogFragment dialog = PD_ChoosePhotoDialogFragment.newInstance();
        // One-element array so the anonymous listener can record the chosen id; -1 means nothing
        // has been picked yet.
        int[] picked = {-1};
        dialog.setListener(new PD_ChoosePhotoDialogFragment.ChoosePhotoListener() {
            public void onTakePhoto() {}
            public void onAlbumSelected() {}
            public void onAvatarSelected(int avatarID, String avatarUrl) { picked[0] = avatarID; }
            public void onCancel() {}
        });
        dialog.show(activity.getSupportFragmentManager(), "choose");
        // show only posts the fragment transaction; idling the main looper runs it, so getView()
        // and the adapter exist below.
        ShadowLooper.idleMainLooper();

        GridView grid = dialog.getView().findViewById(R.id.gridview_avatar_list);
        // The cell is first made fresh for position 0, then passed back as convertView for
        // position 5, the way a scrolling GridView hands out recycled cells.
        View cell = dialog.adapter.getView(5, dialog.adapter.getView(0, null, grid), grid);
        cell.findViewById(R.id.iv_pd_avatar_item_head_icon).performClick();
        // The click must report 5, the position the cell now shows, not 0 from its first binding.
        assertEquals(5, picked[0]);
    }
}
