/*
 * Pairs an int code, which is 0 until set, with a list of SearchNews results; getResult returns
 * that stored list itself, or null if none was set.
 */
package com.so.news.model;

import java.io.Serializable;
import java.util.List;

//--------------------查询结果-------------------------data model-------
public class SearchResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	private int code;
	private List<SearchNews> result;

	public int getCode() {
		return code;
	}

	public List<SearchNews> getResult() {
		return result;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setResult(List<SearchNews> result) {
		this.result = result;
	}

}
