/*
 * Serializable contact entry holding an operator name and phone number in private fields, reached
 * only through plain getters and setters.
 */
package com.melnofen.android.api.bean;

import java.io.Serializable;

public class CallUsItem implements Serializable {
	private String operatorPhone;
	private String operatorName;
	public String getOperatorName() {
		return operatorName;
	}

	public String getOperatorPhone() {
		return operatorPhone;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	public void setOperatorPhone(String operatorPhone) {
		this.operatorPhone = operatorPhone;
	}

}
