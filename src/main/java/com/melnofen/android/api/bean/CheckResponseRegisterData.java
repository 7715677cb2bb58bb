/*
 * Serializable registration-check reply holding status and code as strings.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;

public class CheckResponseRegisterData implements Serializable {
	public String status;
	public String code;// 测试没用有这个字段 //暂时返回UNKNOWN
}
