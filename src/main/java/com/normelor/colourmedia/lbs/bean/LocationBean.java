package com.normelor.colourmedia.lbs.bean;

/**
 * Reply of getlocation.php: {"result":{"cityCode":3201}}.
 */
public class LocationBean {
	private ResultBean result;

	public ResultBean getResult() {
		return result;
	}

	public static class ResultBean {
		private int cityCode;

		public int getCityCode() {
			return cityCode;
		}
	}
}
