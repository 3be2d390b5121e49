package com.normelor.colourmedia.funny.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.normelor.colourmedia.ewifi.bean.ArticlesBean;
import com.normelor.colourmedia.ewifi.httpapi.ApiUrls;
import com.normelor.colourmedia.ewifi.utils.ImageHelper;
import com.android.volley.RequestQueue;

import java.util.List;

/**
 * 好玩的：大图翻页，每页一篇文章的第一张图
 */
public class FunnyPagerAdapter extends PagerAdapter {
	private Context context;
	private List<ArticlesBean> contents;
	private RequestQueue requestQueue;

	public FunnyPagerAdapter(Context context, List<ArticlesBean> contents, RequestQueue requestQueue) {
		this.context = context;
		this.contents = contents;
		this.requestQueue = requestQueue;
	}

	@Override
	public int getCount() {
		return contents == null ? 0 : contents.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		String url = ApiUrls.resolveUrl(contents.get(position).getSectionalDrawings().get(0));
		imageView.setTag(url);
		ImageHelper.loadImage(url, imageView, requestQueue);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
