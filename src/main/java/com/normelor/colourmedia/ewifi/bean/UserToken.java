package com.normelor.colourmedia.ewifi.bean;

/**
 * The IM token reply of getRongyunToken.html.
 */
public class UserToken {
	private String token;

	public String getToken() {
		return token;
	}
}
