/*
 * Holds a serializable snapshot of device and app details. The fields are filled once, when the
 * object is built, from SystemInfo, DeviceIdHelper and UserSession, and setters can override any
 * of them. The Firebase token and time start unset until callers set them. toString prints the
 * device fields but leaves out the Firebase token and time.
 */
package com.melnofen.android.uitls;

import com.melnofen.android.MyApp;

import java.io.Serializable;

public class DeviceInfo implements Serializable {
    private String deviceModel = SystemInfo.getDeviceModel();
    private Integer deviceHeight = SystemInfo.getScreenHeight();
    private Integer deviceWidth = SystemInfo.getScreenWidth();
    private String osName = SystemInfo.getOsVersion();
    /**
     * The country code is appended to the device id, so one device gets a different udid for each
     * country. The value is fixed at construction and doesn't follow a later country change.
     */
    private String udid = DeviceIdHelper.forContext(MyApp.instance).getDeviceId() + UserSession.getCountryCode();
    private String platver = SystemInfo.getAppVersionName();

    /**
     * Stays null, and fireBaseTime stays 0, until setFireBaseToken and setFireBaseTime are called.
     */
    private String fireBaseToken;
    private long fireBaseTime;


    public Integer getDeviceHeight() {
        return deviceHeight;
    }

    public void setDeviceHeight(Integer deviceHeight) {
        this.deviceHeight = deviceHeight;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }


    public String getOsName() {
        return osName;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public String getPlatver() {
        return platver;
    }

    public void setPlatver(String platver) {
        this.platver = platver;
    }

    public Integer getDeviceWidth() {
        return deviceWidth;
    }

    public void setDeviceWidth(Integer deviceWidth) {
        this.deviceWidth = deviceWidth;
    }


    public String getFireBaseToken() {
        return fireBaseToken;
    }

    public void setFireBaseToken(String fireBaseToken) {
        this.fireBaseToken = fireBaseToken;
    }


    public long getFireBaseTime() {
        return fireBaseTime;
    }

    public void setFireBaseTime(long fireBaseTime) {
        this.fireBaseTime = fireBaseTime;
    }

    @Override
    public String toString() {
        return "{" +
                "deviceModel='" + deviceModel + '\'' +
                ", deviceHeight=" + deviceHeight +
                ", deviceWidth=" + deviceWidth +
                ", osName='" + osName + '\'' +
                ", udid='" + udid + '\'' +
                ", platver='" + platver + '\'' +
                '}';
    }
}
