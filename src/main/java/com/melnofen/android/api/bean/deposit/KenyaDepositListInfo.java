/*
 * Holds one nested MessagesBean made of seven string values. The outer object only stores and
 * returns that reference, so getMessages() is null until setMessages runs, and a chained call such
 * as getMessages().getTips() then throws NullPointerException.
 */
package com.melnofen.android.api.bean.deposit;

import java.io.Serializable;

public class KenyaDepositListInfo implements Serializable {

    private MessagesBean messages;

    public MessagesBean getMessages() {
        return messages;
    }

    public void setMessages(MessagesBean messages) {
        this.messages = messages;
    }

    /**
     * This is a static nested class, so it can be built without an outer instance, and serializing
     * it does not pull in a KenyaDepositListInfo.
     */
    public static class MessagesBean  implements Serializable{

        private String delayed_by_mpesa;
        private String first_deposit;
        private String daily_limit;
        private String recommended_deposit_amount;
        private String activity_url;
        private String tips;

        /**
         * Betslippopdepositguide starts with a capital letter. Its setter assigns it without
         * "this." because the parameter differs from the field only in case. Giving the parameter
         * the field's exact name would shadow the field and turn the assignment into a no-op.
         */
        private String Betslippopdepositguide;

        public String getActivity_url() {
            return activity_url;
        }

        public String getBetslippopdepositguide() {
            return Betslippopdepositguide;
        }

        public String getDaily_limit() {
            return daily_limit;
        }

        public String getDelayed_by_mpesa() {
            return delayed_by_mpesa;
        }

        public String getFirst_deposit() {
            return first_deposit;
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

        public void setBetslippopdepositguide(String betslippopdepositguide) {
            Betslippopdepositguide = betslippopdepositguide;
        }

        public void setDaily_limit(String daily_limit) {
            this.daily_limit = daily_limit;
        }

        public void setDelayed_by_mpesa(String delayed_by_mpesa) {
            this.delayed_by_mpesa = delayed_by_mpesa;
        }

        public void setFirst_deposit(String first_deposit) {
            this.first_deposit = first_deposit;
        }

        public void setRecommended_deposit_amount(String recommended_deposit_amount) {
            this.recommended_deposit_amount = recommended_deposit_amount;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }
    }
}
