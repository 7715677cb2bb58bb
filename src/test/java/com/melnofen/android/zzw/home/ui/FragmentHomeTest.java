package com.melnofen.android.zzw.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.BackendTest;
import com.melnofen.android.home.data.HomeItem;
import com.melnofen.android.ui.activity.MainActivity;
import com.melnofen.android.ui.fragment.SportsActivity;
import com.melnofen.android.uitls.PrefStore;
import com.melnofen.android.webview.WebViewActivity;
import com.melnofen.android.widget.dialog.DownloadPdfDialog;
import com.melnofen.androidgsavvggplay.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import jalvedor.JalveDorManager;

@RunWith(RobolectricTestRunner.class)
public class FragmentHomeTest extends BackendTest {
    private MainActivity main;
    private FragmentHome home;

    /** The home tab as the app opens it in Kenya, once its feed has loaded the sports list too. */
    @Before
    public void openHome() {
        PrefStore.putString("area_info", "ke");
        JalveDorManager.clearAll();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = main.homeFragment;
        for (int i = 0; i < 10 && !sportsMatchesShown(); i++) settle();
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) ; // Welcome over it
    }

    private boolean sportsMatchesShown() {
        java.util.List<HomeItem> items = home.getItems();
        int sports = -1;
        for (int i = 0; i < items.size(); i++) if (items.get(i) instanceof HomeItem.SportItem) sports = i;
        int live = -1;
        for (int i = 0; i < items.size(); i++) if (items.get(i) instanceof HomeItem.LiveItem) live = i;
        return sports > 0 && items.get(sports + 1) instanceof HomeItem.MatchItem && items.get(live + 1) instanceof HomeItem.MatchItem; // the live list too
    }

    /** The row of the first item of that type, laid out as a tall screen shows it. */
    private View row(Class<? extends HomeItem> type) {
        RecyclerView list = home.binding.reHome;
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 6000);
        for (int i = 0; i < home.getItems().size(); i++)
            if (type.isInstance(home.getItems().get(i))) return list.findViewHolderForAdapterPosition(i).itemView;
        throw new AssertionError("no " + type.getSimpleName() + " in " + home.getItems());
    }

    private static TextView text(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = text(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }

    /** Taps the view, or the control in the list item that holds it (the item layouts keep texts beside their controls). */
    private static void tapAndSettle(View view) {
        press(view);
        settle();
    }

    private static void press(View view) {
        View item = view;
        while (!view.hasOnClickListeners() && !(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        clickable(view.hasOnClickListeners() ? view : item).performClick();
    }

    private static View clickable(View v) {
        if (v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = clickable(((ViewGroup) v).getChildAt(i));
                if (c != null) return c;
            }
        return null;
    }

    @Test
    public void theFeedShowsHomeTagsJackpotAndTheMatchListsWithOdds() {
        assertNotNull(text(row(HomeItem.TopItem.class), "Football"));
        assertNotNull(text(row(HomeItem.OperationsItem.class), "Premier League"));
        assertNotNull(text(row(HomeItem.JackpotItem.class), "10,000,000"));
        View live = row(HomeItem.MatchItem.class);
        assertNotNull(text(live, "Liverpool"));
        assertEquals("1.45", ((TextView) live.findViewById(R.id.listview_odds_left)).getText().toString());
        assertNotNull(text(row(HomeItem.SportItem.class), "Basketball"));
    }

    @Test
    public void aSportInTheNavMenuOpensItsPageAndPromotionsItsH5Page() {
        tapAndSettle(text(row(HomeItem.TopItem.class), "Football"));
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(SportsActivity.class.getName(), next.getComponent().getClassName());

        ((RecyclerView) row(HomeItem.TopItem.class).findViewById(R.id.home_menu_rv)).scrollToPosition(4); // the menu scrolls sideways
        tapAndSettle(text(row(HomeItem.TopItem.class), "Promotions"));
        next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/promotions.html", next.getStringExtra("url"));
    }

    /** Download on the odds sheet before a league is chosen is refused with a toast; the sheet stays open. */
    @Test
    public void theOddsSheetRefusesADownloadWithNoLeague() {
        ((RecyclerView) row(HomeItem.TopItem.class).findViewById(R.id.home_menu_rv)).scrollToPosition(7);
        press(text(row(HomeItem.TopItem.class), "Odds Sheet"));
        main.getSupportFragmentManager().executePendingTransactions(); // the league list it asks for is not in yet
        DownloadPdfDialog sheet = (DownloadPdfDialog) main.getSupportFragmentManager().findFragmentByTag(DownloadPdfDialog.class.getName());
        sheet.secondButton.performClick();
        assertEquals(main.getString(R.string.no_network_connection_please_try_again_later), ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.getDialog().isShowing());
    }

    @Test
    public void anOddsTapPutsTheSelectionInTheSlipAndATapAgainTakesItOut() {
        tapAndSettle(row(HomeItem.MatchItem.class).findViewById(R.id.listview_match_odds_container_left));
        assertEquals(1, JalveDorManager.getCount());
        assertTrue(((TextView) row(HomeItem.MatchItem.class).findViewById(R.id.listview_odds_left)).isSelected());
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("quick_window")); // the quick bet slip for one selection

        tapAndSettle(row(HomeItem.MatchItem.class).findViewById(R.id.listview_match_odds_container_left));
        assertEquals(0, JalveDorManager.getCount());
        assertFalse(((TextView) row(HomeItem.MatchItem.class).findViewById(R.id.listview_odds_left)).isSelected());
    }

    @Test
    public void aBottomNoticeShowsAndItsCloseTellsTheBackend() {
        for (int i = 0; i < 5; i++) settle(); // the notice is fetched once the reward float is known, a few seconds in
        View decor = main.getWindow().getDecorView();
        assertNotNull(text(decor, "Weekend odds boost"));

        decor.findViewById(R.id.ll_bottom_notice_close).performClick();
        settle();
        assertNull(text(decor, "Weekend odds boost"));
        assertTrue(backend.log.contains("notice 501 seen"));
    }

    @Test
    public void theTopMatchesCarouselShowsTheTopMatches() {
        row(HomeItem.SwitchItem.class); // its first page, top matches, loads bet/match/listTop
        settle();
        View carousel = row(HomeItem.SwitchItem.class);
        assertNotNull(text(carousel, "Home top matches"));
        assertNotNull(text(carousel, "Arsenal"));
    }

}
