/*
 * Bundles a long time, a Realtime record, an array of WeatherDay entries, a two-dimensional string
 * array named area, a WeatherHistory, a pm string and a Life object, each stored and returned as
 * is.
 */
package com.so.news.model;

import java.io.Serializable;

public class Tianqi implements Serializable {
	private static final long serialVersionUID = 1L;

	private long time;
	private Realtime realtime;
	private WeatherDay[] weather;
	/**
	 * area is an array of string arrays, so its rows may differ in length; callers must check each
	 * row's size before indexing.
	 */
	private String[][] area;

	private WeatherHistory historyWeather;
	private String pm;
	private Life life;

	public String[][] getArea() {
		return area;
	}

	public WeatherHistory getHistoryWeather() {
		return historyWeather;
	}

	public Life getLife() {
		return life;
	}

	public String getPm() {
		return pm;
	}

	public Realtime getRealtime() {
		return realtime;
	}

	public long getTime() {
		return time;
	}

	public WeatherDay[] getWeather() {
		return weather;
	}

	public void setArea(String[][] area) {
		this.area = area;
	}

	public void setHistoryWeather(WeatherHistory historyWeather) {
		this.historyWeather = historyWeather;
	}

	public void setLife(Life life) {
		this.life = life;
	}

	public void setPm(String pm) {
		this.pm = pm;
	}

	public void setRealtime(Realtime realtime) {
		this.realtime = realtime;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setWeather(WeatherDay[] weather) {
		this.weather = weather;
	}
}
