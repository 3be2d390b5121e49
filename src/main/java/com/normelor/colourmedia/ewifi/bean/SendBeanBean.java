package com.normelor.colourmedia.ewifi.bean;

/**
 * The answer of presentCredit.html: 102 sent, 103 not enough gold, 107 network error.
 */
public class SendBeanBean {
	private String ReturnCode;

	public String getReturnCode() {
		return ReturnCode;
	}
}
