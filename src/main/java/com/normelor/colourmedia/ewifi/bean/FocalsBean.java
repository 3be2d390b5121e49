/*
 * Describes one ad slot by its id, a path name and the list of ads shown in it, each ad being an
 * AdvtiseBean with image, link, weight, gold and display flags. Both classes are plain
 * serializable holders. The slot's toString prints its nested ads through the list, which calls
 * each AdvtiseBean's own toString.
 */
package com.normelor.colourmedia.ewifi.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 广告位实体类
 */
public class FocalsBean implements Serializable {
	private static final long serialVersionUID = -1012068451730059505L;
	/*** 广告位编号 */
	private String id;
	/*** 广告内容列表 */
	private List<AdvtiseBean> contents;
	/***广告位路径名*/
	private String path;
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<AdvtiseBean> getContents() {
		return contents;
	}

	public void setContents(List<AdvtiseBean> contents) {
		this.contents = contents;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * Labels in the output are Chinese field descriptions rather than field names; a null contents
	 * list prints as null.
	 */
	@Override
	public String toString() {
		return "广告位bean [广告位编号=" + id + ", 广告内容列表=" + contents + ", 广告位路径名="
				+ path + "]";
	}

	/**
	 * A non-static inner class, so every AdvtiseBean is bound to an enclosing FocalsBean and must
	 * be created through one (outer.new AdvtiseBean()); serializing it also writes that enclosing
	 * slot. With no serialVersionUID declared, the JVM derives one from the class shape, so any
	 * change to its fields or methods alters that id.
	 */
	public class AdvtiseBean implements Serializable {
		/***广告位编号*/
		private String advtiseId;
		/***广告名称*/
		private String advtiseTitle;
		/***广告内容编号*/
		private int contentId;
		/***广告类型*/
		private String type;
		/***权重*/
		private int weith;
		/***广告图片*/
		private String advtiseImg;
		/***广告路径*/
		private String advtisePath;
		/***显示的金币数量*/
		private String goldMoney;
		/***显示的位置*/
		private String showLocation;
		/***频道ID*/
		private int channelId;
		/***开发平台是否在游泳中显示*/
		private boolean isInnerSwimShow;
		/***编辑平台是否在游泳中显示*/
		private boolean isSouterSwimShow;
		
		

		/**
		 * The boolean fields carry an is prefix, so the accessors are isInnerSwimShow and
		 * setInnerSwimShow; both flags default to false.
		 */
		public boolean isInnerSwimShow() {
			return isInnerSwimShow;
		}

		public void setInnerSwimShow(boolean isInnerSwimShow) {
			this.isInnerSwimShow = isInnerSwimShow;
		}

		public boolean isSouterSwimShow() {
			return isSouterSwimShow;
		}

		public void setSouterSwimShow(boolean isSouterSwimShow) {
			this.isSouterSwimShow = isSouterSwimShow;
		}

		public int getChannelId() {
			return channelId;
		}

		public void setChannelId(int channelId) {
			this.channelId = channelId;
		}

		public String getShowLocation() {
			return showLocation;
		}

		public void setShowLocation(String showLocation) {
			this.showLocation = showLocation;
		}

		public String getGoldMoney() {
			return goldMoney;
		}

		public void setGoldMoney(String goldMoney) {
			this.goldMoney = goldMoney;
		}

		public String getAdvtiseId() {
			return advtiseId;
		}

		public void setAdvtiseId(String advtiseId) {
			this.advtiseId = advtiseId;
		}

		public String getAdvtiseTitle() {
			return advtiseTitle;
		}

		public void setAdvtiseTitle(String advtiseTitle) {
			this.advtiseTitle = advtiseTitle;
		}

		public int getContentId() {
			return contentId;
		}

		public void setContentId(int contentId) {
			this.contentId = contentId;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		/**
		 * The weight is an int that reads 0 when never set; nothing here bounds it.
		 */
		public int getWeith() {
			return weith;
		}

		public void setWeith(int weith) {
			this.weith = weith;
		}

		public String getAdvtiseImg() {
			return advtiseImg;
		}

		public void setAdvtiseImg(String advtiseImg) {
			this.advtiseImg = advtiseImg;
		}

		public String getAdvtisePath() {
			return advtisePath;
		}

		public void setAdvtisePath(String advtisePath) {
			this.advtisePath = advtisePath;
		}

		@Override
		public String toString() {
			return "AdvtiseBean [advtiseId=" + advtiseId + ", advtiseTitle="
					+ advtiseTitle + ", contentId=" + contentId + ", type="
					+ type + ", weith=" + weith + ", advtiseImg=" + advtiseImg
					+ ", advtisePath=" + advtisePath + ", goldMoney="
					+ goldMoney + ", showLocation=" + showLocation
					+ ", channelId=" + channelId + ", isInnerSwimShow="
					+ isInnerSwimShow + ", isSouterSwimShow="
					+ isSouterSwimShow + "]";
		}

	}
}
