/*
 * Wraps a server reply: an int errno, a wapurl, a payload of type T bounded to Serializable, and a
 * json string. The Parcel constructor reads errno, then wapurl, then data, so whatever writes the
 * Parcel must use that order; json is not read there and stays null.
 */
package com.so.news.kandian.model;

import android.os.Parcel;

import java.io.Serializable;

public class ResponseBean<T extends Serializable> implements Serializable{
	private static final long serialVersionUID = 1L;
	private int errno;
	private String wapurl;
	private T data;
	private String json;

	/**
	 * The cast to T is unchecked because of erasure, so a Parcel holding another type fails only
	 * when a caller uses getData's result as T.
	 */
	@SuppressWarnings("unchecked")
	public ResponseBean(Parcel parcel){
		errno = parcel.readInt();
		wapurl = parcel.readString();
		// data is still null here, so its class loader cannot be taken from it
		data = (T) parcel.readParcelable(ResponseBean.class.getClassLoader());
	}

	public T getData() {
		return data;
	}

	public int getErrno() {
		return errno;
	}

	public String getJson() {
		return json;
	}

	public String getWapurl() {
		return wapurl;
	}

	public void setData(T data) {
		this.data = data;
	}

	public void setErrno(int errno) {
		this.errno = errno;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public void setWapurl(String wapurl) {
		this.wapurl = wapurl;
	}

}
