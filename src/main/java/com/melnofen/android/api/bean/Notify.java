/*
 * Plain Serializable holder of title, content, target and param strings.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;

public class Notify implements Serializable {

    public String title;
    public String content;
    public String target;
    public String param;

}
