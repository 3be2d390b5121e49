// Stand-in for the feedback SDK's user info bean (com.umeng.fb.model): holds the contact map for the feedback screen.
package com.umeng.fb.model;

import java.util.Map;

public class UserInfo {

	private Map<String, String> contact;

	public void setContact(Map<String, String> contact) {
		this.contact = contact;
	}

	public Map<String, String> getContact() {
		return contact;
	}
}
