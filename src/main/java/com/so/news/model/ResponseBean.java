/*
 * Wraps a response payload of type T with an int errno and a wapurl string; errno reads 0 until
 * set, and serializing the bean requires the stored data object to be serializable too.
 */
package com.so.news.model;

import java.io.Serializable;

public class ResponseBean<T> implements Serializable {
	private static final long serialVersionUID = 1L;
	private int errno;
	private String wapurl;
	private T data;

	public T getData() {
		return this.data;
	}

	public int getErrno() {
		return this.errno;
	}

	public String getWapurl() {
		return this.wapurl;
	}

	public void setData(T data) {
		this.data = data;
	}

	public void setErrno(int no) {
		this.errno = no;
	}

	public void setWapurl(String wapurl) {
		this.wapurl = wapurl;
	}

}
