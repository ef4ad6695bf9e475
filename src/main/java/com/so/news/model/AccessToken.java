/*
 * Serializable bean that keeps an access token string, its expiry value and an open id, read and
 * written through plain getters and setters.
 */
package com.so.news.model;

import java.io.Serializable;

public class AccessToken implements Serializable {
	private static final long serialVersionUID = 1L;
	private String accessToken;
	/**
	 * A boxed Long, so it stays null until set; nothing here checks expiry, callers must compare
	 * it themselves.
	 */
	private Long expiredAt;
	private String openId;

	public String getAccessToken() {
		return accessToken;
	}

	public Long getExpiredAt() {
		return expiredAt;
	}

	public String getOpenId() {
		return openId;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setExpiredAt(Long expiredAt) {
		this.expiredAt = expiredAt;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}
}
