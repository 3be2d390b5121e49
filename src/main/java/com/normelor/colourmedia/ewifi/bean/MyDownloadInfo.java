/*
 * Bundles the values passed when starting a download page: an apk string, a download id, an app
 * id, and the pos and tn strings.
 */
package com.normelor.colourmedia.ewifi.bean;

/**
 * 用来保存启动下载页面的参数
 */
public class MyDownloadInfo {
	/** 下载地址 */
	String apk;
	/** 下载后的dlId */
	long dlId;
	/** 应用ID */
	int appId;
	/** 语音识别的pos */
	String pos;
	/** 语音识别的tn */
	String tn;

	/**
	 * The fields have package access, so code in this package can read or write them without these
	 * accessors; dlId and appId read 0 until set.
	 */
	public String getApk() {
		return apk;
	}

	public void setApk(String apk) {
		this.apk = apk;
	}

	public long getDlId() {
		return dlId;
	}

	public void setDlId(long dlId) {
		this.dlId = dlId;
	}

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public String getPos() {
		return pos;
	}

	public void setPos(String pos) {
		this.pos = pos;
	}

	public String getTn() {
		return tn;
	}

	public void setTn(String tn) {
		this.tn = tn;
	}

}
