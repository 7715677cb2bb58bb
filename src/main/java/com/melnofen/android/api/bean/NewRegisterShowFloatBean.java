/*
 * Public-field holder for a show flag, subject text, icon, target link, register time and a list
 * of untyped entries.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;
import java.util.List;

public class NewRegisterShowFloatBean implements Serializable {

    public boolean show;
    public String subject;
    public String icon;
    public String appTargetUrl;
    public long registerTime;
    public List<Object> userChances;


}
