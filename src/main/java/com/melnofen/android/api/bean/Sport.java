/*
 * Six public fields and no methods; numbers default to 0 and Strings to null.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;

public class Sport implements Serializable {
	public String id;
	public String name;
	public int eventSize;
	public double confidenceLive;
	public int producer;
	public int sort;
}
