/*
 * Holds an id, a path and a list of LifeBean advertisement records, each with a title, image,
 * path, source, price text and an integer weight. LifeBean is a non-static inner class, so its
 * instances need an enclosing WebLifeBean, yet its toString uses only its own fields.
 */
package com.normelor.colourmedia.web.bean;

import java.util.List;

public class WebLifeBean {
	/**
	 * Unlike the id in AutoListBean, this id is a String and is kept as text.
	 */
	private String id;
	private String path;
	private List<LifeBean> contents;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public List<LifeBean> getContents() {
		return contents;
	}
	public void setContents(List<LifeBean> contents) {
		this.contents = contents;
	}
	@Override
	public String toString() {
		// A null contents list prints as "contents=null"; otherwise each LifeBean is printed
		// through its own toString.
		return "WebLifeBean [id=" + id + ", path=" + path + ", contents="
				+ contents + "]";
	}
	public class LifeBean{
		private String advtiseId;
		private String advtiseTitle;
		private String advtiseImg;
		private String advtisePath;
		private String advtiseSource;
		/**
		 * The price is stored as text, so this class does no numeric parsing or formatting of it.
		 */
		private String advtisePrice;
		/**
		 * If never set, this int stays 0, and toString prints 0 rather than null.
		 */
		private int adWeight;
		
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
		
		public String getAdvtiseSource() {
			return advtiseSource;
		}
		public void setAdvtiseSource(String advtiseSource) {
			this.advtiseSource = advtiseSource;
		}
		public String getAdvtisePrice() {
			return advtisePrice;
		}
		public void setAdvtisePrice(String advtisePrice) {
			this.advtisePrice = advtisePrice;
		}
		public int getAdWeight() {
			return adWeight;
		}
		public void setAdWeight(int adWeight) {
			this.adWeight = adWeight;
		}
		@Override
		public String toString() {
			return "LifeBean [advtiseId=" + advtiseId + ", advtiseTitle="
					+ advtiseTitle + ", advtiseImg=" + advtiseImg
					+ ", advtisePath=" + advtisePath + ", advtiseSource="
					+ advtiseSource + ", advtisePrice=" + advtisePrice
					+ ", adWeight=" + adWeight + "]";
		}
		
	}
}
