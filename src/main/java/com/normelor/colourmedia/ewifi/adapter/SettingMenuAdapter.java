/*
 * Shows a fixed five-row settings menu in the item_setting layout, taking each row's title string
 * resource and icon drawable from two parallel arrays by position. Rows are recycled through a
 * SettingMenuHolder kept as the view's tag.
 */
package com.normelor.colourmedia.ewifi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;

public class SettingMenuAdapter extends BaseAdapter {

	/**
	 * Defines the row order; getCount comes from this array, so icons must hold an entry for each
	 * index.
	 */
	private int[] titles = { R.string.setting_share, R.string.setting_mail, R.string.setting_update,
			R.string.setting_guide, R.string.setting_about };

	/**
	 * One drawable per title, in the same order, so entry 2 of each array belongs to the third
	 * row.
	 */
	private int[] icons = { R.drawable.right_share, R.drawable.right_talk, R.drawable.right_gengxin,
			R.drawable.right_zhinan, R.drawable.right_about };

	class SettingMenuHolder {
		ImageView iconView;
		TextView titleView;
	}

	private Context context;

	public SettingMenuAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup aroup) {
		SettingMenuHolder holder;
		if (convertView == null) {
			holder = new SettingMenuHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_setting, null);
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_setting_item);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_setting_item);
			convertView.setTag(holder);
		} else {
			holder = (SettingMenuHolder) convertView.getTag();
		}

		// Both values are indexed by the list position, which stays below titles.length.
		holder.iconView.setBackgroundResource(icons[pos]);
		holder.titleView.setText(titles[pos]);
		return convertView;
	}
}
