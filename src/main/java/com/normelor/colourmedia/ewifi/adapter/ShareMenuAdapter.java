/*
 * Builds a share menu from two resource arrays: label strings from strings_share_menu and
 * drawables from images_share_menu, both read once in the constructor. When showAll is false, the
 * last icon entry is left out of the count, so the final menu item is never shown. Rows reuse the
 * channel_selects_item layout through a ShareMenuHolder tag.
 */
package com.normelor.colourmedia.ewifi.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;

public class ShareMenuAdapter extends BaseAdapter {

	private Context context;

	class ShareMenuHolder {
		ImageView iconView;
		TextView labelView;
	}

	private String[] labels;
	private Drawable[] icons;
	private boolean showAll;

	@SuppressWarnings("deprecation")
	public ShareMenuAdapter(Context context, boolean showAll) {
		this.context = context;
		this.showAll = showAll;

		labels = context.getResources().getStringArray(R.array.strings_share_menu);

		// The TypedArray is copied into a plain Drawable array before it is recycled, because its
		// values cannot be read after recycle.
		TypedArray ta = context.getResources().obtainTypedArray(R.array.images_share_menu);
		
		icons = new Drawable[ta.length()];
		for(int i = 0; i < ta.length(); i++){
			icons[i] = ta.getDrawable(i);
		}
		ta.recycle();
	}

	@Override
	public int getCount() {
		// The count comes from icons: 6 icons give 6 rows with showAll and 5 without, and labels
		// must be at least that long.
		return showAll ? icons.length : icons.length - 1;
	}

	@Override
	public Object getItem(int arg0) {
		return icons[arg0];
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup aroup) {
		ShareMenuHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.channel_selects_item, null);
			holder = new ShareMenuHolder();
			holder.iconView = (ImageView) convertView.findViewById(R.id.channel_item_front_iv);
			holder.labelView = (TextView) convertView.findViewById(R.id.channel_item_tv);
			convertView.setTag(holder);
		} else {
			holder = (ShareMenuHolder) convertView.getTag();
		}
		holder.iconView.setImageDrawable(icons[pos]);
		holder.labelView.setText(labels[pos]);

		return convertView;
	}

}
