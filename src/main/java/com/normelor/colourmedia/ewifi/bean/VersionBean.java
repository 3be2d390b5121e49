package com.normelor.colourmedia.ewifi.bean;

import java.io.Serializable;

/**
 * Reply of clientUpgrad.html: returnCode 101 = an update (info), 102 = none.
 */
public class VersionBean {
	private int returnCode;
	private VerBean info;

	public int getReturnCode() {
		return returnCode;
	}

	public VerBean getInfo() {
		return info;
	}

	/**
	 * Passed to UpdateAppService as the Serializable extra "version".
	 */
	public static class VerBean implements Serializable {
		private String vname;
		private String updateState;
		private boolean compelUpdate;
		private String url;

		public String getVname() {
			return vname;
		}

		public String getUpdateState() {
			return updateState;
		}

		public boolean isCompelUpdate() {
			return compelUpdate;
		}

		public String getUrl() {
			return url;
		}
	}
}
