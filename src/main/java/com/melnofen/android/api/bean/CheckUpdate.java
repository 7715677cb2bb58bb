/*
 * Carries the values of an update-check reply: whether an update is forced, notices, the newest
 * version and its download link, a timestamp, token validity, host strings and a service status
 * code. Each of the ten fields has a plain getter and setter with no checks, so unset fields stay
 * false, 0 or null.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding,
 * removing or retyping a field makes earlier serialized instances fail to deserialize.
 */
public class CheckUpdate implements Serializable {
    private boolean forceUpdate;
    private String newVersionNotice;
    private String serviceNotice;
    private String newVersion;
    private String newVersionDownloadUrl;
    /**
     * Declared as an int, so the value is limited to the 32-bit signed range.
     */
    private int timestamp;
    private boolean validToken;
    /**
     * socketHosts and httpHosts are each kept as one String, and nothing in this class splits them
     * into separate hosts.
     */
    private String socketHosts;
    private int serviceStatus;
    private String httpHosts;

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getNewVersionNotice() {
        return newVersionNotice;
    }

    public void setNewVersionNotice(String newVersionNotice) {
        this.newVersionNotice = newVersionNotice;
    }

    public String getServiceNotice() {
        return serviceNotice;
    }

    public void setServiceNotice(String serviceNotice) {
        this.serviceNotice = serviceNotice;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public void setNewVersionDownloadUrl(String newVersionDownloadUrl) {
        this.newVersionDownloadUrl = newVersionDownloadUrl;
    }

    public String getNewVersionDownloadUrl() {
        return newVersionDownloadUrl;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isValidToken() {
        return validToken;
    }

    public void setValidToken(boolean validToken) {
        this.validToken = validToken;
    }

    public String getSocketHosts() {
        return socketHosts;
    }

    public void setSocketHosts(String socketHosts) {
        this.socketHosts = socketHosts;
    }

    public int getServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(int serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public String getHttpHosts() {
        return httpHosts;
    }

    public void setHttpHosts(String httpHosts) {
        this.httpHosts = httpHosts;
    }
}
