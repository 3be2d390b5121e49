/*
 * Holds a list entry made of an id, a path and a list of AppAutoBean link records, each describing
 * an app shortcut with its icon, link, version and platform-specific fields. AppAutoBean is a
 * non-static inner class, so every instance is tied to an enclosing AutoListBean, and its toString
 * reads that outer object's id, Path and contents.
 */
package com.normelor.colourmedia.web.bean;

import java.util.List;

public class AutoListBean {
	private int id;
	private String Path;
	private List<AppAutoBean> contents;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPath() {
		return Path;
	}

	public void setPath(String path) {
		Path = path;
	}

	public List<AppAutoBean> getContents() {
		return contents;
	}

	public void setContents(List<AppAutoBean> contents) {
		this.contents = contents;
	}

	@Override
	public String toString() {
		// Each element is printed through AppAutoBean.toString, which repeats this bean's id and
		// Path once per element.
		return "AutoListBean [id=" + id + ", Path=" + Path + ", contents="
				+ contents + "]";
	}

	/**
	 * Being an inner class rather than a static nested one, it can only be created through an
	 * existing AutoListBean instance, for example outer.new AppAutoBean().
	 */
	public class AppAutoBean {
		private int linkId;
		private String icon;
		private String linkName;
		private String linkPath;
		/**
		 * Kept as a String, not a boolean, so any text set here is stored and printed unchanged.
		 */
		private String isClientType;
		private String applicationVersionCode;
		private String applicationVersionName;
		private String applicationPackageName;// android app包名
		private String iosAppStoreId;
		private String iosUrlScheme;

		public int getLinkId() {
			return linkId;
		}

		public void setLinkId(int linkId) {
			this.linkId = linkId;
		}

		public String getIcon() {
			return icon;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}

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

		public String getIsClientType() {
			return isClientType;
		}

		public void setIsClientType(String isClientType) {
			this.isClientType = isClientType;
		}

		public String getApplicationVersionCode() {
			return applicationVersionCode;
		}

		public void setApplicationVersionCode(String applicationVersionCode) {
			this.applicationVersionCode = applicationVersionCode;
		}

		public String getApplicationVersionName() {
			return applicationVersionName;
		}

		public void setApplicationVersionName(String applicationVersionName) {
			this.applicationVersionName = applicationVersionName;
		}

		public String getApplicationPackageName() {
			return applicationPackageName;
		}

		public void setApplicationPackageName(String applicationPackageName) {
			this.applicationPackageName = applicationPackageName;
		}

		public String getIosAppStoreId() {
			return iosAppStoreId;
		}

		public void setIosAppStoreId(String iosAppStoreId) {
			this.iosAppStoreId = iosAppStoreId;
		}

		public String getIosUrlScheme() {
			return iosUrlScheme;
		}

		public void setIosUrlScheme(String iosUrlScheme) {
			this.iosUrlScheme = iosUrlScheme;
		}

		@Override
		public String toString() {
			// Prints the outer bean's id and Path but only the size of contents. When this bean is
			// in that list, printing the list itself would call this toString again and recurse
			// without end. A null contents prints as "contentsSize=null".
			return "AppAutoBean [id=" + id + ", Path=" + Path + ", contentsSize="
					+ (contents == null ? null : contents.size()) + ", linkId=" + linkId + ", Icon=" + icon
					+ ", linkName=" + linkName + ", linkPath=" + linkPath
					+ ", isClientType=" + isClientType
					+ ", applicationVersionCode=" + applicationVersionCode
					+ ", applicationVersionName=" + applicationVersionName
					+ ", applicationPackageName=" + applicationPackageName
					+ ", iosAppStoreId=" + iosAppStoreId + ", iosUrlScheme="
					+ iosUrlScheme + "]";
		}
	}

}
