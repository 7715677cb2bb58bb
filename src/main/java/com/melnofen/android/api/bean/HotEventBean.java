/*
 * Public fields describing a hot event entry: texts, images, favorite flag and several integer
 * type codes for display.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;

public class HotEventBean implements Serializable{
    public String type;
    public String name;
    public String backImage;
    public String des;
    public String details;
    public boolean favorite;
    public int showType;
    public int bannerType;
    public String bannerUrl;
    public int templateType;
    public int gameInnerType;
}
