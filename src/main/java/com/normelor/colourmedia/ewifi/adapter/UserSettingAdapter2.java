/*
 * Feeds a list view with rows built from parallel arrays: each row has an icon, a title, an
 * optional subtitle and an optional red marker. Each row is inflated once and its child views are
 * cached in a holder stored as the row's tag, so a recycled row only has its content rebound.
 * setRedFlags swaps the marker array and triggers a redraw.
 */
package com.normelor.colourmedia.ewifi.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;

/**
 * 我的界面 的适配器
 * 
 */
public class UserSettingAdapter2 extends BaseAdapter {
	private String[] titles;
	private Drawable[] icons;
	private String[] subtitles;
	private boolean[] redFlags = null;
	private Context context;

	/**
	 * Builds an adapter without red markers, so every row's marker stays hidden until setRedFlags
	 * is called. Titles and subtitles are read at the same positions as icons, so they must be at
	 * least as long. Subtitles may be null, which hides that text in every row.
	 */
	public UserSettingAdapter2(Context context, String[] outTime,
			Drawable[] outMax, String[] inMax) {
		super();
		this.context = context;
		this.titles = outTime;
		this.icons = outMax;
		this.subtitles = inMax;
	}

	public UserSettingAdapter2(Context context, String[] outTime,
			Drawable[] outMax, String[] inMax, boolean[] redFlags) {
		super();
		this.context = context;
		this.titles = outTime;

		this.icons = outMax;
		this.subtitles = inMax;
		this.redFlags = redFlags;
	}

	public int getCount() {
		// The row count comes from the icon array alone: three icons give three rows, which read
		// titles[0] to titles[2].
		return icons.length;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * 获取封装好的每个item View
	 */
	public View getView(int position, View view, ViewGroup parent) {

		UserSettingHolder holder;

		if (view == null) {

			holder = new UserSettingHolder();

			LayoutInflater inflater = LayoutInflater.from(context);

			view = inflater.inflate(R.layout.aactivity_item_user_setting, null);

			holder.iconLeft = (ImageView) view
					.findViewById(R.id.btn_left_set);
			// icon
			holder.iconDownload = (ImageView) view
					.findViewById(R.id.iv_user_download);
			holder.iconRed = (ImageView) view
					.findViewById(R.id.iv_red);

			holder.textDown = (TextView) view
					.findViewById(R.id.iv_setting_down);
			holder.textFlow = (TextView) view
					.findViewById(R.id.tv_user_flow);

			view.setTag(holder);
		} else {
			holder = (UserSettingHolder) view.getTag();
		}

		holder.iconLeft.setBackgroundResource(R.drawable.user_arrows);
		holder.iconDownload.setBackgroundDrawable(icons[position]);
		holder.textDown.setText(titles[position]);

		if (subtitles != null) {
			holder.textFlow.setVisibility(View.VISIBLE);
			holder.textFlow.setText(subtitles[position]);
		} else {
			holder.textFlow.setVisibility(View.GONE);
		}

		// A null flag array hides the marker on every row. Otherwise flags[position] decides, so
		// the array must cover every row.
		if (redFlags != null && redFlags[position]) {
			holder.iconRed.setVisibility(View.VISIBLE);
		} else {
			holder.iconRed.setVisibility(View.GONE);
		}

		return view;
	}

	class UserSettingHolder {
		ImageView iconLeft;
		ImageView iconDownload;
		ImageView iconRed;
		TextView textDown;
		TextView textFlow;
	}
	
	public void setRedFlags(boolean[] redFlags) {
		this.redFlags = redFlags;
		notifyDataSetChanged();
	}

}
