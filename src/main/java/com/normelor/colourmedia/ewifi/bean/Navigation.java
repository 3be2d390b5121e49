package com.normelor.colourmedia.ewifi.bean;

import java.util.List;

/**
 * Reply of getNavigation.html: ReturnCode "200" and the navigation entries.
 */
public class Navigation {
	private String ReturnCode;
	private List<NavigationItem> info;

	public String getReturnCode() {
		return ReturnCode;
	}

	public List<NavigationItem> getInfo() {
		return info;
	}
}
