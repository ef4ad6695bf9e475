/*
 * Holds a device position as latitude and longitude plus province, city, district, street and a
 * full address string. There are no setters, so values come only from the full constructor or stay
 * at the defaults left by the empty one.
 */
package com.bravero.model;

public class DeviceLocation {
    private double latitude;
    private double longitude;
    private String province;
    private String city;
    private String district;
    private String street;
    private String addrStr;

    /**
     * Leaves both coordinates at 0.0 and every text field null.
     */
    public DeviceLocation() {
    }

    /**
     * Stores each argument as given, with no range or null check, so the coordinates may be any
     * double.
     */
    public DeviceLocation(double latitude, double longitude, String province, String city, String district, String street, String addrStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.addrStr = addrStr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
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

    public String getAddrStr() {
        return addrStr;
    }

    @Override
    public String toString() {
        // Labels the output LocationEntity, not the class name, and quotes each text field, so a
        // null field prints as 'null'.
        return "LocationEntity{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                ", street='" + street + '\'' +
                ", addrStr='" + addrStr + '\'' +
                '}';
    }
}
