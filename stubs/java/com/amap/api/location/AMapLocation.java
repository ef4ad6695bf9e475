/*
 * Stand-in for the AMap (Gaode) location SDK: one location fix. There is no positioning: every fix reports the place
 * that the setting newsapp.location gives, "lat,lng,province,city,district[,street[,streetNum]]" (a system property;
 * by default the centre of Beijing). A setting that cannot be read gives a failed fix (error code 1, no place).
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final String SETTING = "newsapp.location";
    public static final String DEFAULT_PLACE = "39.9042,116.4074,北京市,北京市,东城区";

    private String province = "";
    private String city = "";
    private String district = "";
    private String street = "";
    private String streetNum = "";
    private int errorCode;

    AMapLocation(String provider) {
        super(provider);
    }

    /** A fix at the place the setting gives, stamped now. */
    static AMapLocation fromSetting(String provider) {
        AMapLocation location = new AMapLocation(provider);
        location.setTime(System.currentTimeMillis());
        String[] parts = System.getProperty(SETTING, DEFAULT_PLACE).split(",", -1);
        try {
            if (parts.length < 5) {
                throw new IllegalArgumentException("expected lat,lng,province,city,district");
            }
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
            location.province = parts[2].trim();
            location.city = parts[3].trim();
            location.district = parts[4].trim();
            location.street = parts.length > 5 ? parts[5].trim() : "";
            location.streetNum = parts.length > 6 ? parts[6].trim() : "";
        } catch (IllegalArgumentException e) {
            location = new AMapLocation(provider);
            location.setTime(System.currentTimeMillis());
            location.errorCode = 1;
        }
        return location;
    }

    /** 0 for a good fix. */
    public int getErrorCode() {
        return errorCode;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }
}
