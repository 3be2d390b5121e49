package com.normelor.colourmedia.funny.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.bean.ArticlesBean;

import java.util.List;

/**
 * 好玩的：笑话列表，每行一条笑话的文字
 */
public class FunnyJokeAdapter extends BaseAdapter {
	private Activity activity;
	private List<ArticlesBean> contents;
	private ListView listView;

	public FunnyJokeAdapter(Activity activity, List<ArticlesBean> contents, ListView listView) {
		this.activity = activity;
		this.contents = contents;
		this.listView = listView;
	}

	@Override
	public int getCount() {
		return contents == null ? 0 : contents.size();
	}

	@Override
	public Object getItem(int position) {
		return contents.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = new TextView(activity);
			textView.setPadding(20, 20, 20, 20);
			textView.setTextSize(15);
			textView.setTextColor(0xFF333333);
		}
		textView.setText(contents.get(position).getDescription());
		return textView;
	}
}
