package com.melnofen.android.api.bean;

import java.io.Serializable;

public class Cashout implements Serializable {

	/*{"result":1,"info":"成功"}*/
	public String info;
	/**
	 * Same result and info keys as MelnofenResponse, without its data field.
	 */
	public int result;
}
