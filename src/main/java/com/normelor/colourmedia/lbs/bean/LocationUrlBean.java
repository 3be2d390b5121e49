package com.normelor.colourmedia.lbs.bean;

import java.util.List;

/**
 * The bundled city_url.json (cached in prefs "location_json"): {"version":1,"result":[{"code":1101,"url":"http://..."}]}.
 */
public class LocationUrlBean {
	private int version;
	private List<ResultBean> result;

	public int getVersion() {
		return version;
	}

	public List<ResultBean> getResult() {
		return result;
	}

	public static class ResultBean {
		private int code;
		private String url;

		public int getCode() {
			return code;
		}

		public String getUrl() {
			return url;
		}
	}
}
