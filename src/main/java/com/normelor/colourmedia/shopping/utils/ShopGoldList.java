/*
 * Flattens one titled section for a list adapter: position 0 is the title string and later
 * positions are the added entries shifted by one. With two entries, getCount returns 3 and
 * getItem(2) returns the second entry.
 */
package com.normelor.colourmedia.shopping.utils;

import com.normelor.colourmedia.shopping.bean.ShopConsumeBean;

import java.util.ArrayList;
import java.util.List;

public class ShopGoldList {
	private String title;
	private List<ShopConsumeBean.ShopGoldBean> items = new ArrayList<ShopConsumeBean.ShopGoldBean>();

	public ShopGoldList(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void addItem(ShopConsumeBean.ShopGoldBean bean) {
		items.add(bean);
	}

	public Object getItem(int position) {
		return position == 0 ? title : items.get(position - 1);
	}

	public int getCount() {
		return items.size() + 1;
	}
}
