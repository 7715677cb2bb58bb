/*
 * Holds seven optional String values, smsIn through voiceVerify, each read and written through its
 * own getter and setter with no checks, so each one is null until it is set.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;

public class VerifyMobileWayData implements Serializable {
    /**
     * All seven fields start as null and do not depend on each other, so setting one never changes
     * another. None of them is transient, so default Java serialization writes all of them.
     */
    private String smsIn;
    private String smsOut;
    private String ussd;
    private String ussdDisplay;
    private String voiceIn;
    private String voiceOut;
    private String voiceVerify;

    public String getSmsIn() {
        return smsIn;
    }

    public String getSmsOut() {
        return smsOut;
    }

    public String getUssd() {
        return ussd;
    }

    public String getUssdDisplay() {
        return ussdDisplay;
    }

    public String getVoiceIn() {
        return voiceIn;
    }

    public String getVoiceOut() {
        return voiceOut;
    }

    public String getVoiceVerify() {
        return voiceVerify;
    }

    public void setSmsIn(String smsIn) {
        this.smsIn = smsIn;
    }

    public void setSmsOut(String smsOut) {
        this.smsOut = smsOut;
    }

    public void setUssd(String ussd) {
        this.ussd = ussd;
    }

    public void setUssdDisplay(String ussdDisplay) {
        this.ussdDisplay = ussdDisplay;
    }

    public void setVoiceIn(String voiceIn) {
        this.voiceIn = voiceIn;
    }

    public void setVoiceOut(String voiceOut) {
        this.voiceOut = voiceOut;
    }

    public void setVoiceVerify(String voiceVerify) {
        this.voiceVerify = voiceVerify;
    }

}
