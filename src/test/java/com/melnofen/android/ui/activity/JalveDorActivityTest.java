/*
 * Robolectric tests of the bet slip, JalveDorActivity with its JalveDorFragment. Before each test
 * the account is given a balance of 1000 and no bets or coupons, logged in and given one pick, and
 * then the slip is opened. Picks go in through the static add: it fetches a match's odds from the
 * backend and hands one outcome's bet id to JalveDorManager. Tests that need other picks add them
 * and build the slip again. The tests set stakes, switch tabs, choose gifts or bonuses and place
 * bets. They then check the slip's texts and dialogs against the account's bets, balance and
 * coupons in the backend.
 */
package com.melnofen.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.melnofen.android.BackendTest;
import com.melnofen.android.api.bean.Match;
import com.melnofen.android.ui.fragment.GiftsFragment;
import com.melnofen.android.ui.fragment.JalveDorFragment;
import com.melnofen.android.ui.fragment.SportsActivity;
import com.melnofen.android.ui.fragment.SportsActivityTest;
import com.melnofen.android.widget.dialog.InsufficientBalanceDialog;
import com.melnofen.androidgsavvggplay.R;

import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import backend.AccountRoutes;
import jalvedor.JalveDorManager;

@RunWith(RobolectricTestRunner.class)
public class JalveDorActivityTest extends BackendTest {
    /**
     * The backend keys the account by this full number; logIn is given the shorter form.
     */
    private static final String ACCOUNT = "254711222333";

    private JalveDorActivity activity;
    private JalveDorFragment slip;

    @Before
    public void loggedInWithASelection() throws Exception {
        registered("ke", ACCOUNT, "secret1").balance = 1000;
        // Clearing here lets each test count bets and coupons from zero, whatever an earlier test
        // left on the account.
        backend.account(ACCOUNT).bets.clear();
        backend.account(ACCOUNT).coupons.clear();
        logIn("ke", "0711222333", "secret1");

        // Emptied before the pick is added, so the slip opens with exactly one selection.
        JalveDorManager.clearAll();
        add("sr:match:1001"); // Arsenal v Chelsea, 1x2 home at 2.1
        activity = Robolectric.buildActivity(JalveDorActivity.class).setup().get();
        settle();
        // Taken after settle, from the activity just built; tests that rebuild the activity take
        // it again.
        slip = activity.getJalveDorFragment();
    }

    /** The 1x2 home pick of a match, as the match list's odds button adds it. */
    public static void add(String matchId) throws Exception {
        // Market 0 is the match's 1x2 market.
        add(matchId, 0);
    }

    /** The first pick of the match's market at this place: 1 is Over 2.5, the match's special bet. */
    public static void add(String matchId, int market) throws Exception {
        // The data element of the backend's odds reply is parsed with Gson into the same Match
        // bean the app uses.
        Match match = new Gson().fromJson(get("/api/bet/match/odds?matchId=" + matchId).get("data"), Match.class);
        match.genBetId();
        // The first outcome of the first market in the chosen entry of marketList; an index past
        // the match's markets throws.
        JalveDorManager.addBet(match.marketList.get(market).markets.get(0).outcomes.get(0).betId, match);
    }

    private String text(int id) {
        // Reads from the slip's own view tree; an id that is not a TextView throws
        // ClassCastException.
        return ((TextView) slip.rootView.findViewById(id)).getText().toString();
    }

    private String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    private void stakeAndPlace(String stake) {
        // Index 0 is the first selection on the slip.
        slip.onInputChanged(0, stake, 0); // the keypad under the selection
        tap(slip.rootView.findViewById(R.id.jalvedor_button));
        settle();
    }

    @Test
    public void placingTheBetTakesTheStakeFromTheBalance() {
        stakeAndPlace("100");
        assertEquals(1, backend.account(ACCOUNT).bets.size());
        assertEquals(100.0, ((Number) backend.account(ACCOUNT).bets.get(0).get("amount")).doubleValue(), 0.001);
        // 1000 less the 100 stake.
        assertEquals(900.0, backend.account(ACCOUNT).balance, 0.001);
        assertEquals(activity.getString(R.string.order_success), dialogText(R.id.jalvedor_order_status));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.automatic_predict_tip)); // what sharing as a prediction does
        // The tip opens in its own window, not a dialog, so it is taken as the last view
        // WindowManagerGlobal holds.
        View tip = WindowManagerGlobal.getInstance().getWindowViews().get(WindowManagerGlobal.getInstance().getWindowViews().size() - 1);
        settle();
        assertTrue(texts(tip).toString(), seen(tip, "prediction"));
        tap(tip.findViewById(R.id.automatic_predict_tip_tv));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.automatic_predict_tip)); // the tip closed: the dialog takes taps again
    }

    @Test
    public void twoMatchesMakeAMultipleWhoseStakeAndPossibleWinTheSlipShows() throws Exception {
        add("sr:match:1003"); // Real Madrid v Sevilla, home at 1.55
        activity = Robolectric.buildActivity(JalveDorActivity.class).setup().get(); // the slip opened with both picks
        settle();
        slip = activity.getJalveDorFragment();
        tap(slip.rootView.findViewById(R.id.jalvedor_tab_multiple));
        ((EditText) slip.rootView.findViewById(R.id.jalvedor_multiple_stake)).setText("100");
        View root = activity.getWindow().getDecorView();
        assertTrue(texts(root).toString(), seen(root, "Real Madrid") && seen(root, "2.10") && seen(root, "1.55")); // the picks
        // The slip's count shows both picks.
        assertEquals("2", activity.jalvedorNumText.getText().toString());
        // ke: the stake after 12.5% excise is 100 / 1.125 (as singles take it), 20% tax on what the win exceeds it by
        assertTrue(seen(root, "KSH 100.00"));
        // Worked through: 100 / 1.125 = 88.89; times 2.1 x 1.55 = 3.255 gives 289.33; the win
        // exceeds the stake by 200.44, and 20% of that is 40.09.
        assertTrue(seen(root, "KSH 40.09"));
        assertTrue(seen(root, "KSH 249.24")); // 100 / 1.125 x 2.1 x 1.55 - 40.09
        tap(slip.rootView.findViewById(R.id.jalvedor_button));
        settle();
        assertEquals(1, backend.account(ACCOUNT).bets.size());
        // A single bet with two items is the multiple, not two singles.
        assertEquals(2, ((java.util.List<?>) backend.account(ACCOUNT).bets.get(0).get("items")).size());
        // Only the one 100 stake is taken.
        assertEquals(900.0, backend.account(ACCOUNT).balance, 0.001);
    }

    @Test
    public void theChosenTabStandsApartFromTheOther() {
        // Removes the pick from setup, so only the two odds taps below add picks.
        JalveDorManager.clearAll();
        SportsActivity sports = Robolectric.buildActivity(SportsActivity.class, new Intent().putExtra(SportsActivity.INTENT_SID, "sr:sport:1")).setup().get();
        settle();
        SportsActivityTest.tapOdds(sports.getWindow().getDecorView(), "2.10"); // Arsenal v Chelsea
        SportsActivityTest.tapOdds(sports.getWindow().getDecorView(), "1.55"); // Real Madrid v Sevilla
        // The slip is built after both taps, so it opens with two picks.
        slip = Robolectric.buildActivity(JalveDorActivity.class).setup().get().getJalveDorFragment();
        settle();
        TextView single = slip.rootView.findViewById(R.id.jalvedor_tab_single), multiple = slip.rootView.findViewById(R.id.jalvedor_tab_multiple);
        tap(multiple);
        assertTrue(multiple.isSelected());
        // Being selected must also change how the tab looks: its text colour differs from the
        // other tab's.
        assertNotEquals(single.getCurrentTextColor(), multiple.getCurrentTextColor());
    }

    @Test
    public void theSlipComesBackWithItsStakeWhenTheAppStartsAgain() throws Exception {
        slip.onInputChanged(0, "100", 0);
        // Waiting on an empty task returns after the save queued before it, as long as the
        // executor runs its tasks in order.
        JalveDorManager.executor.submit(() -> { }).get(); // saved
        JalveDorManager.setMatches(new HashMap<>()); // the process ends
        // The application's start reloads the saved slip into JalveDorManager.
        RuntimeEnvironment.getApplication().onCreate();
        // Waits for that reload the same way.
        JalveDorManager.executor.submit(() -> { }).get();
        JalveDorActivity again = Robolectric.buildActivity(JalveDorActivity.class).setup().get();
        assertEquals("1", again.jalvedorNumText.getText().toString());
        // The typed stake is restored along with the pick.
        assertEquals("100", again.getJalveDorFragment().items.get(0).stake);
    }

    @Test
    public void aChosenGiftTakesItsAmountOffWhatAMultipleCostsAndTheBetTakes() throws Exception {
        // A type 3 gift worth 25, valid for an hour.
        backend.account(ACCOUNT).coupons.add(new HashMap<>(Map.of("couponId", 7, "type", 3, "status", 1,
                "reduceAmount", 25, "amount", 25, "expireTime", System.currentTimeMillis() / 1000 + 3600)));
        add("sr:match:1003");
        activity = Robolectric.buildActivity(JalveDorActivity.class).setup().get();
        settle();
        slip = activity.getJalveDorFragment();
        tap(slip.rootView.findViewById(R.id.jalvedor_tab_multiple));
        ((EditText) slip.rootView.findViewById(R.id.jalvedor_multiple_stake)).setText("100");
        // false chooses from the gifts tab.
        chooseInTheGiftDialog(false);
        settle();
        View root = activity.getWindow().getDecorView();
        // The gift shows as -25.00, and the multiple then costs 100 - 25 = 75.
        assertTrue(texts(root).toString(), seen(root, "-25.00") && seen(root, "KSH 75.00"));
        tap(slip.rootView.findViewById(R.id.jalvedor_button));
        settle();
        // 1000 less the 75 actually paid.
        assertEquals(925.0, backend.account(ACCOUNT).balance, 0.001);
        assertTrue(backend.account(ACCOUNT).coupons.isEmpty()); // used up
    }

    @Test
    public void theGiftDialogTurnedWithThePhoneShowsItsGiftListOnce() throws Exception {
        backend.account(ACCOUNT).coupons.add(new HashMap<>(Map.of("couponId", 7, "type", 3, "status", 1,
                "reduceAmount", 25, "amount", 25, "expireTime", System.currentTimeMillis() / 1000 + 3600)));
        add("sr:match:1003");
        activity = Robolectric.buildActivity(JalveDorActivity.class).setup().get();
        settle();
        slip = activity.getJalveDorFragment();
        tap(slip.rootView.findViewById(R.id.jalvedor_tab_multiple));
        ((EditText) slip.rootView.findViewById(R.id.jalvedor_multiple_stake)).setText("100");
        tap(slip.giftContainer);
        Intent choose = Shadows.shadowOf(activity).getNextStartedActivity();
        // recreate right after setup acts as a turned phone, rebuilding the dialog activity from
        // its saved state.
        JalveDorGiftDialogActivity gifts = Robolectric.buildActivity(JalveDorGiftDialogActivity.class, choose).setup().recreate().get();
        settle();
        // Exactly one visible GiftsFragment: the rebuilt activity must not add a second list.
        assertEquals(1, gifts.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof GiftsFragment && f.isVisible()).count());
    }

    /** The slip's gift row opens the gift dialog; the first gift (or bonus, on its tab) is tapped and handed back. */
    private void chooseInTheGiftDialog(boolean bonusTab) {
        tap(slip.giftContainer);
        // The intent the gift row started, kept so the result can be handed back against it.
        Intent choose = Shadows.shadowOf(activity).getNextStartedActivity();
        JalveDorGiftDialogActivity gifts = Robolectric.buildActivity(JalveDorGiftDialogActivity.class, choose).setup().get();
        if (bonusTab) tap(gifts.tabBonus);
        settle();
        RecyclerView list = bonusTab ? gifts.bonusFragment.bonusList : gifts.giftsFragment.recyclerView;
        // The list is measured and laid out at a fixed 1080x1920 so it has rows, because
        // getChildAt(0) needs at least one bound row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(bonusTab ? R.id.iv_item_bonus_check : R.id.item_gifts_all_rl).performClick();
        // Choosing an item closes the dialog.
        assertTrue(gifts.isFinishing());
        // Hands back the result the dialog would send: 2 for the bonus tab, 1 for the gifts tab.
        Shadows.shadowOf(activity).receiveResult(choose, bonusTab ? 2 : 1, null);
    }

    @Test
    public void aBetOnTheChosenSportBonusUsesTheBonusUpAndLeavesTheBalance() {
        // A bonus of 100 that expires in a week, enough to cover the 100 stake.
        AccountRoutes.bonuses(ACCOUNT).add(new HashMap<>(Map.of("userId", 9, "name", "Welcome bonus", "initial", 100, "balance", 100,
                "expireTime", System.currentTimeMillis() + 7 * 86400_000L)));
        slip.onInputChanged(0, "100", 0);
        chooseInTheGiftDialog(true);
        // The slip's gift row now names the bonus instead of a gift.
        assertEquals(activity.getString(R.string.bonus), slip.giftText.getText().toString());
        tap(slip.rootView.findViewById(R.id.jalvedor_button));
        settle();
        assertEquals(1, backend.account(ACCOUNT).bets.size());
        // The bonus is used up, so the account's bonus list is empty.
        assertTrue(AccountRoutes.bonuses(ACCOUNT).isEmpty());
        // The stake came from the bonus, so the balance is untouched.
        assertEquals(1000.0, backend.account(ACCOUNT).balance, 0.001);
        assertEquals(activity.getString(R.string.order_success), dialogText(R.id.jalvedor_order_status));
    }

    @Test
    public void theVirtualSwitchHandsTheSlipToTheVirtualGame() {
        activity.realVirtualSwitch.setChecked(true);
        settle();
        // The backend logged the account's slip being sent to the virtual game, with the match's
        // id in it.
        assertTrue(backend.log.stream().anyMatch(l -> l.startsWith("virtual slip of " + ACCOUNT) && l.contains("sr:match:1001")));
        assertEquals(View.VISIBLE, activity.virtualContainer.getVisibility());
        // The web view in the virtual container loaded the virtual football page.
        assertTrue(Shadows.shadowOf(activity.webViewFragment.webView).getLastLoadedUrl().contains("/casino/virtualFootball.html"));
    }

    @Test
    public void aStakeBelowTheLeastIsRefusedOnTheSlip() {
        // 5 is below the least stake of 20.
        stakeAndPlace("5");
        assertEquals(View.VISIBLE, slip.rootView.findViewById(R.id.jalvedor_input_error).getVisibility());
        // The message is the string resource formatted with the least stake, 20.
        assertEquals(String.format(activity.getString(R.string.tip_no_less_than), "20"), text(R.id.jalvedor_input_error));
        // The refused stake never reaches the backend.
        assertTrue(backend.account(ACCOUNT).bets.isEmpty());
    }

    @Test
    public void oddsChangedSinceTheSlipWasBuiltFailTheBetAndTheSlipTakesTheNewOdds() {
        // The odds on the backend change from the 2.1 the slip was built with.
        backend.setOdds("sr:match:1001", "1", "1", 2.5);
        settle();
        stakeAndPlace("100");
        assertEquals(activity.getString(R.string.bet_error_for_odds_change), dialogText(R.id.jalvedor_order_error_info));
        // After the failed bet the slip's pick holds the new 2.5.
        assertEquals(2.5f, JalveDorManager.findOutcome(slip.items.get(0).betId).odds, 0.001f);
        assertTrue(backend.account(ACCOUNT).bets.isEmpty());
        // The failed bet takes nothing from the balance.
        assertEquals(1000.0, backend.account(ACCOUNT).balance, 0.001);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn: the keypad under the second pick lies on screen
    public void twoSpecialPicksSayTheStakeIsRefundedIfTheBetLosesAsSinglesAndInAMultiple() throws Exception {
        // Removes the 1x2 pick from setup, so both picks on the slip are special bets.
        JalveDorManager.clearAll();
        add("sr:match:1001", 1);
        add("sr:match:1003", 1);
        activity = Robolectric.buildActivity(JalveDorActivity.class).setup().get();
        settle();
        slip = activity.getJalveDorFragment();
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 2; i++) { // each pick's stake box, then 5, 0 and OK on the keypad under it
            // Once 50 is entered in the first box it no longer shows min.20, so the second pass
            // finds the second box.
            tap(onScreenText(root, "min.20"));
            settle();
            tap(root.findViewById(R.id.key_five));
            tap(root.findViewById(R.id.key_zero));
            tap(root.findViewById(R.id.key_done));
            settle();
        }
        String refund = activity.getString(R.string.sports_special_refund);
        // Each single shows its own refund note.
        assertEquals(texts(root).toString(), 2, texts(root).stream().filter(refund::equals).count());
        tap(slip.rootView.findViewById(R.id.jalvedor_tab_multiple));
        ((EditText) slip.rootView.findViewById(R.id.jalvedor_multiple_stake)).setText("100");
        // The multiple keeps both notes, still two.
        assertEquals(texts(root).toString(), 2, texts(root).stream().filter(refund::equals).count());
    }

    @Test
    public void aGoodMultipleStakeAfterARefusedOneTakesTheTipAway() throws Exception {
        add("sr:match:1003");
        activity = Robolectric.buildActivity(JalveDorActivity.class).setup().get();
        settle();
        slip = activity.getJalveDorFragment();
        tap(slip.rootView.findViewById(R.id.jalvedor_tab_multiple));
        EditText stake = slip.rootView.findViewById(R.id.jalvedor_multiple_stake);
        // 5 is under the least stake of 20, so placing shows the tip.
        stake.setText("5");
        tap(slip.rootView.findViewById(R.id.jalvedor_button));
        settle();
        assertTrue(seen(slip.rootView, String.format(activity.getString(R.string.tip_no_less_than), "20")));
        stake.setText("100");
        // Typing a valid stake hides the tip without tapping place again.
        assertFalse(slip.stakeErrorText.isShown());
    }

    @Test
    public void aStakeAboveTheBalanceIsRefused() {
        // The bet count is taken first, so the check below compares against it.
        int before = backend.account(ACCOUNT).bets.size();
        stakeAndPlace("5000");
        // A stake above the 1000 balance opens the insufficient balance dialog instead of placing
        // the bet.
        assertTrue(ShadowDialog.getLatestDialog() instanceof InsufficientBalanceDialog);
        assertEquals(before, backend.account(ACCOUNT).bets.size());
        // The refused bet leaves the balance at 1000.
        assertEquals(1000.0, backend.account(ACCOUNT).balance, 0.001);
    }
}
