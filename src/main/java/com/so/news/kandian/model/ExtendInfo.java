/*
 * An Info with extra fields for calendar, hot-word, topic and search data, plus a list of nested
 * ExtendInfo entries, all of which can be sent through a Parcel. The Parcel constructor and
 * writeToParcel handle the same fields in the same order, after Info's own fields, so a field
 * added to one must be added to the other at the same place. Nested entries are written as a list
 * and rebuilt through CREATOR, so a whole tree of items travels in one Parcel.
 */
package com.so.news.kandian.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ExtendInfo extends Info implements Parcelable {

	private String conhotwords;// 实时热词
	private String day;// 周几
	private String daytype;// 日历属性 工作日 假期
	private String head_songid;
	private String newstag;// 焦点图标签
	private int search_num;
	private String topic_nid;
	private int topic_n_t;
	private String topic_url;

	private List<ExtendInfo> extnews;// 嵌套的新闻条目
	/**
	 * Used by Parcel and Intent extras to rebuild instances, including the nested entries read by
	 * readList.
	 */
	public static final Creator<ExtendInfo> CREATOR = new Creator<ExtendInfo>() {
		public ExtendInfo createFromParcel(Parcel source) {
			return new ExtendInfo(source);
		}

		public ExtendInfo[] newArray(int size) {
			return new ExtendInfo[size];
		}
	};

	/**
	 * Leaves every field unset, to be filled through the setters.
	 */
	public ExtendInfo() {

	}

	public ExtendInfo(Parcel parcel) {
		// Info's fields come first in the Parcel, so the parent must read them before this class
		// reads its own.
		super(parcel);
		day = parcel.readString();
		daytype = parcel.readString();
		head_songid = parcel.readString();
		conhotwords = parcel.readString();
		topic_url = parcel.readString();
		topic_nid = parcel.readString();
		topic_n_t = parcel.readInt();
		newstag = parcel.readString();
		search_num = parcel.readInt();
		// A new list is made before reading, so extnews is never null after unparceling.
		extnews = new ArrayList<ExtendInfo>();
		// ExtendInfo's class loader lets each nested element be rebuilt as an ExtendInfo.
		parcel.readList(extnews, ExtendInfo.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getConhotwords() {
		return conhotwords;
	}

	public String getDay() {
		return day;
	}

	public String getDaytype() {
		return daytype;
	}

	public List<ExtendInfo> getExtnews() {
		return extnews;
	}

	public String getHead_songid() {
		return head_songid;
	}

	public String getNewstag() {
		return newstag;
	}

	public int getSearch_num() {
		return search_num;
	}

	public int getTopic_n_t() {
		return topic_n_t;
	}

	public String getTopic_nid() {
		return topic_nid;
	}

	public String getTopic_url() {
		return topic_url;
	}

	public void setConhotwords(String conhotwords) {
		this.conhotwords = conhotwords;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public void setDaytype(String daytype) {
		this.daytype = daytype;
	}

	public void setExtnews(List<ExtendInfo> extnews) {
		this.extnews = extnews;
	}

	public void setHead_songid(String head_songid) {
		this.head_songid = head_songid;
	}

	public void setNewstag(String newstag) {
		this.newstag = newstag;
	}

	public void setSearch_num(int search_num) {
		this.search_num = search_num;
	}

	public void setTopic_n_t(int topic_n_t) {
		this.topic_n_t = topic_n_t;
	}

	public void setTopic_nid(String topic_nid) {
		this.topic_nid = topic_nid;
	}

	public void setTopic_url(String topic_url) {
		this.topic_url = topic_url;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here must match the read order in the Parcel constructor exactly.
		super.writeToParcel(dest, flags);
		dest.writeString(day);
		dest.writeString(daytype);
		dest.writeString(head_songid);
		dest.writeString(conhotwords);
		dest.writeString(topic_url);
		dest.writeString(topic_nid);
		dest.writeInt(topic_n_t);
		dest.writeString(newstag);
		dest.writeInt(search_num);
		dest.writeList(extnews);
	}
}
