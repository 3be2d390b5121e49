/*
 * Holds two values, ips and bssid; each is a single string, so any list inside it is encoded by
 * whoever sets it.
 */
package com.normelor.colourmedia.ewifi.bean;

public class IpDataBean {
	/** ips列表 */
	private String ips;
	/** bssid列表 */
	private String bssid;

	public String getBssid() {
		return bssid;
	}

	public void setBssid(String bssid) {
		this.bssid = bssid;
	}

	public String getIps() {
		return ips;
	}

	public void setIps(String ips) {
		this.ips = ips;
	}

}
