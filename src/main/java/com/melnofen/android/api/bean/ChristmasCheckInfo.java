/*
 * Holds four values for one activity entry: an int code, an image URL and two link strings, one
 * for the app and one for the PWA. It has getters and setters only, so strings default to null and
 * code to 0.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;

public class ChristmasCheckInfo implements Serializable {

    /**
     * 活动id
     */
    private int code;
    /**
     * 活动详情图
     */
    private String imageUrl;
    /**
     * 活动路径（跳转）
     */
    private String bannerUrlApp;
    /**
     * 活动路径（跳转）
     */
    private String bannerUrlPWA;

    /**
     * The two link fields are stored independently, and neither getter falls back to the other
     * when its own value is null.
     */
    public String getBannerUrlApp() {
        return bannerUrlApp;
    }

    public String getBannerUrlPWA() {
        return bannerUrlPWA;
    }

    public int getCode() {
        return code;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setBannerUrlApp(String bannerUrlApp) {
        this.bannerUrlApp = bannerUrlApp;
    }

    public void setBannerUrlPWA(String bannerUrlPWA) {
        this.bannerUrlPWA = bannerUrlPWA;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
