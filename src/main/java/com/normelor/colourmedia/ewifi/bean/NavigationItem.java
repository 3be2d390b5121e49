/*
 * Describes one navigation entry by its name, target type, source, Android image and per-platform
 * show values, all as unchecked strings.
 */
package com.normelor.colourmedia.ewifi.bean;

public class NavigationItem {
	private String name;
	private String targetType;
	private String src;
	private String androidImg;
	private String showAndroid;
	private String showIos;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTargetType() {
		return targetType;
	}

	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public String getAndroidImg() {
		return androidImg;
	}

	public void setAndroidImg(String androidImg) {
		this.androidImg = androidImg;
	}

	/**
	 * showAndroid and showIos are strings, not booleans, so callers decide which text means shown;
	 * nothing here interprets them.
	 */
	public String getShowAndroid() {
		return showAndroid;
	}

	public void setShowAndroid(String showAndroid) {
		this.showAndroid = showAndroid;
	}

	public String getShowIos() {
		return showIos;
	}

	public void setShowIos(String showIos) {
		this.showIos = showIos;
	}

}
