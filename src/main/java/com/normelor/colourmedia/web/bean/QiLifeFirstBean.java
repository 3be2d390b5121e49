package com.normelor.colourmedia.web.bean;

import java.util.List;

/**
 * One category of the life list (qicailife.json): its Chinese name and its links.
 */
public class QiLifeFirstBean {
	private String categoryChineseName;
	private List<QiLifeSecondBean> contents;

	public String getCategoryChineseName() {
		return categoryChineseName;
	}

	public List<QiLifeSecondBean> getContents() {
		return contents;
	}

	public static class QiLifeSecondBean {
		private String linkName;
		private String linkPath;

		public String getLinkName() {
			return linkName;
		}

		public String getLinkPath() {
			return linkPath;
		}
	}
}
