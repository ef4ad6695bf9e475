package com.so.news.model;

/**
 * Login reply that adds two LoginUser fields, data and user, to the error code, message, consume
 * value and head shot it inherits.
 */
public class LoginResponseBean extends AccountResponseBean {

	private static final long serialVersionUID = 1L;

	private LoginUser data;

	private LoginUser user;

	public LoginUser getData() {
		return data;
	}

	public LoginUser getUser() {
		return user;
	}

	public void setData(LoginUser data) {
		this.data = data;
	}

	public void setUser(LoginUser user) {
		this.user = user;
	}

}
