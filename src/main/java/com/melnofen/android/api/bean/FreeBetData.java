/*
 * Serializable holder pairing a nullable Boolean result with an activity URL string, read and
 * written only through plain accessors; both start as null.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;

public class FreeBetData implements Serializable {
    private String activityUrl;
    private Boolean result;

    public String getActivityUrl() {
        return activityUrl;
    }

    public Boolean getResult() {
        return result;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }
}
