/*
 * Shows user-centre rows from three parallel arrays of icons, titles and values that the caller
 * supplies, with the row count taken from icons. Each row's value text is chosen case by case. A
 * row whose value equals SPECIAL_VALUE gets flowText prefixed, and the row titled
 * UPGRADE_LATEST_TEXT is blanked unless the "has_version" preference is true. Other rows show
 * their value as is. setFlowText changes the prefix and redraws the list.
 */
package com.normelor.colourmedia.ewifi.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.users.api.UserManager;

/**
 * 用户中心列表适配器
 */
public class UserSettingAdapter extends BaseAdapter {

	private Context context;
	private Drawable[] icons;
	private String[] titles;
	private String[] values;
	/**
	 * Marks the row whose value text is prefixed with flowText.
	 */
	private static final String SPECIAL_VALUE = "石榴";
	/**
	 * Set only through setFlowText, which also redraws the rows.
	 */
	private String flowText;
	private static final String UPGRADE_LATEST_TEXT = "升级最新版";

	public UserSettingAdapter(Context context, Drawable[] icons,
			String[] titles, String[] values) {
		this.context = context;
		this.icons = icons;
		this.titles = titles;
		this.values = values;
	}

	@Override
	public int getCount() {
		// A null icons array gives an empty list; titles and values must be at least as long as
		// icons.
		return icons == null ? 0 : icons.length;
	}

	@Override
	public Object getItem(int arg0) {
		return icons[arg0];
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	class UserSettingHolder {
		ImageView iconView;
		ImageView arrowView;
		TextView titleView;
		TextView flowView;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup aroup) {
		UserSettingHolder holder;
		if (convertView == null) {
			holder = new UserSettingHolder();
			convertView = View.inflate(context,
					R.layout.aactivity_item_user_setting, null);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.iv_user_download);
			holder.arrowView = (ImageView) convertView
					.findViewById(R.id.btn_left_set);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.iv_setting_down);
			holder.flowView = (TextView) convertView
					.findViewById(R.id.tv_user_flow);
			convertView.setTag(holder);
		} else {
			holder = (UserSettingHolder) convertView.getTag();
		}
		holder.arrowView.setBackgroundResource(R.drawable.user_arrows);
		holder.iconView.setBackgroundDrawable(icons[pos]);
		holder.titleView.setText(titles[pos]);
		// The preference is read on every bind, so a change shows on the next redraw.
		boolean hasVersion = PrefsUtils.getBoolean2(context, "has_version",
				false);
		// values[pos] must be non-null for this comparison.
		if (values[pos].equals(SPECIAL_VALUE)) {
			holder.flowView.setText(flowText + values[pos]);
		} else if (titles[pos].equals(UPGRADE_LATEST_TEXT) && !hasVersion) {
			holder.flowView.setText("");
		} else {
			holder.flowView.setText(values[pos]);
		}

		return convertView;
	}

	public void setFlowText(String flowText) {
		// When no user is logged in, "0" is stored whatever the argument was.
		if (!UserManager.getInstance().isUserLogin(context)) {
			flowText = "0";
		}
		this.flowText = flowText;
		notifyDataSetChanged();
	}
}
