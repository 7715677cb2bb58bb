/*
 * Multiplies the option array lengths to count Cartesian combinations: lengths 3, 2 and 4 give 24;
 * an empty list gives 1 and any empty array gives 0.
 */
package com.melnofen.android.uitls;

import com.melnofen.android.api.bean.Outcome;

import java.util.List;

public class CombinationCounter {
    /**
     * 计算笛卡尔乘积组合个数
     * @param all 各列的选项集合
     * @return 总组合个数
     */
    public static int countCombinations(List<Outcome[]> all) {
        int combos = 1;
        for (int a = 0; a < all.size(); a++) {
            combos = combos * all.get(a).length;
        }
        return combos;
    }
}
