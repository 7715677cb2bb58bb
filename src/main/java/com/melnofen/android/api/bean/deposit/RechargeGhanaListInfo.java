/*
 * Wraps a list of untyped entries and declares RechargeGhanaItem, a product row with ints,
 * strings, two double prices, an Object cts and a selection flag. The list is declared as
 * ArrayList<Object>, so nothing in the type ties its elements to RechargeGhanaItem, and readers
 * must check each element's type before casting it. The getter returns the stored list itself, so
 * edits made through it change the bean.
 */
package com.melnofen.android.api.bean.deposit;

import java.io.Serializable;
import java.util.ArrayList;

public class RechargeGhanaListInfo implements Serializable {

    /**
     * Serializing this bean succeeds only if every element in the list is itself Serializable;
     * otherwise writeObject throws NotSerializableException.
     */
    private ArrayList<Object> data;

    public ArrayList<Object> getData() {
        return data;
    }

    public void setData(ArrayList<Object> data) {
        this.data = data;
    }

    /**
     * This class is static nested, so items are created without an outer instance. Its isSelect
     * flag starts as false and every int field starts as 0.
     */
    public static class RechargeGhanaItem implements Serializable{

        private int sort;
        private int categoryId;
        private int amount;
        private int bonus;
        private String name;
        private String productType;
        /**
         * The two prices are doubles, so a sum such as 0.1 + 0.2 gives 0.30000000000000004,
         * whereas amount and bonus are whole ints.
         */
        private double markedPrice;
        private double realPrice;
        private int status;
        /**
         * cts is typed Object and accepts any value, so callers must test its type before casting
         * it, and it must be Serializable for the item to serialize.
         */
        private Object cts;
        private int id;
        private String avatar;
        private String remark;
        private boolean isSelect;

        public int getAmount() {
            return amount;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getBonus() {
            return bonus;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public Object getCts() {
            return cts;
        }

        public int getId() {
            return id;
        }

        public double getMarkedPrice() {
            return markedPrice;
        }

        public String getName() {
            return name;
        }

        public String getProductType() {
            return productType;
        }

        public double getRealPrice() {
            return realPrice;
        }

        public String getRemark() {
            return remark;
        }

        public int getSort() {
            return sort;
        }

        public int getStatus() {
            return status;
        }


        public boolean isSelect() {
            return isSelect;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBonus(int bonus) {
            this.bonus = bonus;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public void setCts(Object cts) {
            this.cts = cts;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMarkedPrice(double markedPrice) {
            this.markedPrice = markedPrice;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProductType(String productType) {
            this.productType = productType;
        }

        public void setRealPrice(double realPrice) {
            this.realPrice = realPrice;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
