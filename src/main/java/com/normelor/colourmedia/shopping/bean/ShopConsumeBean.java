/*
 * Holds one consume record: an integer return code, a time string and a list of ShopGoldBean
 * entries, each with a name and an ext_price kept as a string. ShopGoldBean is a non-static inner
 * class, so each instance belongs to an enclosing ShopConsumeBean. ShopListGoldBean wraps lists of
 * these records, and ShopGoldList groups ShopGoldBean entries under a title.
 */
package com.normelor.colourmedia.shopping.bean;

import java.util.List;

public class ShopConsumeBean {
	private int ReturnCode;
	private String time;
	private List<ShopGoldBean> content;
	public int getReturnCode() {
		return ReturnCode;
	}
	public void setReturnCode(int returnCode) {
		ReturnCode = returnCode;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public List<ShopGoldBean> getContent() {
		return content;
	}
	public void setContent(List<ShopGoldBean> content) {
		this.content = content;
	}
	
	 @Override
	    public String toString() {
		 	// ReturnCode is left out of this text; only time and the entries' own toString output
		 	// appear.
		 	return "ShopConsumeBean [time=" + time + ", content=" + content
					+ "]";
	      
	    }

	public class ShopGoldBean {
		private String name;
		private String ext_price;
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getExt_price() {
			return ext_price;
		}
		public void setExt_price(String ext_price) {
			this.ext_price = ext_price;
		}
		@Override
		public String toString() {
			return "ShopGoldBean [name=" + name + ", ext_price=" + ext_price
					+ "]";
		}
	}
}
