/*
 * Banner image URL plus a flag marking a failed load.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;

public class ImageBannerBean implements Serializable {
    public String strImgUrl;
    public boolean isLoadFailed = false;
}
