/*
 * Checks that the number of bets in a multiple is the product of how many selections each match
 * contributes.
 */
package com.melnofen.android.uitls;

import static org.junit.Assert.assertEquals;

import com.melnofen.android.api.bean.Outcome;

import org.junit.Test;

import java.util.Arrays;

public class CombinationCounterTest {

    @Test
    public void aMultipleHasOneBetForEachWayOfPickingOneSelectionPerMatch() {
        // Worked numbers: 1·1·1 = 1, 2·3·1 = 6, and 1·3·4 = 12.
        assertEquals(1, CombinationCounter.countCombinations(Arrays.asList(picks(1), picks(1), picks(1))));
        assertEquals(6, CombinationCounter.countCombinations(Arrays.asList(picks(2), picks(3), picks(1))));
        assertEquals(12, CombinationCounter.countCombinations(Arrays.asList(picks(1), picks(3), picks(4))));
    }

    /**
     * Arrays of n nulls, since only their lengths feed the count.
     */
    private static Outcome[] picks(int n) {
        return new Outcome[n];
    }
}
