/*
 * Checks bet request inputs before use, returning false for a null context, a null balance or
 * platformId, or a total or combined amount of zero or less; empty strings pass and price is not
 * examined.
 */
package com.melnofen.android.uitls;

import android.content.Context;

public class RequestValidator {
    /**
     * 校验参数：context、第一个和第三个字符串不为空，两个数值均大于0
     * @return boolean 是否合法
     */
    public static boolean isValidParams(
            Context context,
            String balance,
            String price,
            String platformId,
            long totalBetAmount,
            long combinedBetAmount
    ) {
        // 校验Context
        if (context == null) {
            return false;
        }

        // 校验balance和platformId
        if (balance == null || platformId == null) {
            return false;
        }

        // 校验金额必须大于0
        if (totalBetAmount <= 0 || combinedBetAmount <= 0) {
            return false;
        }

        return true;
    }


}
