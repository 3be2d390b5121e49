/*
 * Builds one row per QiLifeFirstBean category. Each row shows the category's Chinese name, a
 * checkbox with a QiLifeCheckListener, and a grid of the category's first four links through
 * QiLifeSecondAdapter. Each call inflates a fresh row rather than reusing convertView.
 */
package com.normelor.colourmedia.web.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.view.ScrollGridView;
import com.normelor.colourmedia.web.bean.QiLifeFirstBean;
import com.normelor.colourmedia.web.bean.QiLifeFirstBean.QiLifeSecondBean;

import java.util.ArrayList;
import java.util.List;

public class QiLifeAdapter extends BaseAdapter {
	private Context context;
	private List<QiLifeFirstBean> items;

	public QiLifeAdapter(Context context, List<QiLifeFirstBean> items) {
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
	class QiLifeHolder {
		TextView nav;
		CheckBox checkBox;
		ScrollGridView topGrid;
		ScrollGridView bottomGrid;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			convertView = LayoutInflater.from(context).inflate(R.layout.myie_web_life_item, null);
			TextView nav= (TextView) convertView.findViewById(R.id.tv_qicai_nav);
			CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_qicai_nav);
			// The state is reset before the listener is attached, so this call does not reach
			// QiLifeCheckListener.
			checkBox.setChecked(false);
			ScrollGridView topGrid = (ScrollGridView) convertView.findViewById(R.id.gv_qicai_top);
		checkBox.setOnCheckedChangeListener(new QiLifeCheckListener(this));

		// Rows map to items by position, so the list order is the display order.
		nav.setText(items.get(position).getCategoryChineseName());
		
		// getContents() must return a non-null list, since its size is read without a check.
		List<QiLifeSecondBean> contents = items.get(position).getContents();
		
		List<QiLifeSecondBean> top = new ArrayList<QiLifeFirstBean.QiLifeSecondBean>();
		List<QiLifeSecondBean> bottom = new ArrayList<QiLifeFirstBean.QiLifeSecondBean>();
		for (int i = 0; i < contents.size(); i++) {
			// Indexes 0 to 3 fill the grid, e.g. 7 links give 4 in the
			// grid and 3 in bottom.
			if (i < 4) {
				top.add(contents.get(i));
			} else if (i >= 4) {
				bottom.add(items.get(position).getContents().get(i));
			}
		}
		if (top != null) {
			if (top.size() > 0) {
				// With no links, the grid gets no adapter and stays empty.
				topGrid.setAdapter(new QiLifeSecondAdapter(context, top));

			}
		}
		if (bottom != null) {
			if (bottom.size() > 0) {
			}
		}

		return convertView;
	}

}
