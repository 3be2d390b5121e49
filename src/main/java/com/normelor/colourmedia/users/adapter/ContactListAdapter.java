/*
 * Renders UserInfoBean contacts as rows with a portrait, nickname and intro, plus either a level
 * block with an arrow or a status label. viewMode is fixed at construction and picks which of
 * those two layouts every row uses. The shared RequestQueue is handed to ImageHelper to load
 * portraits, and rows reuse their child views through a holder kept in the view tag.
 */
package com.normelor.colourmedia.users.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.httpapi.ApiUrls;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.ImageHelper;
import com.normelor.colourmedia.ewifi.view.CircleImageView;
import com.normelor.colourmedia.users.bean.UserInfoBean;
import com.android.volley.RequestQueue;

import java.util.List;

public class ContactListAdapter extends BaseAdapter {

	private Context context;
	private List<UserInfoBean> beans;
	private RequestQueue queue;
	private int viewMode;

	public ContactListAdapter(Context context, List<UserInfoBean> beans,
			RequestQueue queue, int viewMode) {
		this.context = context;
		this.beans = beans;
		this.viewMode = viewMode;
		this.queue = queue;
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactViewHolder holder;
		// A row is inflated only when no recycled view is offered; its holder is stored as the tag
		// so later binds skip the findViewById lookups.
		if (convertView == null) {
			holder = new ContactViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.contact_item, null);
			holder.portraitView = (CircleImageView) convertView
					.findViewById(R.id.iv_contact_portrait);
			// 用户昵称
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_contact_name);
			// 用户简介
			holder.presentView = (TextView) convertView
					.findViewById(R.id.tv_contact_present);
			// 用户会员等级
			holder.levelLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_contact_level);
			// 箭头
			holder.arrowView = (ImageView) convertView
					.findViewById(R.id.iv_contact_arrows);
			// 状态
			holder.statusView = (TextView) convertView
					.findViewById(R.id.tv_contact_status);
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder) convertView.getTag();
		}
		UserInfoBean bean = beans.get(position);
		
		// Mode 0 shows the arrow and level block and hides the status; any other value does the
		// reverse.
		if (this.viewMode == 0) {
			holder.arrowView.setVisibility(View.VISIBLE);
			holder.statusView.setVisibility(View.GONE);
			holder.levelLayout.setVisibility(View.VISIBLE);
		} else {
			holder.arrowView.setVisibility(View.GONE);
			holder.statusView.setVisibility(View.VISIBLE);
			holder.levelLayout.setVisibility(View.GONE);
		}
		// An empty nickname shows the default nickname string instead.
		holder.nameView
				.setText("".equals(bean.getNick()) ? this.context.getResources().getString(R.string.user_datum_nickname) : bean.getNick());
		// Null or empty intros show the intro hint resource rather than blank text.
		if (bean.getDetail() == null || bean.getDetail().equals("")) {
			holder.presentView.setText(R.string.user_datum_intro_hint);
		} else {
			holder.presentView.setText(bean.getDetail());
		}

		// With no photo path the row gets the bundled default portrait. Otherwise the path is
		// resolved to a full URL, stored as the view's tag and loaded, with the same default
		// portrait as the placeholder until the image arrives.
		if (bean.getHeadphoto() == null || bean.getHeadphoto().length() <= 0) {
			holder.portraitView.setImageResource(R.drawable.user_photo);
		} else {
			holder.portraitView.setTag(ApiUrls.resolveImageUrl(bean
					.getHeadphoto()));

			ImageHelper.loadImageWithPlaceholder(
					ApiUrls.resolveImageUrl(bean.getHeadphoto()),
					holder.portraitView, this.queue, R.drawable.user_photo);

		}

		return convertView;
	}

	/**
	 * Kept in each row's tag so getView reaches the child views without searching again.
	 */
	class ContactViewHolder {
		/**
		 * 会员等级
		 */
		private LinearLayout levelLayout;
		/**
		 * 箭头
		 */
		private ImageView arrowView;
		/**
		 * 状态
		 */
		private TextView statusView;
		/**
		 * 头像
		 */
		CircleImageView portraitView = null;
		/**
		 * 用户昵称
		 */
		TextView nameView = null;
		/**
		 * 用户简介
		 */
		TextView presentView = null;

	}

}
