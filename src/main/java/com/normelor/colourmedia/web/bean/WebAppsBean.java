/*
 * Pairs a version string with one AutoListBean; toString nests that bean's own text, so every
 * AppAutoBean in it is printed too.
 */
package com.normelor.colourmedia.web.bean;

public class WebAppsBean {
	private String version;
	private AutoListBean info;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public AutoListBean getInfo() {
		return info;
	}

	public void setInfo(AutoListBean info) {
		this.info = info;
	}

	@Override
	public String toString() {
		return "WebAppsBean [version=" + version + ", info=" + info + "]";
	}

}
