/*
 * Fills a grid with link entries, each showing a QiLifeSecondBean's link name and link path. Both
 * grids in QiLifeExpandableAdapter and the top grid in QiLifeAdapter use it with a slice of a
 * category's links. So position here indexes that slice, not the category's full list. Views are
 * recycled through a holder kept in the tag.
 */
package com.normelor.colourmedia.web.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.web.bean.QiLifeFirstBean.QiLifeSecondBean;

import java.util.List;

public class QiLifeSecondAdapter extends BaseAdapter {
	private Context context;
	private List<QiLifeSecondBean> items;

	public QiLifeSecondAdapter(Context context, List<QiLifeSecondBean> items) {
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

	class QiLifeSecondHolder {
		TextView name;
		TextView url;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		QiLifeSecondHolder holder = null;
		if (convertView == null) {
			holder = new QiLifeSecondHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.myie_qi_second_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.tv_web_life_name);
			holder.url = (TextView) convertView.findViewById(R.id.tv_web_life_url);
			convertView.setTag(holder);
		}else {
			holder = (QiLifeSecondHolder) convertView.getTag();
		}
		// Both texts are rebound on every call, so a recycled cell shows only this entry.
		holder.name.setText(items.get(position).getLinkName());
		holder.url.setText(items.get(position).getLinkPath());
		return convertView;
	}

}
