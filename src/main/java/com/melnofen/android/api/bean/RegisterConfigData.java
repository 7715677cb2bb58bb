/*
 * Wraps one nested AdvertMessage holding a set of String values, reached through getMessages. The
 * outer bean adds nothing but that reference, so callers must check it for null before reading any
 * inner field. Each inner string is null until its own setter runs. Both levels are Serializable,
 * and serializing the outer bean needs the inner class to be Serializable too.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;

public class RegisterConfigData implements Serializable {
    private AdvertMessage messages;

    public AdvertMessage getMessages() {
        return messages;
    }

    public void setMessages(AdvertMessage messages) {
        this.messages = messages;
    }

    /**
     * Static nested, so it can be created and serialized without an outer RegisterConfigData
     * instance.
     */
    public static class AdvertMessage implements Serializable{
        /**
         * These fields begin with a capital letter while the setter parameters begin lower case.
         * Because the names differ, the setters assign without a this. qualifier. Renaming a
         * parameter to match its field exactly would make the assignment change only the
         * parameter.
         */
        private String RegisterUndertakeAd;
        private String RegisterButtonBubble;
        private String VerifyMobileNumberWays;
        private String OtherWaysToVerify;
        private String RegisterAdpicture;
        private String RegisterOTPFirstPage;
        private String RegisterOTPWaitTime;
        private String bet_image;

        public String getBet_image() {
            return bet_image;
        }

        public void setBet_image(String bet_image) {
            this.bet_image = bet_image;
        }

        public String getOtherWaysToVerify() {
            return OtherWaysToVerify;
        }

        public void setOtherWaysToVerify(String otherWaysToVerify) {
            OtherWaysToVerify = otherWaysToVerify;
        }

        public String getRegisterAdpicture() {
            return RegisterAdpicture;
        }

        public void setRegisterAdpicture(String registerAdpicture) {
            RegisterAdpicture = registerAdpicture;
        }

        public String getRegisterButtonBubble() {
            return RegisterButtonBubble;
        }

        public void setRegisterButtonBubble(String registerButtonBubble) {
            RegisterButtonBubble = registerButtonBubble;
        }

        public String getRegisterOTPFirstPage() {
            return RegisterOTPFirstPage;
        }

        public void setRegisterOTPFirstPage(String registerOTPFirstPage) {
            RegisterOTPFirstPage = registerOTPFirstPage;
        }

        public String getRegisterOTPWaitTime() {
            return RegisterOTPWaitTime;
        }

        public void setRegisterOTPWaitTime(String registerOTPWaitTime) {
            RegisterOTPWaitTime = registerOTPWaitTime;
        }

        public String getRegisterUndertakeAd() {
            return RegisterUndertakeAd;
        }

        public void setRegisterUndertakeAd(String registerUndertakeAd) {
            RegisterUndertakeAd = registerUndertakeAd;
        }

        public String getVerifyMobileNumberWays() {
            return VerifyMobileNumberWays;
        }

        public void setVerifyMobileNumberWays(String verifyMobileNumberWays) {
            VerifyMobileNumberWays = verifyMobileNumberWays;
        }
    }



}
