/*
 * Holds city code and name, date, moon, time and week strings, nested Wind and Weather objects and
 * a long dataUptime, all stored and returned as given through plain accessors.
 */
package com.so.news.model;

import java.io.Serializable;

public class Realtime implements Serializable {
	private static final long serialVersionUID = 1L;
	private String city_code;
	private String city_name;
	private String date;
	private String moon;
	private String time;
	private String week;
	/**
	 * Serializing a Realtime also writes these nested objects, so when non-null they must be
	 * serializable, or writeObject throws NotSerializableException.
	 */
	private Wind wind;
	private Weather weather;
	/**
	 * A long that reads 0 until setDataUptime is called.
	 */
	private long dataUptime;

	public String getCity_code() {
		return city_code;
	}

	public String getCity_name() {
		return city_name;
	}

	public long getDataUptime() {
		return dataUptime;
	}

	public String getDate() {
		return date;
	}

	public String getMoon() {
		return moon;
	}

	public String getTime() {
		return time;
	}

	public Weather getWeather() {
		return weather;
	}

	public String getWeek() {
		return week;
	}

	public Wind getWind() {
		return wind;
	}

	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public void setDataUptime(long dataUptime) {
		this.dataUptime = dataUptime;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setMoon(String moon) {
		this.moon = moon;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setWeather(Weather weather) {
		this.weather = weather;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public void setWind(Wind wind) {
		this.wind = wind;
	}

}
