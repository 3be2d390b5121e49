package com.normelor.colourmedia.web.bean;

import java.util.List;

/**
 * The "info" object of the portal, hot keyword and bundled web_android.json lists: a list of icon
 * links.
 */
public class WebBean {
	private List<IconLinkBean> contents;

	public List<IconLinkBean> getContents() {
		return contents;
	}

	/**
	 * Static, so NavigationRecordDb can build one for each stored row.
	 */
	public static class IconLinkBean {
		private String linkName;
		private String linkPath;
		private String icon;
		private String iconName;

		public String getLinkName() {
			return linkName;
		}

		public void setLinkName(String linkName) {
			this.linkName = linkName;
		}

		public String getLinkPath() {
			return linkPath;
		}

		public void setLinkPath(String linkPath) {
			this.linkPath = linkPath;
		}

		public String getIcon() {
			return icon;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}

		public String getIconName() {
			return iconName;
		}

		public void setIconName(String iconName) {
			this.iconName = iconName;
		}
	}
}
