/*
 * Serializable wrapper holding one WeatherDay in a private field.
 */
package com.so.news.model;

import java.io.Serializable;

public class HistoryInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private WeatherDay weatherDay;
}
