/*
 * Shows app links as rows with an icon and a name. getView asks getDrawableId whether the icon
 * path names a bundled drawable. If it does, that resource is shown; otherwise the path goes
 * through ApiUrls.resolveUrl and ImageHelper loads it on the shared Volley RequestQueue. Recycled
 * rows reuse a holder stored in the view tag.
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
import com.normelor.colourmedia.web.bean.AutoListBean.AppAutoBean;
import com.android.volley.RequestQueue;

import java.lang.reflect.Field;
import java.util.List;

public class AppAutoAdapter extends BaseAdapter {
	private Context context;
	private List<AppAutoBean> items;
	private RequestQueue requestQueue;

	public AppAutoAdapter(Context context,List<AppAutoBean> items,RequestQueue requestQueue) {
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

	/**
	 * Caches a row's child views so recycled rows skip findViewById.
	 */
	class AppAutoHolder {
		ImageView icon;
		TextView name;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppAutoHolder holder = null;
		if (convertView == null) {
			holder = new AppAutoHolder();
			convertView = View.inflate(context, R.layout.myie_auto_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.web_auto_icon);
			holder.name = (TextView) convertView.findViewById(R.id.web_auto_name);
			convertView.setTag(holder);
		}else {
			holder = (AppAutoHolder) convertView.getTag();
		}
		AppAutoBean appAutoBean = items.get(position);
		// Reset first so a recycled row never keeps the previous item's icon or URL tag.
		holder.icon.setImageDrawable(null);
		holder.icon.setTag(null);
		if(appAutoBean.getIcon()!=null){
			// A null or empty icon leaves the row without an image.
			if(appAutoBean.getIcon().length()>0){
				// The fallback id means no drawable matched. So "img/map.png" shows R.drawable.map
				// if that field exists and loads from its URL if not.
				if(R.drawable.icon!=getDrawableId(appAutoBean.getIcon())){
					holder.icon.setImageResource(getDrawableId(appAutoBean.getIcon()));
				}else{
					String url = ApiUrls.resolveUrl(appAutoBean.getIcon());
					// The tag records which URL this row requested.
					holder.icon.setTag(url);
					ImageHelper.loadImage(url, holder.icon,requestQueue);
				}
			}
		}
		holder.name.setText(appAutoBean.getLinkName());
		return convertView;
	}
	
	/**
	 * Looks up, by reflection, a static R.drawable field named after the file. An empty name or a
	 * missing or unreadable field keeps R.drawable.icon. imagename must be non-null; getView
	 * checks this before calling.
	 */
	public static int getDrawableId(String imagename) {
		int drawableId = R.drawable.icon;
		// Takes the text between the last slash and the last dot, e.g. "img/app/map.png" gives
		// "map". Without a dot after the last slash, the rest of the path is taken.
		int slash = imagename.lastIndexOf("/");
		int dot = imagename.lastIndexOf(".");
		String filename = imagename.substring(slash + 1, dot > slash ? dot : imagename.length());
		if (filename != null && !filename.trim().equals("")) {
			try {
				Field field = R.drawable.class.getDeclaredField(filename);
				// The field is static, so the object given to getInt is ignored.
				drawableId = field.getInt(filename);
			} catch (SecurityException e) {
			} catch (NoSuchFieldException e) {
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			}
		}
		return drawableId;
	}

}
