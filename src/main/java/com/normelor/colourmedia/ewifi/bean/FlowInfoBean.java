package com.normelor.colourmedia.ewifi.bean;

import java.util.List;

/**
 * One row of the month's flow list: the amounts in MB (one value: got when positive, used when
 * negative; two values: got and used) and the time they belong to.
 */
public class FlowInfoBean {
	private List<Double> content;
	private String time;

	public List<Double> getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}
}
