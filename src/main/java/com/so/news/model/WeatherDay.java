/*
 * Serializable pairing of a date string with the WeaterInfo that holds that date's dawn, day and
 * night arrays; both fields may stay null.
 */
package com.so.news.model;

import java.io.Serializable;

public class WeatherDay implements Serializable {
    private static final long serialVersionUID = 1L;
    private String date;
    private WeaterInfo info;

    public String getDate() {
        return date;
    }

    public WeaterInfo getInfo() {
        return info;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setInfo(WeaterInfo info) {
        this.info = info;
    }

}
