package com.so.news.model;

import java.io.Serializable;

/**
 * The custom fields of a 360 account (sex as LoginUser keeps it, sign).
 */
public class FieldsData implements Serializable {
	private static final long serialVersionUID = 1L;

	private int sex;
	private String sign;

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
