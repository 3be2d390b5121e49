package com.normelor.colourmedia.onekeynet.bean;

/**
 * Reply of the "114 Free" portal to a login or logout: resultCode "0" is success, resultInfo
 * the portal's message.
 */
public class Free114Bean {
	private String resultCode;
	private String resultInfo;

	public String getResultCode() {
		return resultCode;
	}

	public String getResultInfo() {
		return resultInfo;
	}
}
