package com.so.news.model;

import java.io.Serializable;

/**
 * The custom fields of a 360 account (sex, sign).
 */
public class FieldsData implements Serializable {
	private static final long serialVersionUID = 1L;

	private String sex;
	private String sign;

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
