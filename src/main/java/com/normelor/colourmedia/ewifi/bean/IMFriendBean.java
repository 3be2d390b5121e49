/*
 * Holds a friend-list reply made of a return code, an invite pin and a list of IMFriendMessageBean
 * entries.
 */
package com.normelor.colourmedia.ewifi.bean;

import java.util.List;

public class IMFriendBean {
	private List<IMFriendMessageBean> data;
	private String ReturnCode;
	private String InvitePin;

	public String getReturnCode() {
		return ReturnCode;
	}

	public void setReturnCode(String returnCode) {
		ReturnCode = returnCode;
	}

	/**
	 * The accessors are named list but read and write the field data, so field-based and
	 * property-based mappings see different names.
	 */
	public List<IMFriendMessageBean> getList() {
		return data;
	}

	public void setList(List<IMFriendMessageBean> list) {
		this.data = list;
	}

	public String getInvitePin() {
		return InvitePin;
	}

	public void setInvitePin(String invitePin) {
		InvitePin = invitePin;
	}

}
