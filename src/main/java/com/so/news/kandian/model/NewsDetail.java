/*
 * Holds one article's details as string fields plus an ordered list of NewsContent parts, with a
 * getter and setter for each; nothing is computed or checked. It uses Java serialization with a
 * fixed serialVersionUID, so adding fields keeps older serialized forms readable, while changing a
 * field's type does not.
 */
package com.so.news.kandian.model;

import com.so.news.model.NewsContent;

import java.io.Serializable;
import java.util.ArrayList;

public class NewsDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Kept as a String here, whereas ResponseBean holds its errno as an int.
	 */
	private String errno;
	private String subhead;
	private String slogan;
	private String url;
	private String time;
	private String lanmu;
	private String shorturl;
	private String source;
	private String title;
	private String wapurl;
	private String newtags;
	private String allqimg;
	private String img;
	private String video;
	
	
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getVideo() {
		return video;
	}
	public void setVideo(String video) {
		this.video = video;
	}
	/**
	 * An ordinary field, though it is declared among the methods; serializing a NewsDetail also
	 * serializes this list and each NewsContent in it, so they must be Serializable too.
	 */
	private ArrayList<NewsContent> content;

	
	
	public String getErrno() {
		return errno;
	}
	public void setErrno(String errno) {
		this.errno = errno;
	}
	public String getSubhead() {
		return subhead;
	}
	public void setSubhead(String subhead) {
		this.subhead = subhead;
	}
	public String getSlogan() {
		return slogan;
	}
	public void setSlogan(String slogan) {
		this.slogan = slogan;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getLanmu() {
		return lanmu;
	}
	public void setLanmu(String lanmu) {
		this.lanmu = lanmu;
	}
	public String getShorturl() {
		return shorturl;
	}
	public void setShorturl(String shorturl) {
		this.shorturl = shorturl;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getWapurl() {
		return wapurl;
	}
	public void setWapurl(String wapurl) {
		this.wapurl = wapurl;
	}
	
	public String getNewtags() {
		return newtags;
	}
	public void setNewtags(String newtags) {
		this.newtags = newtags;
	}
	public ArrayList<NewsContent> getContent() {
		return content;
	}
	public void setContent(ArrayList<NewsContent> content) {
		this.content = content;
	}
	public String getAllqimg() {
		return allqimg;
	}
	public void setAllqimg(String allqimg) {
		this.allqimg = allqimg;
	}
	
}
