/*
 * Checks JalveDorCalculator's stake, odds, win and tax figures on slips built by the add helper.
 * Each pick gets its own match, registered in JalveDorManager's static map under its bet key.
 * Before each test, the static map and flags are reset, an empty country list is stored, and a new
 * calculator is made with a Kenyan country that has no excise and no tax. Tests then call country
 * again to put in their own rates before asking for figures.
 */
package jalvedor;

import static org.junit.Assert.assertEquals;

import com.melnofen.android.api.bean.CountryInfo;
import com.melnofen.android.api.bean.JalveDorItem;
import com.melnofen.android.api.bean.Market;
import com.melnofen.android.api.bean.Match;
import com.melnofen.android.api.bean.Outcome;
import com.melnofen.android.uitls.PrefStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class JalveDorCalculatorTest {

    /**
     * Filled by add and passed to the calculator methods as the slip.
     */
    private final ArrayList<JalveDorItem> slip = new ArrayList<>();
    private JalveDorCalculator calculator;

    @Before
    public void emptySlip() {
        JalveDorManager.matches.clear();
        JalveDorManager.resetFlags();
        // Stored before the calculator is built; the tests then set its country directly through
        // country().
        PrefStore.putString("country_list_v2", "{\"countryVOList\":[]}");
        calculator = new JalveDorCalculator();
        country("ke", 0, 0);
    }

    @Test
    public void aMultiplePaysTheStakeOncePerCombinationAndWinsBetweenTheLowestAndHighestOddsProduct() {
        country("ke", 0.25, 0);
        add("A", "1x2", "1", 2f, "10");
        add("A", "1x2", "2", 3f, "10");
        add("B", "1x2", "1", 1.5f, "10");
        // With one pick per match, A at 2 with B and A at 3 with B make 2 combinations.
        assertEquals(2, calculator.countMatchCombinations(slip));
        float[] stakes = calculator.calculateStakeAfterTaxByMultiple(slip, "10");
        // A stake of 10 for each combination gives 20; a 0.25 excise leaves 20 / 1.25 = 16.
        assertEquals(20f, stakes[0], 0.001f);
        assertEquals(16f, stakes[1], 0.001f);
        float[] odds = calculator.calculateTotalOddsRange(slip, null);
        // The lowest product is 2 × 1.5 = 3 and the highest is 3 × 1.5 = 4.5; the two picks on A
        // are never combined with each other.
        assertEquals(3f, odds[0], 0.001f);
        assertEquals(4.5f, odds[1], 0.001f);
        assertEquals(2f, odds[2], 0f);
    }

    @Test
    public void bothDoubleChancePicksOfOneMatchCanWinTogether() {
        add("A", "Double chance", "1", 1.3f, "10");
        add("A", "Double chance", "2", 1.4f, "10");
        add("B", "1x2", "1", 2f, "10");
        float[] odds = calculator.calculateTotalOddsRange(slip, null);
        // Both Double chance picks on A can win, so the top is 1.3 × 2 + 1.4 × 2 = 5.4, while the
        // bottom is the lower pick alone, 1.3 × 2 = 2.6.
        assertEquals(2.6f, odds[0], 0.001f);
        assertEquals(5.4f, odds[1], 0.001f);
    }

    @Test
    public void singlesAddTheirStakesAndTheirWinsAndTaxEachWinAboveItsStake() {
        country("ke", 0, 0.2);
        add("A", "1x2", "1", 3f, "10");
        add("B", "1x2", "1", 2f, "20");
        assertEquals(30f, calculator.calculateTotalStake(slip)[0], 0.001f);
        float[] wins = calculator.calculateProfitRange(slip, null);
        // The lowest win is the smaller single, 10 × 3 = 30; the highest is both singles winning,
        // 30 + 40 = 70.
        assertEquals(30f, wins[0], 0.001f);
        assertEquals(70f, wins[1], 0.001f);
        float[] tax = calculator.calculateTaxRange(slip, null);
        // Tax is 0.2 of each win above its stake: (30 − 10) × 0.2 = 4 for one single, and another
        // (40 − 20) × 0.2 = 4 when both win, 8 in all.
        assertEquals(4f, tax[0], 0.001f);
        assertEquals(8f, tax[1], 0.001f);
    }

    @Test
    public void kenyaTaxesTheMultipleWinAboveTheStakeAndThePossibleWinIsNetOfIt() {
        country("ke", 0, 0.2);
        float[] odds = {3f, 4.5f, 2};
        float[] tax = calculator.calculateTaxByCountry(odds, "10", null);
        // With a stake of 10: (30 − 10) × 0.2 = 4 and (45 − 10) × 0.2 = 7.
        assertEquals(4f, tax[0], 0.001f);
        assertEquals(7f, tax[1], 0.001f);
        float[] win = calculator.calculateReturnRange(odds, tax, "10", null, false);
        // Returns are net of tax: 30 − 4 = 26 and 45 − 7 = 38.
        assertEquals(26f, win[0], 0.001f);
        assertEquals(38f, win[1], 0.001f);
    }

    @Test
    public void aMultipleWinsOnTheStakeAfterExciseThatTheSlipShows() {
        country("ke", 0.25, 0.2);
        add("A", "1x2", "1", 3f, "10");
        float afterExcise = calculator.calculateStakeAfterTaxByMultiple(slip, "10")[1];
        float[] odds = calculator.calculateTotalOddsRange(slip, null);
        float[] tax = calculator.calculateTaxByCountry(odds, "10", null);
        // A 0.25 excise takes 10 down to 10 / 1.25 = 8.
        assertEquals(8f, afterExcise, 0.001f);
        assertEquals(3.2f, tax[0], 0.001f); // (8 x 3 - 8) x 0.2, as a single of 10 at 3 is taxed
        assertEquals(calculator.calculateTaxRange(slip, null)[0], tax[0], 0.001f);
        // The return is the stake after excise times the odds, 8 × 3 = 24, less the tax.
        assertEquals(24f - 3.2f, calculator.calculateReturnRange(odds, tax, "10", null, false)[0], 0.001f);
    }

    @Test
    public void ugandaTaxesTheWholeWinOnlyFromItsThreshold() {
        country("ug", 0, 0.15).setMinAmountForTax(100);
        // At a stake of 10 the wins are 99 and 100, against a threshold of 100.
        float[] tax = calculator.calculateTaxByCountry(new float[]{9.9f, 10f}, "10", null);
        assertEquals(0f, tax[0], 0f);
        // From the threshold on, the whole 100 is taxed at 0.15, not just the part above the
        // stake.
        assertEquals(15f, tax[1], 0.001f);
    }

    @Test
    public void exciseTaxComesOffTheStakeAndItsShareIsRoundedToCents() {
        country("ke", 0.2, 0);
        add("A", "1x2", "1", 2f, "60");
        add("B", "1x2", "1", 2f, "60");
        // Two stakes of 60 make 120; a 0.2 excise leaves 120 / 1.2 = 100.
        assertEquals(100f, calculator.calculateTotalStake(slip)[1], 0.001f);
        // The rate changes to 0.15 before the deduction is checked, so the expected 26 is worked
        // at 0.15, not 0.2.
        country("ke", 0.15, 0);
        assertEquals(26f, calculator.calculateCouponDeduction(2f, 100f, null), 0.001f);
    }

    /**
     * Replaces the calculator's country field directly and returns the bean, so a test can add
     * settings such as the Uganda threshold.
     */
    private CountryInfo.CountryBean country(String name, double exciseTax, double taxRate) {
        CountryInfo.CountryBean country = new CountryInfo.CountryBean();
        country.setName(name);
        country.setExciseTax(exciseTax);
        country.setTaxRate(taxRate);
        calculator.country = country;
        return country;
    }

    private void add(String matchId, String marketName, String outcomeId, float odds, String stake) {
        Outcome outcome = new Outcome();
        outcome.id = outcomeId;
        outcome.odds = odds;
        Market market = new Market();
        market.id = "1";
        market.specifiers = "s";
        // The market name sets how picks combine: two Double chance picks on one match may both
        // win, while two 1x2 picks may not.
        market.name = marketName;
        market.outcomes.add(outcome);
        Match match = new Match();
        match.id = matchId;
        match.betradarId = matchId;
        match.marketList.add(new Market());
        match.marketList.get(0).markets.add(market);
        JalveDorItem item = new JalveDorItem();
        // The outcome id is part of the key, so two picks on one match get separate keys and
        // separate Match objects that share the match id.
        item.betId = outcome.betId = JalveDorManager.makeBetKey("1", matchId, "1", "s", outcomeId);
        item.stake = stake;
        JalveDorManager.matches.put(item.betId, match);
        slip.add(item);
    }
}
