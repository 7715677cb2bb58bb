/*
 * Pairs a sport id with an integer count, defaulting to 0.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;

public class LiveNumData implements Serializable {

    public String sportId;
    public int num;
}
