/*
 * Wraps a list of discount rows, each with four int values and an isSpecial flag. The list getter
 * returns the stored list itself, not a copy.
 */
package com.melnofen.android.api.bean.deposit;

import java.io.Serializable;
import java.util.List;

public class KenyaDiscountBean implements Serializable {

    private List<DiscountListBean> discountList;

    public List<DiscountListBean> getDiscountList() {
        return discountList;
    }

    public void setDiscountList(List<DiscountListBean> discountList) {
        this.discountList = discountList;
    }

    public static class DiscountListBean  implements Serializable{

        /**
         * All four values are ints, so they hold only whole numbers and each defaults to 0.
         * Nothing ties startDiscount to endDiscount, so a start of 50 with an end of 10 is stored
         * as given.
         */
        private int endDiscount;
        private int discountNum;
        private int specialDiscount;
        private int startDiscount;
        private boolean isSpecial;

        public int getDiscountNum() {
            return discountNum;
        }

        public int getEndDiscount() {
            return endDiscount;
        }

        public int getSpecialDiscount() {
            return specialDiscount;
        }

        public int getStartDiscount() {
            return startDiscount;
        }

        /**
         * The getter is named isIsSpecial, so under JavaBeans naming it and setIsSpecial describe
         * a property called isSpecial.
         */
        public boolean isIsSpecial() {
            return isSpecial;
        }

        public void setDiscountNum(int discountNum) {
            this.discountNum = discountNum;
        }

        public void setEndDiscount(int endDiscount) {
            this.endDiscount = endDiscount;
        }

        public void setIsSpecial(boolean isSpecial) {
            this.isSpecial = isSpecial;
        }

        public void setSpecialDiscount(int specialDiscount) {
            this.specialDiscount = specialDiscount;
        }

        public void setStartDiscount(int startDiscount) {
            this.startDiscount = startDiscount;
        }
    }
}
