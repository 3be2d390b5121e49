package com.normelor.colourmedia.users.bean;

/**
 * One row of citys.db (CityDatabase).
 */
public class UserCityBean {
	private int id;
	private String cityName;
	private int cityId;
	private int cityHot;

	public void setId(int id) {
		this.id = id;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public int getCityHot() {
		return cityHot;
	}

	public void setCityHot(int cityHot) {
		this.cityHot = cityHot;
	}
}
