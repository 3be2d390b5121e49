/*
 * Forwards each download event from DownloadManager2 to a list adapter by calling
 * notifyDataSetChanged, so the rows redraw with the latest download state, and an error also shows
 * a long toast.
 */
package com.normelor.colourmedia.download;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.Toast;

/**
 * 下载状态变化时刷新列表
 */
public class DownloadAdapterRefresher implements DownloadManager2.DownloadListener2 {
	/**
	 * May be null, in which case every callback skips the refresh.
	 */
	private BaseAdapter adapter;
	private Context context;

	public DownloadAdapterRefresher(Context context, BaseAdapter adapter) {
		super();
		this.context = context;
		this.adapter = adapter;
	}

	@Override
	public void DownloadError(String savePath) {
		Toast.makeText(context, "download error", Toast.LENGTH_LONG).show();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void DownloadFinish(String savePath, int progress) {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void DownloadStart(String savePath) {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void DownloadUpdate(String savePath, int progress, long katoupdatesize) {

		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void DownloadPause(String savePath, long downloadedLength) {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Left empty, so pausing everything does not refresh the adapter here.
	 */
	@Override
	public void AllPause() {

	}

}
