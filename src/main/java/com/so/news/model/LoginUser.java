/*
 * Carries a logged-in account's profile as a serializable bean: email and its status, nickname,
 * avatar id and picture, login name, bound email and mobile status, sex, signature, two alarm and
 * avatar flags, and a few further strings. Each field is read and written only through its
 * matching getter and setter, with no checks or conversions.
 */
package com.so.news.model;

import java.io.Serializable;

public class LoginUser implements Serializable {

	/**
	 * Fixed at 1L so that instances serialized before a field is added or removed can still be
	 * read back; changing a field's type or this value breaks that compatibility.
	 */
	private static final long serialVersionUID = 1L;

	private String loginemail;// 登录邮箱

	/**
	 * This and the other int fields default to 0, so a getter returns 0 both for an explicit 0 and
	 * for a value that was never set.
	 */
	private int loginemail_status;// 登录邮箱状态

	private String nickname;// 昵称

	private String q;

	private String qid;

	private String head_id;// 头像id

	private String head_pic;// 头像图片

	private String username;// 用户登录名

	private int secemail_status;// 绑定邮箱状态

	private int secmobile_status;// 绑定手机状态

	private int sex;// 性别

	private String sign;// 签名

	private int expire_alarm;// 过期标识

	private int head_flag;// 头像标识

	private String t;

	/**
	 * Getters and setters are listed alphabetically, not in field order; String getters return
	 * null for any field never set.
	 */
	public int getExpire_alarm() {
		return expire_alarm;
	}

	public int getHead_flag() {
		return head_flag;
	}

	public String getHead_id() {
		return head_id;
	}

	public String getHead_pic() {
		return head_pic;
	}

	public String getLoginemail() {
		return loginemail;
	}

	public int getLoginemail_status() {
		return loginemail_status;
	}

	public String getNickname() {
		return nickname;
	}

	public String getQ() {
		return q;
	}

	public String getQid() {
		return qid;
	}

	public int getSecemail_status() {
		return secemail_status;
	}

	public int getSecmobile_status() {
		return secmobile_status;
	}

	public int getSex() {
		return sex;
	}

	public String getSign() {
		return sign;
	}

	public String getT() {
		return t;
	}

	public String getUsername() {
		return username;
	}

	public void setExpire_alarm(int expire_alarm) {
		this.expire_alarm = expire_alarm;
	}

	public void setHead_flag(int head_flag) {
		this.head_flag = head_flag;
	}

	public void setHead_id(String head_id) {
		this.head_id = head_id;
	}

	public void setHead_pic(String head_pic) {
		this.head_pic = head_pic;
	}

	public void setLoginemail(String loginemail) {
		this.loginemail = loginemail;
	}

	public void setLoginemail_status(int loginemail_status) {
		this.loginemail_status = loginemail_status;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setQ(String q) {
		this.q = q;
	}

	public void setQid(String qid) {
		this.qid = qid;
	}

	public void setSecemail_status(int secemail_status) {
		this.secemail_status = secemail_status;
	}

	public void setSecmobile_status(int secmobile_status) {
		this.secmobile_status = secmobile_status;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setT(String t) {
		this.t = t;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
