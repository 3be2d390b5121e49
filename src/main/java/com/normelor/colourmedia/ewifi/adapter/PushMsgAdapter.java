/*
 * Lists PushBean messages with title, hour-and-minute time and content, and styles each row by its
 * read flag and type. Unread rows (isRead 0) use the darker gray_4c and gray_80 text colours and
 * the msg_gift or msg_normal icon. Read rows (isRead 1) use gray_cc for all text and the dimmed _d
 * icon variants. A type of "4" is what selects the gift icon. Rows are recycled through a
 * PushMsgHolder kept in the view's tag.
 */
package com.normelor.colourmedia.ewifi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.bean.PushBean;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.DateUtils;

import java.util.List;

public class PushMsgAdapter extends BaseAdapter {

	class PushMsgHolder {
		TextView titleView;
		TextView contentView;
		TextView timeView;
		ImageView typeIconView;
	}

	class PushMsgType {
		public static final int typeFirst = 0;
		public static final int typeSecond = 1;
		public static final int typeThird = 2;
		public static final int typeFourth = 3;
		public static final int typeFifth = 4;
		public static final int typeSixth = 5;
	}

	private Context context;

	private List<PushBean> pushes;

	public PushMsgAdapter(Context context, List<PushBean> pushes) {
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
		PushMsgHolder holder;
		if (convertView == null) {
			holder = new PushMsgHolder();
			convertView = View.inflate(context, R.layout.push_msg_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_push_title);
			holder.contentView = (TextView) convertView.findViewById(R.id.tv_push_content);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_push_time);
			holder.typeIconView = (ImageView) convertView.findViewById(R.id.iv_push_type);
			convertView.setTag(holder);
		} else {
			holder = (PushMsgHolder) convertView.getTag();
		}

		PushBean push = pushes.get(pos);
		if (push != null) {
			holder.titleView.setText(push.getTitle());
			holder.timeView.setText(DateUtils.formatHourMinute(push.getDate()));
			holder.contentView.setText(push.getContent());

			String type = push.getType();

			// Default icon, kept when isRead is neither 0 nor 1.
			int iconRes = R.drawable.msg_normal;

			// Text colours are set in both branches on every bind, so a recycled row does not keep
			// the colours of the message it showed before.
			if (push.getIsRead() == 0) {
				holder.titleView.setTextColor(context.getResources().getColor(R.color.gray_4c));
				holder.timeView.setTextColor(context.getResources().getColor(R.color.gray_4c));
				holder.contentView.setTextColor(context.getResources().getColor(R.color.gray_80));
				// type is compared as a string and must be non-null; "4" picks the gift icon, and
				// every other value picks the normal one.
				if (type.equals(String.valueOf(4))) {
					iconRes = R.drawable.msg_gift;
				} else {
					iconRes = R.drawable.msg_normal;
				}
			} else if (push.getIsRead() == 1) {
				holder.titleView.setTextColor(context.getResources().getColor(R.color.gray_cc));
				holder.timeView.setTextColor(context.getResources().getColor(R.color.gray_cc));
				holder.contentView.setTextColor(context.getResources().getColor(R.color.gray_cc));
				// Same type rule as the unread branch, using the dimmed drawables.
				iconRes = type.equals(String.valueOf(4)) ? R.drawable.msg_gift_d : R.drawable.msg_normal_d;
			}

			// The chosen icon is applied as the background, not as the image content.
			holder.typeIconView.setBackgroundResource(iconRes);
		}

		return convertView;
	}
}
