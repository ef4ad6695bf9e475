/*
 * Holds a gps_x and gps_y pair as doubles and an imgurl string; coordinates that are never set
 * stay 0.0.
 */
package com.so.news.kandian.model;

public class ExtendPhotoMap {
	private double gps_x;
	private double gps_y;
	private String imgurl;
	public double getGps_x() {
		return gps_x;
	}
	public double getGps_y() {
		return gps_y;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setGps_x(double gps_x) {
		this.gps_x = gps_x;
	}
	public void setGps_y(double gps_y) {
		this.gps_y = gps_y;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	
	
	
}
