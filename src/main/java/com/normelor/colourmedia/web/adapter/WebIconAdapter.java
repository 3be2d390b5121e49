/*
 * Lists web links, each row showing an icon, the link name and the link path. An icon string that
 * exactly names an R.drawable field is shown from resources. Any other non-null string is resolved
 * by ApiUrls and loaded by ImageHelper on the shared RequestQueue. Rows are recycled through a
 * holder kept in the view tag.
 */
package com.normelor.colourmedia.web.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.httpapi.ApiUrls;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.ImageHelper;
import com.normelor.colourmedia.web.bean.WebBean.IconLinkBean;
import com.android.volley.RequestQueue;

import java.lang.reflect.Field;
import java.util.List;

public class WebIconAdapter extends BaseAdapter {
	private Context context;
	List<IconLinkBean> items;
	private RequestQueue requestQueue;

	public WebIconAdapter(Context context,List<IconLinkBean> items, RequestQueue requestQueue) {
		this.context = context;
		this.items = items;
		this.requestQueue = requestQueue;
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

	class WebIconHolder {
		ImageView icon;
		TextView name;
		TextView url;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WebIconHolder holder = null;
		if (convertView == null) {
			holder = new WebIconHolder();
			convertView = View.inflate(context, R.layout.myie_web_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_web_icon);
			holder.name = (TextView) convertView.findViewById(R.id.tv_web_name);
			holder.url = (TextView) convertView.findViewById(R.id.tv_web_url);
			convertView.setTag(holder);
		}else {
			holder = (WebIconHolder) convertView.getTag();
		}
		IconLinkBean iconLinkBean = items.get(position);
		// With a null icon, the row's image is cleared so a reused row shows no earlier image.
		if(iconLinkBean.getIcon()!=null){
			// The fallback id means no drawable field matched. "map" shows R.drawable.map if that
			// field exists, while "img/map.png" and the empty string are always loaded from a URL.
			if (R.drawable.icon != getDrawableId(iconLinkBean.getIcon())) {
				holder.icon.setImageResource(getDrawableId(iconLinkBean.getIcon()));
			} else {
				// The tag holds the URL this row asked for.
				holder.icon.setTag(ApiUrls.resolveUrl(iconLinkBean.getIcon()));
				ImageHelper.loadImage(ApiUrls.resolveUrl(iconLinkBean.getIcon()), holder.icon,requestQueue);
			}
		} else {
			holder.icon.setTag(null);
			holder.icon.setImageDrawable(null);
		}
		holder.name.setText(iconLinkBean.getLinkName());
		holder.url.setText(iconLinkBean.getLinkPath());
		return convertView;
	}
	/**
	 * Unlike AppAutoAdapter.getDrawableId, this uses the whole string as the field name, with no
	 * path or extension removed. Null, blank or unknown names give R.drawable.icon.
	 */
	public static int getDrawableId(String imagename) {
		int drawableId = R.drawable.icon;
		if (imagename != null && !imagename.trim().equals("")) {
			try {
				Field field = R.drawable.class.getDeclaredField(imagename);
				// The field is static, so getInt ignores its argument.
				drawableId = field.getInt(imagename);
			} catch (SecurityException e) {
			} catch (NoSuchFieldException e) {
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			}
		}
		return drawableId;
	}
}
