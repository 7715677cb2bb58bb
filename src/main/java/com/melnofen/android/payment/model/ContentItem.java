/*
 * Serializable entry holding a country, a title and content text, with boxed flags for
 * expand/collapse state and animation.
 */
package com.melnofen.android.payment.model;

import java.io.Serializable;

public class ContentItem implements Serializable
{
    public String country;
    public String title;
    public String content;
    public Boolean isSpread = false; //实现展开与收缩功能
    public Boolean isShowAnimation = false; //控制动画效果
    /**
     * Returns the boxed flag as stored, so a null set through setSpread comes back as null.
     */
    public Boolean getSpread() {
        return isSpread;
    }

    public void setSpread(Boolean spread) {
        isSpread = spread;
    }

}
