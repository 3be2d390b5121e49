/*
 * Lists pushed news items grouped by day. Each row shows title and content, and a month-day date
 * header only when its date differs from the row above. A separator line and link text appear only
 * for items that carry a message URL. Rows are reused through a PushNewsHolder stored as the
 * view's tag, and every visible property is set on each bind so recycled rows show nothing left
 * over.
 */
package com.normelor.colourmedia.ewifi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.bean.PushBean;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.DateUtils;

import java.util.List;

public class PushNewsAdapter extends BaseAdapter {

	class PushNewsHolder {
		TextView titleView;
		TextView contentView;
		TextView dateView;
		TextView lineView;
		TextView urlView;
		LinearLayout linkLayout;
	}

	private Context context;

	private List<PushBean> pushes;

	public PushNewsAdapter(Context context, List<PushBean> pushes) {
		this.context = context;
		this.pushes = pushes;
	}

	@Override
	public int getCount() {
		return pushes.size();
	}

	@Override
	public Object getItem(int pos) {
		return pushes.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup aroup) {
		PushNewsHolder holder;
		if (convertView == null) {
			holder = new PushNewsHolder();
			convertView = View.inflate(context, R.layout.news_push_msg_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.push_news_title);
			holder.contentView = (TextView) convertView.findViewById(R.id.push_news_content);
			holder.dateView = (TextView) convertView.findViewById(R.id.push_news_date);
			holder.lineView = (TextView) convertView.findViewById(R.id.tv_push_line);
			holder.urlView = (TextView) convertView.findViewById(R.id.tv_push_url);
			convertView.setTag(holder);
		} else {
			holder = (PushNewsHolder) convertView.getTag();
		}

		// The formatted date is compared with the previous item's, so the grouping depends on the
		// list being ordered by date.
		String date = DateUtils.formatChineseMonthDay(pushes.get(pos).getDate());

		// 与上一条同一天时不重复显示日期
		if (pos != 0 && date.equals(DateUtils.formatChineseMonthDay(pushes.get(pos - 1).getDate()))) {
			// For two same-day items at positions 4 and 5, row 5 hides its header; if another
			// day's item sat between them, both would show it.
			holder.dateView.setVisibility(View.GONE);
		} else {
			holder.dateView.setVisibility(View.VISIBLE);
			holder.dateView.setText(DateUtils.formatChineseMonthDay(pushes.get(pos).getDate()));
		}

		holder.titleView.setText(pushes.get(pos).getTitle());
		holder.contentView.setText(pushes.get(pos).getContent());

		// TextUtils.isEmpty treats null and "" alike, so either one hides the line and the link.
		if (!TextUtils.isEmpty(pushes.get(pos).getMsgurl())) {
			holder.lineView.setVisibility(View.VISIBLE);
			holder.urlView.setVisibility(View.VISIBLE);
		} else {
			holder.lineView.setVisibility(View.GONE);
			holder.urlView.setVisibility(View.GONE);
		}
		// Colours are applied on every bind so recycled rows always match.
		holder.dateView.setTextColor(context.getResources().getColor(R.color.gray_4c));
		holder.contentView.setTextColor(context.getResources().getColor(R.color.gray_80));
		return convertView;
	}
}
