/*
 * Serializable bean grouping three string arrays, one each for dawn, day and night; nothing here
 * fixes their length or what each element holds.
 */
package com.so.news.model;

import java.io.Serializable;

public class WeaterInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String[] dawn;
    private String[] day;
    private String[] night;

    public String[] getDawn() {
        return dawn;
    }

    public String[] getDay() {
        return day;
    }

    public String[] getNight() {
        return night;
    }

    /**
     * Keeps the caller's array itself rather than a copy, as the other two setters do.
     */
    public void setDawn(String[] strings) {
        dawn = strings;
    }

    public void setDay(String[] strings) {
        day = strings;
    }

    public void setNight(String[] strings) {
        night = strings;
    }
}
