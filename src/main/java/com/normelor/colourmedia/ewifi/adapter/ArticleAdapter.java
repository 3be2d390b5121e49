/*
 * Binds a list of ArticlesBean items to list rows, one inflated channel_news_item layout per row,
 * and reuses recycled rows through an ArticleHolder stored as the row's tag. The adapter keeps the
 * caller's list by reference. setArticles swaps in a new list and redraws, while appendArticles
 * adds to the current list. Each bind shows or hides the cover image and the gold block from the
 * article's fields, and passes the shared Volley RequestQueue to ImageHelper for the cover
 * download.
 */
package com.normelor.colourmedia.ewifi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.bean.ArticlesBean;
import com.normelor.colourmedia.ewifi.httpapi.ApiUrls;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.ImageHelper;
import com.android.volley.RequestQueue;

import java.util.List;

public class ArticleAdapter extends BaseAdapter {
	private List<ArticlesBean> articles;
	private LayoutInflater inflater;

	/**
	 * Volley queue handed to ImageHelper for every cover image request that getView makes.
	 */
	private RequestQueue requestQueue;

	public ArticleAdapter(Context context, List<ArticlesBean> articles, RequestQueue requestQueue) {
		this.articles = articles;
		this.requestQueue = requestQueue;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return articles.size();
	}

	@Override
	public Object getItem(int position) {
		return articles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Adds into the list given to the constructor or to setArticles, so that caller's list changes
	 * too; the list view redraws only after notifyDataSetChanged is called.
	 */
	public void appendArticles(List<ArticlesBean> list) {
		this.articles.addAll(list);
	}

	public void setArticles(List<ArticlesBean> articles) {
		this.articles = articles;
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ArticleHolder holder;
		// A null convertView means there is no recycled row, so the layout is inflated and its
		// child views are looked up once and cached in the holder.
		if (convertView == null) {
			holder = new ArticleHolder();
			convertView = inflater.inflate(R.layout.channel_news_item, null);
			holder.coverView = (ImageView) convertView.findViewById(R.id.iv_channel_news_item);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_channel_news_item_title);
			holder.contentView = (TextView) convertView.findViewById(R.id.tv_channel_news_item_content);
			holder.urlView = (TextView) convertView.findViewById(R.id.channel_news_url);
			holder.goldView = (TextView) convertView.findViewById(R.id.news_gold);
			holder.goldLayout = (LinearLayout) convertView.findViewById(R.id.ll_news_gold);
			convertView.setTag(holder);
		} else {
			holder = (ArticleHolder) convertView.getTag();
		}

		ArticlesBean article = articles.get(position);

		// The cover is shown only for a non-null, non-empty path; otherwise it is set to GONE,
		// which also clears any visibility a recycled row carried over.
		if (article.getTitleImagePath() != null && !article.getTitleImagePath().equals("")) {
			try {
				holder.coverView.setVisibility(View.VISIBLE);
				String url = ApiUrls.resolveUrl(article.getTitleImagePath());
				holder.coverView.setTag(url);
				ImageHelper.loadImage(url, holder.coverView, requestQueue);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			holder.coverView.setVisibility(View.GONE);
		}

		holder.titleView.setText(article.getContenTItitle());
		holder.contentView.setText(article.getContentISubTitle());
		holder.urlView.setText(article.getContentIFilePath());

		// Only the exact string "0" hides the gold block; any other value, "0.0" included, shows
		// it with that text.
		if ("0".equals(article.getGoldMoney())) {
			holder.goldLayout.setVisibility(View.GONE);
		} else {
			holder.goldLayout.setVisibility(View.VISIBLE);
			holder.goldView.setText(article.getGoldMoney());
		}

		return convertView;
	}

	class ArticleHolder {
		ImageView coverView;
		TextView titleView;
		TextView contentView;
		TextView urlView;
		TextView goldView;
		LinearLayout goldLayout;
	}
}
