/*
 * Shows a fixed four-row settings list, taking each row's title string resource and icon drawable
 * from two parallel arrays by position. Rows are recycled through a SettingListHolder kept as the
 * view's tag.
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

public class SettingListAdapter extends BaseAdapter {

	/**
	 * Defines the row order; getCount uses titles.length and getView indexes icons by the same
	 * position, so icons needs an entry for each title.
	 */
	private int[] titles = { R.string.setting_clean, R.string.setting_help, R.string.setting_mail, R.string.setting_about };

	/**
	 * All four rows use the same arrow drawable.
	 */
	private int[] icons = { R.drawable.user_arrows, R.drawable.user_arrows, R.drawable.user_arrows,
		R.drawable.user_arrows };

	class SettingListHolder {
		ImageView iconView;
		TextView titleView;
	}

	private Context context;

	public SettingListAdapter(Context context) {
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
		SettingListHolder holder;
		if (convertView == null) {
			holder = new SettingListHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.aactivity_item_setting, null);
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_setting_item);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_setting_item);
			convertView.setTag(holder);
		} else {
			holder = (SettingListHolder) convertView.getTag();
		}

		 // The icon goes in as a background resource and the title as a string resource id.
		 holder.iconView.setBackgroundResource(icons[pos]);
		 holder.titleView.setText(titles[pos]);
		return convertView;
	}
}
