/*
 * Cash-back display block: title, content, button text and item entries.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class LoseCashBackEntry implements Serializable {

    public String title;
    public String content;
    public String buttonText;
    public ArrayList<LoseCashBackItemEntry> items;
}
