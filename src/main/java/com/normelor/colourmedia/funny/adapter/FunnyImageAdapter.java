package com.normelor.colourmedia.funny.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.normelor.colourmedia.ewifi.bean.ArticlesBean;
import com.normelor.colourmedia.ewifi.httpapi.ApiUrls;
import com.normelor.colourmedia.ewifi.utils.ImageHelper;
import com.android.volley.RequestQueue;

import java.util.List;

/**
 * 好玩的：图片网格，每格一张文章的标题图
 */
public class FunnyImageAdapter extends BaseAdapter {
	private Activity activity;
	private GridView gridView;
	private List<ArticlesBean> contents;
	private RequestQueue requestQueue;

	public FunnyImageAdapter(Activity activity, GridView gridView, List<ArticlesBean> contents, RequestQueue requestQueue) {
		this.activity = activity;
		this.gridView = gridView;
		this.contents = contents;
		this.requestQueue = requestQueue;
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
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(activity);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					gridView.getWidth() > 0 ? gridView.getWidth() / 3 : 200));
		}
		String url = ApiUrls.resolveUrl(contents.get(position).getTitleImagePath());
		imageView.setTag(url);
		ImageHelper.loadImage(url, imageView, requestQueue);
		return imageView;
	}
}
