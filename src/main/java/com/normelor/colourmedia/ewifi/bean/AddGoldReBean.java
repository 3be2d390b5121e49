/*
 * Holds a reply made of a return code and a contents text, both plain strings that the setters
 * store without any checks.
 */
package com.normelor.colourmedia.ewifi.bean;

public class AddGoldReBean {
	private String ReturnCode;
	private String Contents;
	public String getReturnCode() {
		return ReturnCode;
	}
	public void setReturnCode(String returnCode) {
		ReturnCode = returnCode;
	}
	public String getContents() {
		return Contents;
	}
	public void setContents(String contents) {
		Contents = contents;
	}
	
}
