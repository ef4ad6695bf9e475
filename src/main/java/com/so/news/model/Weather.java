/*
 * Weather snapshot with condition text, temperature and time kept as strings, plus a dataUptime
 * value. getWeatherBgLevel derives a background level from keywords in the condition text, and
 * merge overwrites the stored fields from another snapshot.
 */
package com.so.news.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 天气信息
 *
 */
public class Weather implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final int DEFAULT_WEATHER_BG_LEVEL = 0;
    private String info;
    private String temperature;
    private String time;
    private int weatherBgLevel;
    private long dataUptime;

    /**
     * A default snapshot reads "阴" at "15" with an empty time, and both constructors set
     * dataUptime to Long.MAX_VALUE.
     */
    public Weather() {
        this.info = "阴";
        this.temperature = "15";
        this.time = "";
        this.dataUptime = Long.MAX_VALUE;
    }

    public Weather(String info, String temperature, String time) {
        this.info = info;
        this.temperature = temperature;
        this.time = time;
        this.dataUptime = Long.MAX_VALUE;
    }

    public long getDataUptime() {
        return dataUptime;
    }

    public String getInfo() {
        return info;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getTime() {
        return time;
    }

    /**
     * Keywords are tested in a fixed order and the first match wins, so "多云转晴" yields 1 from "晴"
     * before "云" is ever tested. If no keyword matches, the level stored by the previous call is
     * returned, which is 0 for a new object.
     */
    public int getWeatherBgLevel() {
        if (TextUtils.isEmpty(info)) {
            weatherBgLevel = DEFAULT_WEATHER_BG_LEVEL;
        } else if (info.contains("晴")) {
            weatherBgLevel = 1;
        } else if (info.contains("阴")) {
            weatherBgLevel = 2;
        } else if (info.contains("云")) {
            weatherBgLevel = 3;
        } else if (info.contains("雾") || info.contains("霾")) {
            weatherBgLevel = 4;
        } else if (info.contains("沙") || info.contains("尘")) {
            weatherBgLevel = 6;
        } else if (info.contains("雨")) {
            weatherBgLevel = 8;
        } else if (info.contains("雪")) {
            weatherBgLevel = 9;
        }

        return weatherBgLevel;
    }

    /**
     * A null argument leaves this object unchanged. weatherBgLevel is not copied, because
     * getWeatherBgLevel derives it from info.
     */
    public void merge(Weather other) {
        if (other != null) {
            this.info = other.info;
            this.temperature = other.temperature;
            this.time = other.time;
            this.dataUptime = other.dataUptime;
        }
    }

    public void setDataUptime(long dataUptime) {
        this.dataUptime = dataUptime;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
