/*
 * Handles the share button on a download row. It builds the share URL and logo from the task,
 * passes them with the title to ShareHelper, and starts sharing from the clicked view.
 */
package com.normelor.colourmedia.download;

import android.graphics.Bitmap;
import android.view.View;

import com.normelor.colourmedia.ewifi.activity.AppUnifiedManager;
import com.normelor.colourmedia.ewifi.utils.ImageHelper;
import com.normelor.colourmedia.ewifi.utils.ShareHelper;

	/**
	 * 每个列表项上的分享按钮触发监听器
	 * 
	 */
	class ShareClickListener implements View.OnClickListener {
		private final DownloadData.DownloadTask task;
		final DownloadListAdapter manager;
		
		ShareClickListener(final DownloadListAdapter m, final DownloadData.DownloadTask t) {
			this.manager = m;
			this.task = t;
		}
		
		@Override
		public void onClick(final View v) {
			// 设置分享URL
			String u = this.task.url;
			if (u.substring(1).contains("http://")) {
				u = u.substring(1);
			} else {
				u = AppUnifiedManager.baseUrl + u.substring(1);
			}
			// The logo is read from the image cache, keyed by baseUrl plus iconUrl with its first
			// character dropped, the same way the share URL is built.
			Bitmap logo = ImageHelper.bitmapCache.get(AppUnifiedManager.baseUrl + this.task.iconUrl.substring(1));
			ShareHelper.getInstance().setShareParams(this.manager.activity, this.manager.socialService, logo, this.task.title, this.task.title, u);
			ShareHelper.getInstance().share(v);
		}
	}
