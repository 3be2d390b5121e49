/*
 * Fills function entries from maps that hold an "image" drawable resource id and a "str" label,
 * with one exception at position 3. That row shows the image at imageUrl through the universal
 * image loader, with options built around the user_photo drawable. When imageUrl is empty, it
 * falls back to the map's drawable like every other row. Rows are recycled through a
 * MainFunctionHolder stored as the view's tag.
 */
package com.normelor.colourmedia.ewifi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.ImageOptionsFactory;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class MainFunctionAdapter extends BaseAdapter {

	class MainFunctionHolder {
		ImageView iconView;
		TextView labelView;
	}

	private Context context;
	/**
	 * Each map must hold an Integer under "image" and a String under "str", because getView casts
	 * both values.
	 */
	private List<Map> items;
	private String imageUrl;
	private ImageLoader imageLoader;

	public MainFunctionAdapter(Context context, List<Map> items,
			String imageUrl, ImageLoader imageLoader) {
		this.context = context;
		this.items = items;
		this.imageUrl = imageUrl;
		this.imageLoader = imageLoader;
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MainFunctionHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_main_function,
					null);
			holder = new MainFunctionHolder();
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.channel_item_front_iv);
			holder.labelView = (TextView) convertView
					.findViewById(R.id.channel_item_tv);
			convertView.setTag(holder);
		} else {
			holder = (MainFunctionHolder) convertView.getTag();
		}

		// Position 3 is the only row whose icon can come from a URL.
		if (position == 3) {
			// imageUrl must be non-null here; an empty string selects the local drawable instead
			// of a download.
			if (!imageUrl.equals("")) {
				imageLoader.displayImage(imageUrl, holder.iconView,
						ImageOptionsFactory.createOptions(R.drawable.user_photo));
			} else {
				holder.iconView.setBackgroundResource((Integer) items.get(
						position).get("image"));
			}
			holder.labelView.setText((String) items.get(position).get("str"));
		} else {
			holder.iconView.setBackgroundResource((Integer) items.get(position)
					.get("image"));
			holder.labelView.setText((String) items.get(position).get("str"));
		}

		return convertView;
	}

}
