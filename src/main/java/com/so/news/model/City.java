package com.so.news.model;

import java.io.Serializable;

/**
 * A city for local news and weather: names, their pinyin spellings, the weather code, and
 * whether it came from the location fix (auto) or the user's choice.
 */
public class City implements Serializable {
	private static final long serialVersionUID = 1L;

	private String province;
	private String city;
	private String district;
	private String code;
	private String citySpell;
	private String provinceSpell;
	private boolean auto;

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCitySpell() {
		return citySpell;
	}

	public void setCitySpell(String citySpell) {
		this.citySpell = citySpell;
	}

	public String getProvinceSpell() {
		return provinceSpell;
	}

	public void setProvinceSpell(String provinceSpell) {
		this.provinceSpell = provinceSpell;
	}

	public boolean isAuto() {
		return auto;
	}

	public void setAuto(boolean auto) {
		this.auto = auto;
	}
}
