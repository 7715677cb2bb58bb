/*
 * Serializable public-field holder for one betting configuration entry; it has no behavior.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;

public class BettingConfig implements Serializable {

	public int seq;
	public String name;
	public String msg;
	public String params;
	public String buttonValuePrefix;
	public int status;
	public String targetUrl;
}
