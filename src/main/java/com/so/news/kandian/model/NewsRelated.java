/*
 * Holds the extra data that goes with an article: an Extend of media sections, a list of Related
 * items, a Mood2, a DingCai, a summary, a collected flag kept as a String, and four blocks kept as
 * raw Gson JsonElement trees. The four JsonElement fields have getters but no setters and are
 * never assigned in this class, so they are only filled when the object is built reflectively, for
 * example by Gson.
 */
package com.so.news.kandian.model;

import com.google.gson.JsonElement;

import com.so.news.model.DingCai;
import com.so.news.model.Related;

import java.util.ArrayList;

public class NewsRelated {
	private Extend extend;
	/**
	 * A String rather than a boolean, so callers compare its text.
	 */
	private String isCollected;
	private ArrayList<Related> related;
	private Mood2 mood2;
	private DingCai supp;
	private String summary;
	/** The head, encyclopedia, advert and timeline blocks, handed to the page as they come. */
	private JsonElement header;
	private JsonElement baike;
	private JsonElement ad;
	private JsonElement timelines;

	public JsonElement getHeader() {
		return header;
	}

	public JsonElement getBaike() {
		return baike;
	}

	public JsonElement getAd() {
		return ad;
	}

	public JsonElement getTimelines() {
		return timelines;
	}

	public Extend getExtend() {
		return extend;
	}

	public String getIsCollected() {
		return isCollected;
	}

	public Mood2 getMood2() {
		return mood2;
	}

	public ArrayList<Related> getRelated() {
		return related;
	}

	public String getSummary() {
		return summary;
	}

	public DingCai getSupp() {
		return supp;
	}

	public void setExtend(Extend extend) {
		this.extend = extend;
	}

	public void setIsCollected(String isCollected) {
		this.isCollected = isCollected;
	}

	public void setMood2(Mood2 mood2) {
		this.mood2 = mood2;
	}

	public void setRelated(ArrayList<Related> related) {
		this.related = related;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setSupp(DingCai supp) {
		this.supp = supp;
	}
}
