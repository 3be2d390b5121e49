package com.normelor.colourmedia.ewifi.bean;

/**
 * One diagnostic log record; LogUploader writes it as encrypted JSON.
 */
public class LogBean {
	private String time;
	private String username;
	private String apMac;
	private String mac;
	private int cityCode;
	private String model;
	private String ssid;
	private String version;
	private String remarks;
	private String requestUrl;
	private String resultInfo;
	private String status;

	public void setTime(String time) {
		this.time = time;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setApMac(String apMac) {
		this.apMac = apMac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setCityCode(int cityCode) {
		this.cityCode = cityCode;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}

	public void setResultInfo(String resultInfo) {
		this.resultInfo = resultInfo;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
