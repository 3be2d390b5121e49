package com.normelor.colourmedia.web.bean;

import java.util.List;

/**
 * The "info" object of qicailife.json: the life list's categories.
 */
public class WebqilifeBean {
	private List<QiLifeFirstBean> contents;

	public List<QiLifeFirstBean> getContents() {
		return contents;
	}
}
