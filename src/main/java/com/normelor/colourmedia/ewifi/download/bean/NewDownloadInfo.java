/*
 * Holds one download's record: its DownloadManager id, the tracking values taken from the link,
 * the saved file name in apk, the query-free url, a title, an image and a state. DownloadHelper
 * fills one for each in-progress download with state 1, stores it in DownloadRecordDb, and reads
 * it back by id to install the finished file; toString prints every field on one line.
 */
package com.normelor.colourmedia.ewifi.download.bean;

public class NewDownloadInfo {
	long dlId;
	int appId;
	String tn;
	String pos;
	String apk;
	String url;
	String videoTitle;
	int state;
	String image;
	@Override
	public String toString() {
		return "NewDownloadInfo [dlId=" + dlId + ", appId=" + appId + ", tn="
				+ tn + ", pos=" + pos + ", apk=" + apk + ", url=" + url
				+ ", videoTitle=" + videoTitle + ", state=" + state +", image=" + image + "]";
	}	
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public String getVideoTitle() {
		return videoTitle;
	}
	public void setVideoTitle(String videoTitle) {
		this.videoTitle = videoTitle;
	}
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
