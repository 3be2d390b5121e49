package com.normelor.colourmedia.ewifi.bean;

import java.util.List;

/**
 * Boot advert reply (bootAdvertising.json); dates are yyyy-MM-dd.
 */
public class WelcomeBean {
	private Info info;

	public Info getInfo() {
		return info;
	}

	public static class Info {
		private List<Contents> contents;

		public List<Contents> getContents() {
			return contents;
		}
	}

	public static class Contents {
		private String startDate;
		private String endDate;
		private String androidTopImg;
		private String androidBottomImg;

		public String getStartDate() {
			return startDate;
		}

		public String getEndDate() {
			return endDate;
		}

		public String getAndroidTopImg() {
			return androidTopImg;
		}

		public String getAndroidBottomImg() {
			return androidBottomImg;
		}
	}
}
