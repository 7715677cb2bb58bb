/*
 * Covers a follower's view of one prediction. @Before creates the prediction on the tipster's bet
 * of 100, funds the follower with 1,200 and logs them in, launches MainActivity with a push
 * socket, and opens PD_DetailActivity from the centre's list; @After closes the socket.
 * stakeAndPlace types a stake, taps place, hosts the started dialog activity and answers the
 * follower's balance afterwards. The commission tests follow and settle bets through the backend
 * directly, then compare the tipster's balance with 10% of the winnings beyond the stake left.
 */
package com.melnofen.android.prediction.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import app.push.PushSocketManagerTest;
import backend.StandInBackend;

import com.melnofen.android.prediction.PredictionTest;
import com.melnofen.android.ui.activity.MainActivity;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.androidgsavvggplay.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PD_DetailActivityTest extends PredictionTest {
    /**
     * Registered with the 254 prefix and logged in as 0722000002; screens show it masked as
     * 254****002.
     */
    private static final String FOLLOWER = "254722000002";

    /**
     * The prediction's id, used to follow it and to query its details.
     */
    private int id;
    private MainActivity main;
    private PD_DetailActivity detail;

    /** A logged-in user opens the tipster's prediction from the centre's list in the app's home. */
    @Before
    public void openPrediction() throws Exception {
        id = prediction("Arsenal win at home");
        registered("ke", FOLLOWER, "secret1").balance = 1200;
        logIn("ke", "0722000002", "secret1");
        // mainWithSocket starts MainActivity with a push socket, and withoutOffer then closes the
        // welcome bonus over the feed.
        main = withoutOffer(PushSocketManagerTest.mainWithSocket());
        openCentre(main);
        // The list row may be missing or hidden until the centre loads, so the await checks both
        // before the tap.
        await(() -> main.findViewById(R.id.ll_pdli_bet_region) != null && main.findViewById(R.id.ll_pdli_bet_region).isShown());
        tap(main.findViewById(R.id.ll_pdli_bet_region));
        // The detail page is built from the intent that tapping the row started.
        detail = Robolectric.buildActivity(PD_DetailActivity.class, Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        settle();
    }

    @After
    public void closeSocket() {
        // Closes the socket that mainWithSocket opened in @Before.
        PushSocketManagerTest.close();
    }

    /**
     * The place tap must start PD_TransparentDialogActivity; hosting it sends the follow, and the
     * balance is read after settle() so it reflects the deduction.
     */
    private double stakeAndPlace(String stake) {
        ((EditText) detail.findViewById(R.id.et_pd_stake_input)).setText(stake);
        tap(detail.findViewById(R.id.ll_pd_details_place_bet));
        Intent bet = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(PD_TransparentDialogActivity.class.getName(), bet.getComponent().getClassName());
        Robolectric.buildActivity(PD_TransparentDialogActivity.class, bet).setup();
        settle();
        return backend.account(FOLLOWER).balance;
    }

    @Test
    public void showsThePrediction() {
        View screen = detail.getWindow().getDecorView();
        // The tipster's number 254711000001 is shown masked as 254****001.
        assertTrue(texts(screen).toString(), seen(screen, "Arsenal win at home") && seen(screen, "254****001") && seen(screen, "Chelsea"));
        assertTrue(seen(detail.findViewById(R.id.ll_pd_details_follow_btn_frame), detail.getString(R.string.subscribe)));

        ListView page = detail.findViewById(R.id.listview);
        // Scrolls by the first child's bottom minus the list's height, which brings that child's
        // bottom edge to the bottom of the list.
        page.scrollListBy(page.getChildAt(0).getBottom() - page.getHeight()); // the user scrolls down to the prediction's figures
        settle();
        String[][] figures = {{detail.getString(R.string.pd_creator_stake), "KSH 100"}, {detail.getString(R.string.pd_min_follow_stake), "KSH 20"},
                {detail.getString(R.string.pd_col_commission), "10.0 percent"}, {detail.getString(R.string.pd_total_commission), "KSH 0"}};
        // Each value is looked for within the parent of its label, so a value shown elsewhere on
        // the page does not count.
        for (String[] f : figures) assertTrue(f[0], seen((View) onScreenText(screen, f[0]).getParent(), f[1])); // each beside its name
    }

    /** Following with 640 of 1,200 leaves 560: the app's balance reads it, and reads it again on the next start. */
    @Test
    public void followingItsBetTakesTheStake() throws Exception {
        // 1,200 - 640 = 560 is left on the follower's account.
        assertEquals(560.0, stakeAndPlace("640"), 0.001);
        View result = ShadowDialog.getLatestDialog().getWindow().getDecorView(); // the place-order dialog
        assertTrue(texts(result).toString(), seen(result, detail.getString(R.string.follow_up_bet_successful)) && seen(result, "Arsenal"));
        // The prediction now lists exactly one follow.
        assertEquals(1, get("/api/bet/recommend/details/byId?recommendId=" + id).getAsJsonObject("data")
                .getAsJsonArray("recommendFollowVoList").size());
        // MainActivity's balance view must catch up to 560.00 without a restart.
        await(() -> seen(main.findViewById(R.id.app_balance_tv), "560.00"));

        detail.finish(); // the user leaves the app and starts it again
        main.finish();
        // A fresh launch must read the same 560.00, this time from the server rather than from the
        // earlier view's state.
        MainActivity next = launched();
        settle();
        assertTrue(texts(next.findViewById(R.id.app_balance_tv)).toString(), seen(next.findViewById(R.id.app_balance_tv), "560.00"));
    }

    /** Once the user follows, the prediction's followers table names them. */
    @Test
    public void theFollowersTableNamesItsFollowers() {
        // Placing the follow reloads the page so that it includes the new follower.
        stakeAndPlace("640"); // the page reloads with its follower
        ListView page = detail.findViewById(R.id.listview);
        // Selecting the last position scrolls the list to its end, where the followers table sits.
        page.setSelection(page.getCount() - 1); // the user scrolls down to the table
        await(() -> onScreenText(detail.getWindow().getDecorView(), "254****002") != null);
        assertEquals(R.id.tv_pd_user_value, onScreenText(detail.getWindow().getDecorView(), "254****002").getId());
    }

    /** The user's follow of 640 wins, another's of 300 loses: the tipster earns 10 % of the user's winnings, on the page and in their balance. */
    @Test
    public void aWonFollowPaysTheTipsterItsCommission() throws Exception {
        // follow answers the order id that settleWon needs below.
        int orderId = follow(backend.account(FOLLOWER), id, 640);
        StandInBackend.Account other = registered("ke", "254733000003", "secret1");
        other.balance = 300;
        follow(other, id, 300);
        // The other account's only bet, its follow, is marked lost directly.
        other.bets.get(0).put("status", "lost");
        double before = backend.account(TIPSTER).balance;
        backend.settleWon(FOLLOWER, orderId);
        Map<String, Object> bet = backend.account(FOLLOWER).bets.stream().filter(b -> (int) b.get("orderId") == orderId).findFirst().get();
        // 10% of the profit rounded to cents: if won were 1344.55, the profit 704.55 times 10
        // gives 7045.5, which rounds to 7046, and 7046 / 100 gives 70.46.
        double commission = Math.round((((Number) bet.get("won")).doubleValue() - 640) * 10) / 100.0;
        assertEquals(before + commission, backend.account(TIPSTER).balance, 0.001);

        detail.finish(); // the user opens the prediction again
        tap(main.findViewById(R.id.ll_pdli_bet_region));
        detail = Robolectric.buildActivity(PD_DetailActivity.class, Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        settle();
        View screen = detail.getWindow().getDecorView();
        ListView page = detail.findViewById(R.id.listview);
        page.setSelection(page.getCount() - 1); // the user scrolls down to the followers table
        await(() -> onScreenText(screen, "254****003") != null);
        // "KSH " + commission uses Java's double text, so 70.4 reads "KSH 70.4".
        assertTrue(texts(screen).toString(), seen((View) onScreenText(screen, detail.getString(R.string.pd_total_commission)).getParent(), "KSH " + commission));
        // Two parents up from the masked name is taken as the follower's row, so the checks below
        // stay within that row.
        View winner = (View) onScreenText(screen, "254****002").getParent().getParent();
        assertTrue(seen(winner, String.valueOf(commission)));
        assertTrue(texts(winner).toString(), seen(winner, AppUtils.formatMoneyFloat(((Number) bet.get("won")).floatValue()))); // its Bonus cell
        // The losing follower's row shows "--" where a commission would stand.
        assertTrue(seen((View) onScreenText(screen, "254****003").getParent().getParent(), "--"));
    }

    /** The user cashes out 400 of a 640 follow as CashOutDialog sends it; the 240 left wins: the tipster earns 10 % of what it paid less 240. */
    @Test
    public void aPartlyCashedOutFollowPaysCommissionOnTheStakeLeft() throws Exception {
        StandInBackend.Account user = backend.account(FOLLOWER);
        int orderId = follow(user, id, 640);
        Map<String, Object> bet = user.bets.stream().filter(b -> (int) b.get("orderId") == orderId).findFirst().get();
        // 400 of the 640 is cashed out, which leaves 240 staked on the follow.
        as(user, "/api/bet/cashout/request", "{\"amount\":\"400.00\",\"currentCashOutAmount\":640.0,\"orderId\":" + orderId
                + ",\"orderItemId\":" + ((Map<?, ?>) ((java.util.List<?>) bet.get("items")).get(0)).get("orderItemId") + "}");
        double before = backend.account(TIPSTER).balance;
        backend.settleWon(FOLLOWER, orderId);
        // Commission is 10% of what the win paid less the 240 left, rounded to cents as in the
        // previous test.
        assertEquals(before + Math.round((((Number) bet.get("won")).doubleValue() - 240) * 10) / 100.0, backend.account(TIPSTER).balance, 0.001);
    }

    @Test
    public void aStakeBelowTheTipstersMinimumIsRefused() {
        ((EditText) detail.findViewById(R.id.et_pd_stake_input)).setText("5");
        settle();
        assertFalse(detail.findViewById(R.id.ll_pd_details_place_bet).isEnabled()); // the follow button stays off
        assertTrue(texts(detail.getWindow().getDecorView()).toString(), seen(detail.getWindow().getDecorView(), "Min bet amount is"));
    }
}
