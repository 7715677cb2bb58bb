/*
 * Holds an id and a name as public strings, both null until set.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;

public class OutcomeMenu implements Serializable {

    public String id;
    public String name;
}
