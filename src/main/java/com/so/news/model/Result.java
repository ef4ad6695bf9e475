package com.so.news.model;

import java.io.Serializable;

/**
 * The news server's reply envelope: status 0 is success, 103 an invalid or expired sign-in,
 * 110 comments closed; data holds the payload.
 */
public class Result<T> implements Serializable {
	private static final long serialVersionUID = 1L;

	private int status = -1;
	private String msg;
	private T data;
	/** The reply as it came, for screens that hand it on to a page. */
	private transient String json;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}
}
