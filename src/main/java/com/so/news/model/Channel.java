/*
 * Serializable model of one column with title, icon resource id, id, type, url, op string,
 * position, selection flag and a flag for data already fetched from the server. copy lets one
 * instance take on another's values while keeping its own type.
 */
package com.so.news.model;

import java.io.Serializable;

public class Channel implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 是否选中
	 */
	private boolean isSelected;
	/**
	 * 名字
	 */
	private String title;
	/**
	 * 图片资源
	 */
	private int res_ic_id;
	private String id;
	/**
	 * 0代表本地内容，1代表新闻
	 */
	private int type;
	/**
	 * 地址
	 */
	private String url;
	/*
	 * type为0时，是表示未定义、新用户引导、天气、附近（天气及周边又分两个：新闻里的天气和天气界面
	 * 切换成天气）、视频、我的收藏、nid为0时，分别表示天气和周边的附近 nid为1的只有看点
	 */
	private String op;
	/*
	 * 在栏目中的位置
	 */
	private int position;
	/*
	 * 当为true的时候，已经从服务器中获取到数据
	 */
	private boolean isNetOp;

	public Channel() {
	}
	/**
	 * Sets only the id, title and icon. type, position and the flags stay 0 or false, and url and
	 * op stay null, so a channel built here counts as local content until setType is called.
	 */
	public Channel(String text, String id, int resId) {
		this.id = id;
		this.title = text;
		this.res_ic_id = resId;
	}

	/**
	 * 复制另一个频道的属性（不含type）
	 */
	public void copy(Channel channel) {
		// A null argument leaves this channel unchanged. Otherwise each field is overwritten,
		// including position, selection and the fetched flag.
		if (null != channel) {
			setId(channel.getId());
			setRes_ic_id(channel.getRes_ic_id());
			setSelected(channel.isSelected());
			setTitle(channel.getTitle());
			setUrl(channel.getUrl());
			setOp(channel.getOp());
			setPosition(channel.getPosition());
			setNetOp(channel.isNetOp);
		}
	}

	public String getId() {
		return id;
	}

	public String getOp() {
		return op;
	}
	public int getPosition() {
		return position;
	}

	public int getRes_ic_id() {
		return res_ic_id;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}
	public boolean isNetOp() {
		return isNetOp;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setNetOp(boolean isNetOp) {
		this.isNetOp = isNetOp;
	}

	public void setOp(String op) {
		this.op = op;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setRes_ic_id(int res_ic_id) {
		this.res_ic_id = res_ic_id;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
