/*
 * Wraps a single public message string, which is null until assigned.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;

public class WorldCupGetBallEntry implements Serializable {

    public String message;
}
