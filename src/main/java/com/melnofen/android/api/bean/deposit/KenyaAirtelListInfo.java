/*
 * Wraps a list of rows, each with startAmount, endAmount and rewardAmount strings and an int
 * lable. The outer getter returns the stored list itself, so changes made through that list show
 * up in the bean.
 */
package com.melnofen.android.api.bean.deposit;

import java.io.Serializable;
import java.util.List;

public class KenyaAirtelListInfo implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable{

        /**
         * The three amounts are Strings, so they must be parsed before any ordering or range
         * check: compared as strings, "100" sorts before "20".
         */
        private String rewardAmount;
        private int lable;
        private String endAmount;
        private String startAmount;

        public String getEndAmount() {
            return endAmount;
        }

        public int getLable() {
            return lable;
        }

        public String getRewardAmount() {
            return rewardAmount;
        }

        public String getStartAmount() {
            return startAmount;
        }

        public void setEndAmount(String endAmount) {
            this.endAmount = endAmount;
        }

        public void setLable(int lable) {
            this.lable = lable;
        }

        public void setRewardAmount(String rewardAmount) {
            this.rewardAmount = rewardAmount;
        }

        public void setStartAmount(String startAmount) {
            this.startAmount = startAmount;
        }
    }
}
