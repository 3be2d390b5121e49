/*
 * Groups traffic figures: a raw Data string, today's and this month's totals as text, and a list
 * of FlowInfoBean entries. All of them are stored and returned unchanged, and the list may be null
 * until set.
 */
package com.normelor.colourmedia.ewifi.bean;

import java.util.List;

public class FlowDataBean {
	/** 当日流量数据 */
	private String Data;
	/** 当天总流量 */
	private String today;
	/** 当月总流量 */
	private String alldata;
	private List<FlowInfoBean> list;

	public String getData() {
		return Data;
	}

	public void setData(String data) {
		Data = data;
	}

	public String getToday() {
		return today;
	}

	public void setToday(String today) {
		this.today = today;
	}

	public String getAlldata() {
		return alldata;
	}

	public void setAlldata(String alldata) {
		this.alldata = alldata;
	}

	public List<FlowInfoBean> getList() {
		return list;
	}

	public void setList(List<FlowInfoBean> list) {
		this.list = list;
	}

}
