/*
 * Lists past search strings, one row each, with a history icon drawn at the left of the text. Rows
 * reuse a holder stored in the view tag, and each bind sets both the text and the icon.
 */
package com.normelor.colourmedia.web.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {

	private Context context;

	/**
	 * The constructor replaces this with its list. getCount reads that list's size, so it must not
	 * be null.
	 */
	private List<String> items = null;

	public SearchHistoryAdapter(Context context, List<String> items) {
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

	class SearchHistoryHolder {
		TextView name;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchHistoryHolder holder = null;
		if (convertView == null) {
			holder = new SearchHistoryHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.web_search_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.bus_history_name);
			convertView.setTag(holder);
		} else {
			holder = (SearchHistoryHolder) convertView.getTag();
		}
		holder.name.setText(items.get(position));
		// The drawable is fetched from resources on each bind and set at the left with its
		// intrinsic size, so a recycled row always shows it.
		Drawable imgNoSelect=context.getResources().getDrawable(R.drawable.web_history);
		holder.name.setCompoundDrawablesWithIntrinsicBounds(imgNoSelect, null, null,
				null);
		return convertView;
	}

}
