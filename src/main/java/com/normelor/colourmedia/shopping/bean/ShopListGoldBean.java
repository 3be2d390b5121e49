/*
 * Plain holder for an integer return code and a list of ShopConsumeBean records; the setters store
 * the given references as they are, and toString nests each record's own text.
 */
package com.normelor.colourmedia.shopping.bean;

import java.util.List;

public class ShopListGoldBean {
	private int ReturnCode;
	private List<ShopConsumeBean> Contents;
	public int getReturnCode() {
		return ReturnCode;
	}
	public void setReturnCode(int returnCode) {
		ReturnCode = returnCode;
	}
	public List<ShopConsumeBean> getContents() {
		return Contents;
	}
	public void setContents(List<ShopConsumeBean> contents) {
		Contents = contents;
	}
	@Override
	public String toString() {
		return "ShopListGoldBean [ReturnCode=" + ReturnCode + ", Contents="
				+ Contents + "]";
	}

}
