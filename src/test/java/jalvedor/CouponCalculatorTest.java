/*
 * Checks how CouponCalculator turns a coupon into a bonus for an order of two single bets staking
 * 20 and 40 (60 in all), each at odds 2 on its own match. Before each test, the static match map
 * in JalveDorManager is cleared and the single helper fills it again, and the order is handed to
 * the calculator. Each test then builds coupons with the coupon helper and changes one setting at
 * a time. Type 3 coupons are checked as fixed amounts and type 1 coupons as rates.
 */
package jalvedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melnofen.android.api.bean.Coupon;
import com.melnofen.android.api.bean.JalveDorItem;
import com.melnofen.android.api.bean.Market;
import com.melnofen.android.api.bean.Match;
import com.melnofen.android.api.bean.OrderBet;
import com.melnofen.android.api.bean.Outcome;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CouponCalculatorTest {

    /**
     * JUnit makes a new test instance for each test method, so every test gets a fresh calculator
     * and order.
     */
    private final CouponCalculator calculator = new CouponCalculator();
    private final OrderBet bet = new OrderBet();

    @Before
    public void twoSinglesOf20And40() {
        // The match map is static and outlives a test, so it is emptied before the two singles
        // register their matches again.
        JalveDorManager.matches.clear();
        bet.jalveDorItems = new ArrayList<>();
        bet.jalveDorItems.add(single("A", "20"));
        bet.jalveDorItems.add(single("B", "40"));
        // Kept equal to the stakes, 20 + 40.
        bet.betTotal = 60;
        calculator.setOrderBet(bet);
    }

    @Test
    public void aFixedCouponTakesTheStakesUpToItsAmount() {
        // A coupon of 50 gives 50; a coupon of 100 is held to the 60 staked.
        assertEquals(50f, calculator.calculateCouponBonus(coupon(3, "all", 50)), 0.001f);
        assertEquals(60f, calculator.calculateCouponBonus(coupon(3, "all", 100)), 0.001f);
    }

    @Test
    public void aRateCouponTakesItsShareOfTheBestSingleOrOfTheWholeOrderUpToItsCap() {
        Coupon rate = coupon(1, "single", 0);
        rate.setDiscount(0.8f);
        // A 0.8 discount leaves a 0.2 share, taken from the larger single: 40 × 0.2 = 8.
        assertEquals(8f, calculator.calculateCouponBonus(rate), 0.001f);
        rate.setEnableWholeOrder(true);
        rate.setMaxReduceAmount(10);
        // Over the whole order the share would be 60 × 0.2 = 12, which the cap of 10 cuts down.
        assertEquals(10f, calculator.calculateCouponBonus(rate), 0.001f);
    }

    @Test
    public void aCouponGivesNothingBelowItsMinimumStakeForTheWrongBetTypeOrOnceExpired() {
        Coupon tooBig = coupon(3, "all", 50);
        tooBig.setLimitMinBetAmount(100);
        // The 60 staked is below the 100 minimum, so nothing is given and the coupon is flagged.
        assertEquals(0f, calculator.calculateCouponBonus(tooBig), 0f);
        assertTrue(tooBig.isCouponAmountNotSatisfied());
        // The order holds only singles, so a coupon limited to multiple bets gives nothing.
        assertEquals(0f, calculator.calculateCouponBonus(coupon(3, "multiple", 50)), 0f);
        Coupon expired = coupon(3, "all", 50);
        expired.setExpireTime(System.currentTimeMillis() / 1000 - 60);
        assertEquals(0f, calculator.calculateCouponBonus(expired), 0f);
    }

    private static Coupon coupon(int type, String betType, float reduceAmount) {
        Coupon coupon = new Coupon();
        coupon.setType(type);
        coupon.setStatus(1);
        coupon.setLimitBetType(betType);
        coupon.setReduceAmount(reduceAmount);
        // Expiry times are in epoch seconds; one hour ahead keeps the coupon live for the test.
        coupon.setExpireTime(System.currentTimeMillis() / 1000 + 3600);
        coupon.setCouponUseConditionNew(new Coupon.CouponUseConditionBeanNew());
        return coupon;
    }

    private static JalveDorItem single(String matchId, String stake) {
        Outcome outcome = new Outcome();
        outcome.id = "1";
        outcome.odds = 2f;
        Market market = new Market();
        market.id = "1";
        market.specifiers = "s";
        market.outcomes.add(outcome);
        Match match = new Match();
        match.id = matchId;
        match.betradarId = matchId;
        match.marketList.add(new Market());
        match.marketList.get(0).markets.add(market);
        JalveDorItem item = new JalveDorItem();
        // The same key goes on the outcome, on the item and into the match map, so the item, its
        // outcome and its match share one key.
        item.betId = outcome.betId = JalveDorManager.makeBetKey("1", matchId, "1", "s", "1");
        item.stake = stake;
        JalveDorManager.matches.put(item.betId, match);
        return item;
    }
}
