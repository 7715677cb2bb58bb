/*
 * Wraps a single MessagesBean whose nine String values are read and written through plain getters
 * and setters, so a caller reaches a value in two steps: getMessages() and then that field's
 * getter. Nothing here creates the inner object, so getMessages() returns null until setMessages
 * is called. Both classes implement Serializable, so the outer object and its nested bean are
 * written out together.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;

public class MessageListBean implements Serializable {

    /**
     * Null until setMessages runs, so a chained call such as getMessages().getTips() needs a null
     * check on the first result.
     */
    private MessagesBean messages;

    public MessagesBean getMessages() {
        return messages;
    }

    public void setMessages(MessagesBean messages) {
        this.messages = messages;
    }

    /**
     * Static nested, so it can be created without an outer MessageListBean. It must stay
     * Serializable because the outer field is serialized along with it.
     */
    public static class MessagesBean implements Serializable {

        /**
         * Field names keep their capitals as they stand, and each setter parameter has the same
         * name. The this. prefix is what makes a setter write the field; without it the parameter
         * would be assigned to itself.
         */
        private String DepositExitPopup;
        private String Betslippopdepositguide;
        private String EmptyAccountFirstDepositGuide;
        private String FirstDepositSill;
        private String JalvedorGiftsAd;
        private String DepositMissBonusPopup;
        private String DepositButtonBubble;
        private String JalvedorAdPicture;
        /**
         * The only lower-case field; like the others it stays null until its setter runs.
         */
        private String tips;

        public String getDepositExitPopup() {
            return DepositExitPopup;
        }

        public void setDepositExitPopup(String DepositExitPopup) {
            this.DepositExitPopup = DepositExitPopup;
        }

        public String getBetslippopdepositguide() {
            return Betslippopdepositguide;
        }

        public void setBetslippopdepositguide(String Betslippopdepositguide) {
            this.Betslippopdepositguide = Betslippopdepositguide;
        }

        public String getEmptyAccountFirstDepositGuide() {
            return EmptyAccountFirstDepositGuide;
        }

        public void setEmptyAccountFirstDepositGuide(String EmptyAccountFirstDepositGuide) {
            this.EmptyAccountFirstDepositGuide = EmptyAccountFirstDepositGuide;
        }

        public String getFirstDepositSill() {
            return FirstDepositSill;
        }

        public void setFirstDepositSill(String FirstDepositSill) {
            this.FirstDepositSill = FirstDepositSill;
        }

        public String getJalvedorGiftsAd() {
            return JalvedorGiftsAd;
        }

        public void setJalvedorGiftsAd(String JalvedorGiftsAd) {
            this.JalvedorGiftsAd = JalvedorGiftsAd;
        }

        public String getDepositMissBonusPopup() {
            return DepositMissBonusPopup;
        }

        public void setDepositMissBonusPopup(String DepositMissBonusPopup) {
            this.DepositMissBonusPopup = DepositMissBonusPopup;
        }

        public String getDepositButtonBubble() {
            return DepositButtonBubble;
        }

        public void setDepositButtonBubble(String DepositButtonBubble) {
            this.DepositButtonBubble = DepositButtonBubble;
        }

        public String getJalvedorAdPicture() {
            return JalvedorAdPicture;
        }

        public void setJalvedorAdPicture(String JalvedorAdPicture) {
            this.JalvedorAdPicture = JalvedorAdPicture;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }
    }
}
