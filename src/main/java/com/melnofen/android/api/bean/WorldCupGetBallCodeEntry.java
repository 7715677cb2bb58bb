/*
 * Pairs a code string with an int periodType in public fields that are read and written directly,
 * with no accessors.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;

public class WorldCupGetBallCodeEntry implements Serializable {

    public String code;
    public int periodType;
}
