/*
 * Holds a reply carrying a return code and a list of SendContactsItem friends; the list is stored
 * and returned by reference and is null until set.
 */
package com.normelor.colourmedia.ewifi.bean;

import java.util.List;

public class SendContacts {
	private List<SendContactsItem> friends;
	private String ReturnCode;

	public String getReturnCode() {
		return ReturnCode;
	}

	public void setReturnCode(String returnCode) {
		ReturnCode = returnCode;
	}

	public List<SendContactsItem> getFriends() {
		return friends;
	}

	public void setFriends(List<SendContactsItem> friends) {
		this.friends = friends;
	}

}
