/*
 * Serializable bean describing wind through four strings: direct, offset, power and windspeed.
 */
package com.so.news.model;

import java.io.Serializable;

public class Wind implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * All four values are kept as raw text with no parsing or unit handling, so any numeric
     * comparison or conversion falls to the caller. Each getter returns null until its setter
     * runs.
     */
    private String direct;
    private String offset;
    private String power;
    private String windspeed;

    public String getDirect() {
        return direct;
    }

    public String getOffset() {
        return offset;
    }

    public String getPower() {
        return power;
    }

    public String getWindspeed() {
        return windspeed;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public void setWindspeed(String windspeed) {
        this.windspeed = windspeed;
    }
}
