/*
 * Pairs a date string with a selection flag and can copy itself through clone().
 */
package com.melnofen.android.api.bean;

import androidx.annotation.NonNull;

public class NgKycDateBean implements Cloneable {
    private boolean isSelect;
    private String date;

    @Override
    @NonNull
    public NgKycDateBean clone() {
        try {
            // super.clone() makes a shallow field copy, so the date String is shared, which is
            // harmless because String is immutable.
            return (NgKycDateBean) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only if super.clone() throws. The caller then gets this same object rather than
        // a copy.
        return this;
    }

    public String getDate() {
        return date;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
