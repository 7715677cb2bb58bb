/*
 * Serializable bulletin text together with the part of it to highlight.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;

public class BulletinBean implements Serializable{
	public String strContent;
	public String strHilightText;
}
