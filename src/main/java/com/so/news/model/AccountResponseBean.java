/*
 * Serializable base for account replies, holding an error code, error message, consume value and
 * head shot URL as strings; LoginResponseBean adds user data on top.
 */
package com.so.news.model;

import java.io.Serializable;

public class AccountResponseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String consume;
	private String errmsg;
	/**
	 * 0 表示成功 非0 表示错误
	 */
	private String errno;
	/**
	 * 用户头像图片
	 */
	private String head_shot;

	public String getConsume() {
		return consume;
	}

	public String getErrmsg() {
		return errmsg;
	}

	/**
	 * The code is returned as text, so a success check must compare against the string "0", not
	 * the int 0.
	 */
	public String getErrno() {
		return errno;
	}

	public String getHead_shot() {
		return head_shot;
	}

	public void setConsume(String consume) {
		this.consume = consume;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}

	public void setErrno(String errno) {
		this.errno = errno;
	}

	public void setHead_shot(String head_shot) {
		this.head_shot = head_shot;
	}

}
