package com.normelor.colourmedia.ewifi.bean;

/**
 * One phone contact as sent to and returned by the contacts upload; sortLetters is set on the
 * client for the letter index.
 */
public class SendContactsItem {
	private String uid;
	private String phone;
	private String status;
	private String name;
	private String sortLetters;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
