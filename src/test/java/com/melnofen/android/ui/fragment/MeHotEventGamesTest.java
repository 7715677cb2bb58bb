/*
 * Logs in a registered account, starts MainActivity, and pauses and resumes it before opening the
 * Me tab. It then drains every started activity, lays the Me list out by hand at fixed sizes so
 * its rows get views, and takes the game list from the row at adapter position 1. There must be
 * two games; clicking the second must start WebViewActivity with a url for game 1000700 that
 * carries the account's token from the backend.
 */
package com.melnofen.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.BackendTest;
import com.melnofen.android.ui.activity.MainActivity;
import com.melnofen.android.webview.WebViewActivity;
import com.melnofen.androidgsavvggplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The hot event games on the Me tab: the Me page's activities after its top banner, each opening its casino game. */
@RunWith(RobolectricTestRunner.class)
public class MeHotEventGamesTest extends BackendTest {

    @Test
    public void aHotEventGameOnMeOpensTheGameLobby() throws Exception {
        registered("ke", "254712345670", "secret1");
        logIn("ke", "0712345670", "secret1");
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        app.pause().resume(); // back from the Welcome screen started over it: the app asks whether betting is open here
        settle();
        MainActivity main = app.get();
        // performClick calls the tab's listener directly, without the shared tap helper.
        main.findViewById(R.id.rl_me_container).performClick();
        settle();
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) ;

        RecyclerView list = main.findViewById(R.id.fragment_me_rv);
        // RecyclerView gives no view holders until it has been measured and laid out; 720 by 6000
        // is tall enough for the row at position 1 to be bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 6000);
        RecyclerView games = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv_game_list); // the menu row
        assertEquals(2, games.getAdapter().getItemCount());
        // The nested game list is laid out in the same way so that its children exist to be
        // clicked.
        games.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        games.layout(0, 0, 720, 600);
        // Child 1 is the second of the two games.
        games.getChildAt(1).performClick();
        settle();

        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The url must include the game path and the token the backend holds for this account; the
        // url is also the failure message.
        assertTrue(next.getStringExtra("url"), next.getStringExtra("url").contains("/game/1000700?token=" + backend.account("254712345670").token));
    }
}
