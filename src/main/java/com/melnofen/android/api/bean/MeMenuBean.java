/*
 * Single new-version flag; the setter is setNewVersion, following the JavaBean naming for boolean
 * isX properties.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;

public class MeMenuBean implements Serializable {
    private boolean isNewVersion;

    public boolean isNewVersion() {
        return isNewVersion;
    }

    public void setNewVersion(boolean newVersion) {
        isNewVersion = newVersion;
    }
}
