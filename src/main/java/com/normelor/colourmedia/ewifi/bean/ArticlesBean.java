/*
 * Carries one content item, an article or an installable application, as a flat set of string
 * fields plus a list of picture paths, and supports Java serialization. Every value is kept
 * exactly as given: setters store it, getters return it, and nothing is parsed or checked.
 * Numeric-looking fields such as gold amounts, sizes or download counts therefore stay as text and
 * read as null until set.
 */
package com.normelor.colourmedia.ewifi.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 文章的bean
 */
public class ArticlesBean implements Serializable {

	/**
	 * Fixed serialization id: keeping it unchanged lets older serialized instances still
	 * deserialize after compatible field changes, while altering it makes them fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -7671773350321862701L;
	/** 内容编号 */
	private String contentId;
	/** 内容标题 */
	private String contenTItitle;
	/** 内容子标题 */
	private String contentISubTitle;
	/** 内容分布路径 */
	private String contentIFilePath;
	/** 标题图路径 */
	private String titleImagePath;
	/** 媒体文件大小 */
	private String mediaFileSize;
	/** 媒体长度 */
	private String mediaLenth;
	/** 来源 */
	private String source;
	/** 下载的地址 */
	private String downLoadPath;
	/** 标签 */
	private String tag;
	/***应用类别*/
	private String applicationCategory;
	/***应用版本号*/
	private String applicationVersionCode;
	/***应用版本名称*/
	private String applicationVersionName;
	/***应用包名*/
	private String applicationPackageName;
	/***金币数*/
	private String goldMoney;
	/**显示的金币数量**/
	private String showGold;
	/***频道*/
	private String channelType;
	/***内容来源客户端*/
	private String clientType;
	/*下载次数*/
	private String downloadNum;
	/***获取金币来源*/
	private String goldMoneySource;
	/***应用描述*/
	private String description;
	/***应用描述图片*/
	private List<String> sectionalDrawings;
	

	public String getShowGold() {
		return showGold;
	}

	public void setShowGold(String showGold) {
		this.showGold = showGold;
	}

	public String getChannelType() {
		return channelType;
	}

	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}

	/**
	 * The version code is a string, so comparing versions needs numeric parsing by the caller;
	 * plain string comparison would rank 10 below 9.
	 */
	public String getApplicationVersionCode() {
		return applicationVersionCode;
	}

	public void setApplicationVersionCode(String applicationVersionCode) {
		this.applicationVersionCode = applicationVersionCode;
	}

	public String getApplicationVersionName() {
		return applicationVersionName;
	}

	public void setApplicationVersionName(String applicationVersionName) {
		this.applicationVersionName = applicationVersionName;
	}

	public String getApplicationPackageName() {
		return applicationPackageName;
	}

	public void setApplicationPackageName(String applicationPackageName) {
		this.applicationPackageName = applicationPackageName;
	}

	/**
	 * goldMoney is text, separate from showGold; a caller that needs a number must parse it and
	 * handle null or non-numeric values itself.
	 */
	public String getGoldMoney() {
		return goldMoney;
	}

	public void setGoldMoney(String goldMoney) {
		this.goldMoney = goldMoney;
	}

	public String getApplicationCategory() {
		return applicationCategory;
	}

	public void setApplicationCategory(String applicationCategory) {
		this.applicationCategory = applicationCategory;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getDownLoadPath() {
		return downLoadPath;
	}

	public void setDownLoadPath(String downLoadPath) {
		this.downLoadPath = downLoadPath;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	/**
	 * Accessor names follow the field spelling contenTItitle exactly, so any property-based
	 * mapping sees the property under that spelling.
	 */
	public String getContenTItitle() {
		return contenTItitle;
	}

	public void setContenTItitle(String contenTItitle) {
		this.contenTItitle = contenTItitle;
	}

	public String getContentISubTitle() {
		return contentISubTitle;
	}

	public void setContentISubTitle(String contentISubTitle) {
		this.contentISubTitle = contentISubTitle;
	}

	public String getContentIFilePath() {
		return contentIFilePath;
	}

	public void setContentIFilePath(String contentIFilePath) {
		this.contentIFilePath = contentIFilePath;
	}

	public String getTitleImagePath() {
		return titleImagePath;
	}

	public void setTitleImagePath(String titleImagePath) {
		this.titleImagePath = titleImagePath;
	}

	/**
	 * Size and length are free text with no unit enforced here; whatever string was set comes back
	 * unchanged.
	 */
	public String getMediaFileSize() {
		return mediaFileSize;
	}

	public void setMediaFileSize(String mediaFileSize) {
		this.mediaFileSize = mediaFileSize;
	}

	public String getMediaLenth() {
		return mediaLenth;
	}

	public void setMediaLenth(String mediaLenth) {
		this.mediaLenth = mediaLenth;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Returns the same list object that was set, not a copy, so changes made through it show up in
	 * this bean; it is null until set.
	 */
	public List<String> getSectionalDrawings() {
		return sectionalDrawings;
	}

	/**
	 * Stores the caller's list reference directly, so later changes the caller makes to that list
	 * also change this bean.
	 */
	public void setSectionalDrawings(List<String> sectionalDrawings) {
		this.sectionalDrawings = sectionalDrawings;
	}

	public String getClientType() {
		return clientType;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	/**
	 * The download count is kept as text, so an absent count reads as null, not zero.
	 */
	public String getDownloadNum() {
		return downloadNum;
	}

	public void setDownloadNum(String downloadNum) {
		this.downloadNum = downloadNum;
	}

	public String getGoldMoneySource() {
		return goldMoneySource;
	}

	public void setGoldMoneySource(String goldMoneySource) {
		this.goldMoneySource = goldMoneySource;
	}
	/**
	 * Lists every field in declaration order; null fields print as null, and sectionalDrawings
	 * prints through the list's own toString.
	 */
	@Override
	public String toString() {
		return "ArticlesBean [contentId=" + contentId + ", contenTItitle="
				+ contenTItitle + ", contentISubTitle=" + contentISubTitle
				+ ", contentIFilePath=" + contentIFilePath + ", titleImagePath="
				+ titleImagePath + ", mediaFileSize=" + mediaFileSize
				+ ", mediaLenth=" + mediaLenth + ", source=" + source
				+ ", downLoadPath=" + downLoadPath + ", tag=" + tag
				+ ", applicationCategory=" + applicationCategory
				+ ", applicationVersionCode=" + applicationVersionCode
				+ ", applicationVersionName=" + applicationVersionName
				+ ", applicationPackageName=" + applicationPackageName
				+ ", goldMoney=" + goldMoney +", showGold=" + showGold
				+ ", channelType=" + channelType + ", clientType=" + clientType
				+ ", downloadNum=" + downloadNum + ", goldMoneySource="
				+ goldMoneySource + ", description=" + description
				+ ", sectionalDrawings=" + sectionalDrawings + "]";
	}
	
}
