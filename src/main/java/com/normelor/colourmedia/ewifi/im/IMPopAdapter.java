/*
 * Supplies a popup list of two fixed entries, each an icon and a text label, inflating
 * shop_pop_item rows and reusing them through a ViewHolder kept in each row's tag.
 */
package com.normelor.colourmedia.ewifi.im;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;

public class IMPopAdapter extends BaseAdapter {
	private Context context;
	/**
	 * imageRes and string are parallel arrays and must keep the same length, because getCount
	 * reads only imageRes while getView indexes both.
	 */
	private int[] imageRes = {R.drawable.contacts_friend,
			R.drawable.other_friend};
	private String[] string = {"添加通讯录好友", "邀请其它好友"};

	public IMPopAdapter() {
		
	}
	public IMPopAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return imageRes.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the drawable resource id, not the label.
		return imageRes[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflated with no parent, so the layout params on the XML root view are not applied
			// to the row.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shop_pop_item, null);
			holder = new ViewHolder();
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.iv_shop_menu_item);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_shop_menu_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.iconView.setBackgroundResource(imageRes[position]);
		holder.titleView.setText(string[position]);

		return convertView;
	}

	class ViewHolder {
		ImageView iconView;
		TextView titleView;
	}

}
