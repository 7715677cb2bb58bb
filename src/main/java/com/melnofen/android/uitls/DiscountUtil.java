/*
 * Looks up deposit bonus amounts in a discount table parsed from the asset kenyadiscount.json. The
 * table is parsed on first use into the static discountBean and reused by every later call.
 * Calling loadDiscountBean again re-reads the asset and replaces the table.
 */
package com.melnofen.android.uitls;

import com.alibaba.fastjson.JSON;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.bean.deposit.KenyaDiscountBean;

import java.util.ArrayList;

public class DiscountUtil {
    /**
     * Walks the list in order and stops at the first hit. A special entry hits only when amount
     * equals its special amount; for other entries the range check includes both ends. For
     * example, with a range of 100 to 1000 and a discount of 50, amount 500 returns 50 and
     * getAmountWithDiscount(500) returns 550; with no hit the result is 0.
     */
    public static int getDiscountForAmount(int amount) {
        int result = 0;
        if (discountBean == null) {
            loadDiscountBean();
        }
        for (KenyaDiscountBean.DiscountListBean bean : discountBean.getDiscountList()) {
            if (bean.isIsSpecial()) {
                result = amount == bean.getSpecialDiscount() ? bean.getDiscountNum() : 0;
                // A special entry that misses resets result to 0 and moves on, so later entries
                // are still checked. A hit whose discount is 0 also keeps scanning.
                if (result == 0) continue;
                break;
            } else {
                if (amount >= bean.getStartDiscount() && amount <= bean.getEndDiscount()) {
                    result = bean.getDiscountNum();
                    break;
                }
            }
        }
        return result;
    }

    public static int getAmountWithDiscount(int amount) {
        return amount + getDiscountForAmount(amount);
    }

    public static ArrayList<KenyaDiscountBean.DiscountListBean> getSpecialDiscounts() {
        ArrayList<KenyaDiscountBean.DiscountListBean> list = new ArrayList<>();
        if (discountBean == null) {
            loadDiscountBean();
        }
        for (KenyaDiscountBean.DiscountListBean bean : discountBean.getDiscountList()) {
            if (bean.isIsSpecial()) {
                list.add(bean);
            }
        }
        return list;
    }

    public static ArrayList<KenyaDiscountBean.DiscountListBean> getDiscountList() {
        if (discountBean == null) {
            loadDiscountBean();
        }
        return (ArrayList<KenyaDiscountBean.DiscountListBean>) discountBean.getDiscountList();
    }

    public static void loadDiscountBean() {
        String jsonStr = CommonUtils.readAssetText("kenyadiscount.json", MyApp.instance);
        discountBean = JSON.parseObject(jsonStr, KenyaDiscountBean.class);
    }

    /**
     * Shared cache filled on first use; the null check and the load are not synchronized.
     */
    public static KenyaDiscountBean discountBean;
}
