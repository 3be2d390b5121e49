/*
 * Lists hot-search entries, one row per IconLinkBean, showing its link name and link path. Rows
 * use the holder pattern: a new row caches its two TextViews in its tag, and a recycled row reads
 * them back before being rebound.
 */
package com.normelor.colourmedia.web.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.web.bean.WebBean.IconLinkBean;

import java.util.List;

public class HotSearchAdapter extends BaseAdapter {
	private Context context;
	private List<IconLinkBean> items;

	public HotSearchAdapter(Context context,List<IconLinkBean> items) {
		// Keeps the caller's list itself, not a copy.
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds a row's views so rebinding skips findViewById.
	 */
	class HotSearchHolder {
		TextView hotWord;
		TextView url;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HotSearchHolder holder = null;
		if (convertView == null) {
			holder = new HotSearchHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.myie_hotsearch_item, null);
			holder.hotWord = (TextView) convertView.findViewById(R.id.tv_web_hot_word);
			holder.url = (TextView) convertView.findViewById(R.id.tv_web_hot_url);
			convertView.setTag(holder);
		}else {
			holder = (HotSearchHolder) convertView.getTag();
		}
		// Both fields are set on every call, so a recycled row shows only this item's text.
		holder.hotWord.setText(items.get(position).getLinkName());
		holder.url.setText(items.get(position).getLinkPath());
		return convertView;
	}

}
