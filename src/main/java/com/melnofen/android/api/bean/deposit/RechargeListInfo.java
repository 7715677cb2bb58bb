package com.melnofen.android.api.bean.deposit;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The amount section of the deposit list: the preset RechargeItems the server sends, followed by
 * the custom-amount RechargeEditItem the screen appends.
 */
public class RechargeListInfo implements Serializable {

    private ArrayList<Object> data;

    public ArrayList<Object> getData() {
        return data;
    }

    public void setData(ArrayList<Object> data) {
        this.data = data;
    }

    /**
     * One preset deposit amount. remark "HOT" or another label marks it; "normal" shows none.
     */
    public static class RechargeItem implements Serializable {

        private int id;
        private int realPrice;
        private String remark;
        private boolean isSelect;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getRealPrice() {
            return realPrice;
        }

        public void setRealPrice(int realPrice) {
            this.realPrice = realPrice;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }
    }
}
