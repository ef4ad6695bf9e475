package com.so.news.model;

import java.io.Serializable;

/**
 * The feedback server's reply: code 0 means received.
 */
public class FeedbackResponseBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private int code;
	private String msg;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
