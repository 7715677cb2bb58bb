/*
 * Holds one nested MessagesBean of ten string values: five with lowercase or underscore names and
 * five with capitalized names. The outer object stores and returns that reference unchanged, so
 * getMessages() is null until setMessages runs, and any chained read then throws
 * NullPointerException. Every value is a String, so any number or URL in it is neither parsed nor
 * checked here.
 */
package com.melnofen.android.api.bean.deposit;

import java.io.Serializable;

public class NigeriaDepositListInfo implements Serializable{

    private MessagesBean messages;

    public MessagesBean getMessages() {
        return messages;
    }

    public void setMessages(MessagesBean messages) {
        this.messages = messages;
    }

    /**
     * This class is static nested and Serializable, so a MessagesBean can be created and
     * serialized on its own. All ten of its fields default to null.
     */
    public static class MessagesBean implements Serializable {

        private String opayTips;
        private String first_deposit;
        private String recommended_deposit_amount;
        private String activity_url;
        private String tips;

        /**
         * The five capitalized fields are set without "this." because each setter's parameter
         * differs from its field only in the case of the first letter. Renaming a parameter to the
         * exact field name would shadow the field and leave it null.
         */
        private String EmptyAccountFirstDepositGuide;
        private String DepositExitPopup;
        private String DepositButtonBubble;
        private String DepositMissBonusPopup;
        private String FirstDepositSill;

        public String getActivity_url() {
            return activity_url;
        }

        public String getDepositButtonBubble() {
            return DepositButtonBubble;
        }

        public String getDepositExitPopup() {
            return DepositExitPopup;
        }

        public String getDepositMissBonusPopup() {
            return DepositMissBonusPopup;
        }

        public String getEmptyAccountFirstDepositGuide() {
            return EmptyAccountFirstDepositGuide;
        }

        public String getFirstDepositSill() {
            return FirstDepositSill;
        }

        public String getFirst_deposit() {
            return first_deposit;
        }

        public String getOpayTips() {
            return opayTips;
        }

        public String getRecommended_deposit_amount() {
            return recommended_deposit_amount;
        }

        public String getTips() {
            return tips;
        }

        public void setActivity_url(String activity_url) {
            this.activity_url = activity_url;
        }

        public void setDepositButtonBubble(String depositButtonBubble) {
            DepositButtonBubble = depositButtonBubble;
        }

        public void setDepositExitPopup(String depositExitPopup) {
            DepositExitPopup = depositExitPopup;
        }

        public void setDepositMissBonusPopup(String depositMissBonusPopup) {
            DepositMissBonusPopup = depositMissBonusPopup;
        }

        public void setEmptyAccountFirstDepositGuide(String emptyAccountFirstDepositGuide) {
            EmptyAccountFirstDepositGuide = emptyAccountFirstDepositGuide;
        }

        public void setFirstDepositSill(String firstDepositSill) {
            FirstDepositSill = firstDepositSill;
        }

        public void setFirst_deposit(String first_deposit) {
            this.first_deposit = first_deposit;
        }

        public void setOpayTips(String opayTips) {
            this.opayTips = opayTips;
        }

        public void setRecommended_deposit_amount(String recommended_deposit_amount) {
            this.recommended_deposit_amount = recommended_deposit_amount;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }
    }
}
