package com.normelor.colourmedia.shopping.bean;

import java.io.Serializable;
import java.util.List;

public class ShopListGoodBean{
	private int ReturnCode;
	private List<ShopGoodsBean> Contents;

	public int getReturnCode() {
		return ReturnCode;
	}

	public void setReturnCode(int returnCode) {
		ReturnCode = returnCode;
	}

	public List<ShopGoodsBean> getContents() {
		return Contents;
	}

	public void setContents(List<ShopGoodsBean> contents) {
		Contents = contents;
	}
	
	@Override
	public String toString() {
		return "ShopListGoodBean [ReturnCode=" + ReturnCode
				+ ", Contents=" + Contents + "]";
	}


	public class ShopGoodsBean implements Serializable {
		private String name;
		private List<String> attachment;
		private int number;
		private int number_ervery;
		private int ext_price;
		private String  real_price;
		private int starttimefrom;
		private int starttimeto;
		private int starttimefrom_f;
		private int starttimeto_f;
		private String content;
		private String usecontent;
		private int extra;
		private int goodstatus;
		private String spec;
		private String serialID;
		private int tid;
		private String sid;
		private static final long serialVersionUID = 1L;

		public int getGoodstatus() {
			return goodstatus;
		}

		public void setGoodstatus(int goodstatus) {
			this.goodstatus = goodstatus;
		}

		public int getTid() {
			return tid;
		}

		public void setTid(int tid) {
			this.tid = tid;
		}

		public String getSid() {
			return sid;
		}

		public void setSid(String sid) {
			this.sid = sid;
		}

		public String getSerialID() {
			return serialID;
		}

		public void setSerialID(String serialID) {
			this.serialID = serialID;
		}

		public String getSpec() {
			return spec;
		}

		public void setSpec(String spec) {
			this.spec = spec;
		}

		/**
		 * @return the name
		 */
		public String getName() {
			return name;
		}

		/**
		 * @param name
		 *            the name to set
		 */
		public void setName(String name) {
			this.name = name;
		}

		/**
		 * @return the attachment
		 */
		public List<String> getAttachment() {
			return attachment;
		}

		/**
		 * @param attachment
		 *            the attachment to set
		 */
		public void setAttachment(List<String> attachment) {
			this.attachment = attachment;
		}

		/**
		 * @return the number
		 */
		public int getNumber() {
			return number;
		}

		/**
		 * @param number
		 *            the number to set
		 */
		public void setNumber(int number) {
			this.number = number;
		}

		/**
		 * @return the number_ervery
		 */
		public int getNumber_ervery() {
			return number_ervery;
		}

		/**
		 * @param number_ervery
		 *            the number_ervery to set
		 */
		public void setNumber_ervery(int number_ervery) {
			this.number_ervery = number_ervery;
		}

		/**
		 * @return the ext_price
		 */
		public int getExt_price() {
			return ext_price;
		}

		/**
		 * @param ext_price
		 *            the ext_price to set
		 */
		public void setExt_price(int ext_price) {
			this.ext_price = ext_price;
		}

		/**
		 * @return the real_price
		 */
		public String getReal_price() {
			return real_price;
		}

		/**
		 * @param real_price
		 *            the real_price to set
		 */
		public void setReal_price(String real_price) {
			this.real_price = real_price;
		}

		/**
		 * @return the starttimefrom
		 */
		public int getStarttimefrom() {
			return starttimefrom;
		}

		/**
		 * @param starttimefrom
		 *            the starttimefrom to set
		 */
		public void setStarttimefrom(int starttimefrom) {
			this.starttimefrom = starttimefrom;
		}

		/**
		 * @return the starttimeto
		 */
		public int getStarttimeto() {
			return starttimeto;
		}

		/**
		 * @param starttimeto
		 *            the starttimeto to set
		 */
		public void setStarttimeto(int starttimeto) {
			this.starttimeto = starttimeto;
		}

		/**
		 * @return the starttimefrom_f
		 */
		public int getStarttimefrom_f() {
			return starttimefrom_f;
		}

		/**
		 * @param starttimefrom_f
		 *            the starttimefrom_f to set
		 */
		public void setStarttimefrom_f(int starttimefrom_f) {
			this.starttimefrom_f = starttimefrom_f;
		}

		/**
		 * @return the starttimeto_f
		 */
		public int getStarttimeto_f() {
			return starttimeto_f;
		}

		/**
		 * @param starttimeto_f
		 *            the starttimeto_f to set
		 */
		public void setStarttimeto_f(int starttimeto_f) {
			this.starttimeto_f = starttimeto_f;
		}

		/**
		 * @return the content
		 */
		public String getContent() {
			return content;
		}

		/**
		 * @param content
		 *            the content to set
		 */
		public void setContent(String content) {
			this.content = content;
		}

		/**
		 * @return the usecontent
		 */
		public String getUsecontent() {
			return usecontent;
		}

		/**
		 * @param usecontent
		 *            the usecontent to set
		 */
		public void setUsecontent(String usecontent) {
			this.usecontent = usecontent;
		}

		/**
		 * @return the extra
		 */
		public int getExtra() {
			return extra;
		}

		/**
		 * @param extra
		 *            the extra to set
		 */
		public void setExtra(int extra) {
			this.extra = extra;
		}

		@Override
		public String toString() {
			return "ShopGoodsBean [name=" + name + ", attachment=" + attachment
					+ ", number=" + number + ", number_ervery=" + number_ervery
					+ ", ext_price=" + ext_price + ", real_price=" + real_price
					+ ", starttimefrom=" + starttimefrom + ", starttimeto="
					+ starttimeto + ", starttimefrom_f=" + starttimefrom_f
					+ ", starttimeto_f=" + starttimeto_f + ", content="
					+ content + ", extra=" + extra+", goodstatus="+goodstatus+", spec="+spec+", SerialID="+serialID+", tid="+tid+"]";
		}

	}
}
