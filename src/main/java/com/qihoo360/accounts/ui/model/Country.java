/*
 * Holds one selectable country entry: a display name, a dialing code and an optional number
 * pattern, each replaceable through its setter.
 */
package com.qihoo360.accounts.ui.model;

/**
 * 用于显示国家的一项
 * 
 */
public class Country {
    /**
     * Stays null when the two-argument constructor is used; CountrySelectView fills it from each
     * entry's "pattern" field.
     */
    private String pattern;
    private String mCountryName;
    private String mCountryCode;

    public Country(String countryName, final String countryCode) {
        this.mCountryName = countryName;
        this.mCountryCode = countryCode;
    }

    public Country(String countryName, final String countryCode, final String pattern) {
        this.mCountryName = countryName;
        this.mCountryCode = countryCode;
        this.pattern = pattern;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public String getCountryName() {
        return mCountryName;
    }

    public String getPattern() {
        return pattern;
    }

    public void setCountryCode(final String countryCode) {
        this.mCountryCode = countryCode;
    }

    public void setCountryName(final String countryName) {
        this.mCountryName = countryName;
    }

    public void setPattern(final String pattern) {
        this.pattern = pattern;
    }

}
