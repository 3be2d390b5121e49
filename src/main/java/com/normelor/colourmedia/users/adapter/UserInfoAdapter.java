/*
 * Lists labelled user-profile rows, pairing each name with a value chosen at construction, either
 * from stored preferences or from fixed binding labels, depending on type. getView then colours,
 * fills and shows each row by position from names, keys and values, so all three must cover every
 * position below names.length. Row colour also reads the isWeixinLogin preference on each bind.
 */
package com.normelor.colourmedia.users.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

public class UserInfoAdapter extends BaseAdapter {

	private Context context;
	private String[] names;
	private String[] keys;
	private List<String> values;
	private int type;
	/**
	 * Default texts by row position, eight entries, used as preference fallbacks and when a value
	 * is empty.
	 */
	private int[] titleResIds = new int[] { R.string.user_datum_nickname_hint,
			R.string.user_datum_lv, R.string.user_datum_ww,
			R.string.user_datum_gender_w, R.string.user_datum_birthday_hint,
			R.string.user_datum_email_hint, R.string.user_gps,
			R.string.user_datum_intro_hint };

	/**
	 * Names and keys are empty, so the loop adds nothing and getCount returns 0.
	 */
	public UserInfoAdapter(Context context) {
		this.context = context;
		this.names = new String[0];
		this.keys = new String[0];
		values = new ArrayList<String>();
		for (int i = 0; i < keys.length; i++) {
			values.add(PrefsUtils.getString2(context, keys[i], context
					.getResources().getString(titleResIds[i])));
		}
	}

	public UserInfoAdapter(Context context, int type, String[] names,
			String[] keys) {
		this.context = context;
		this.type = type;
		this.names = names;
		this.keys = keys;
		values = new ArrayList<String>();
		// Type 1 reads one preference per key, so keys may hold at most eight entries. Types 2 to
		// 4 always add three values, mixing the first key's stored value with fixed labels. Any
		// other type leaves values empty.
		switch (type) {
		case 1:
			for (int i = 0; i < keys.length; i++) {
				values.add(PrefsUtils.getString2(context, keys[i], context
						.getResources().getString(titleResIds[i])));
			}
			break;
		case 2:
			values.add(PrefsUtils.getString2(context, keys[0], context
					.getResources().getString(titleResIds[0])));
			values.add("点击绑定");
			values.add(" ");
			break;
		case 3:
			values.add("点击绑定");
			values.add("已绑定");
			values.add(" ");
			break;
		case 4:
			values.add(PrefsUtils.getString2(context, keys[0], context
					.getResources().getString(titleResIds[0])));
			values.add("已绑定");
			values.add(" ");
			break;
		}

	}

	public void refresh() {
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserInfoViewHolder holder;
		if (convertView == null) {
			holder = new UserInfoViewHolder();
			convertView = View.inflate(context, R.layout.user_info_item, null);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.tv_user_info_item);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_user_info_name);

			holder.levelLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_user_info_level);
			holder.levelView = (TextView) convertView
					.findViewById(R.id.iv_user_info_level);

			convertView.setTag(holder);
		} else {
			holder = (UserInfoViewHolder) convertView.getTag();
		}

		// Position 3 turns red only while its value still equals the user_gps default text; the
		// type switch below may override this colour.
		if (position == 3
				&& this.context.getResources()
						.getString(R.string.user_gps)
						.equals(values.get(position))) {
			holder.nameView.setTextColor(this.context.getResources().getColor(
					R.color.red_ore));
		} else {
			holder.nameView.setTextColor(this.context.getResources().getColor(
					R.color.gray_80));
		}

		// 提示文字
		switch (type) {
		case 1:
			holder.nameView.setTextColor(this.context.getResources().getColor(
					R.color.gray_80));
			break;
		default:
			Boolean weixinLogin = PrefsUtils.getBoolean2(context,
					"isWeixinLogin", false);
			if (position == 0) {
				holder.nameView.setTextColor(this.context.getResources()
						.getColor(R.color.red_ore));
			}
			if (weixinLogin) {
				if (position == 1) {
					holder.nameView.setTextColor(this.context.getResources()
							.getColor(R.color.red_ore));
				}
			}
			break;
		}

		holder.contentView.setText(names[position]);

		// A single space counts as non-empty, so the " " values of types 2 to 4 display blank
		// instead of falling back to a title resource.
		if ((values.get(position) != null) && values.get(position).length() > 0) {
			holder.nameView.setText(values.get(position));
		} else {
			holder.nameView.setText(this.context.getResources().getString(
					titleResIds[position]));
		}

		// The user_level row swaps the text view for the level block showing the same value. Other
		// rows restore the text view because a recycled row may have had it hidden.
		if (keys[position].equals("user_level")) { // 会员等级

			holder.levelLayout.setVisibility(View.VISIBLE);
			holder.nameView.setVisibility(View.GONE);

			holder.levelView.setText(values.get(position));
		
		} else {
			holder.levelLayout.setVisibility(View.GONE);
			holder.nameView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	class UserInfoViewHolder {
		TextView contentView;
		TextView nameView;
		/**
		 * 会员等级
		 */
		LinearLayout levelLayout;
		TextView levelView;

	}
}
