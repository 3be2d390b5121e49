/*
 * Lists every download task from MultiDownloadService and switches between the list and an
 * empty-state layout. While the fragment is resumed it registers a TaskListener, and each event
 * except AllPause re-reads all tasks through refreshList. onPause clears that callback so no
 * refresh runs while the fragment is paused. The adapter is created on the first refresh that
 * finds tasks and reused afterwards, and tapping a row expands or collapses it.
 */
package com.normelor.colourmedia.download;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.android.volley.RequestQueue;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载中的页面
 *
 */
public class DownloadingFragment extends Fragment implements AdapterView.OnItemClickListener {
	private ListView listView; // 列表
	LinearLayout emptyView; // 空状态布局
	DownloadListAdapter adapter;
	RequestQueue queue; // 请求队列
	UMSocialService share;
	Handler handler;
	private Context context;
	List<DownloadData.DownloadTask> tasks = new ArrayList<DownloadData.DownloadTask>();
	public DownloadingFragment() {
	}

	/**
	 * The queue, share and handler values are passed to DownloadListAdapter when it is first
	 * built.
	 */
	public DownloadingFragment(Context context, RequestQueue queue, UMSocialService share, Handler handler) {
		
		this.context = context;
		this.queue = queue;
		this.share = share;
		this.handler = handler;
	}
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // 使用布局文件activity_downloading_page.xml
        View view = inflater.inflate(R.layout.activity_downloading_page, null);
		// A fragment restored by the pager takes what it needs from its host.
		if (this.queue == null && getActivity() instanceof DownloadManagerActvity) {
			// All three values are copied only when queue is null and the host is a
			// DownloadManagerActvity; otherwise the fields keep whatever they already hold.
			DownloadManagerActvity host = (DownloadManagerActvity) getActivity();
			this.queue = host.requestQueue;
			this.share = host.socialService;
			this.handler = host.messageHandler;
		}
		this.listView = (ListView) view.findViewById(R.id.ll_downloading);
		this.emptyView = (LinearLayout) view.findViewById(R.id.downing_default); // 获取空状态布局
		this.listView.setOnItemClickListener(this);
		// Must come after the view lookups above, because refreshList uses listView and emptyView.
		refreshList();
        return view;
	}
	
	
	/**
	 * Every download event except AllPause triggers a full re-read and redraw of the task list.
	 */
	class TaskListener implements DownloadManager2.DownloadListener2 {
		TaskListener() {
		}
		
		@Override
		public void DownloadError(final String path) {
			refreshList();
		}
		
		@Override
		public void DownloadFinish(final String path, final int size) {
			refreshList();
		}
		
		@Override
		public void DownloadStart(final String path) {
			refreshList();
		}
		
		@Override
		public void DownloadUpdate(final String url, final int downloadSize, final long speed) {
			refreshList();
		}
		
		@Override
		public void DownloadPause(final String url, final long speed) {
			refreshList();
		}

		@Override
		public void AllPause() {
			
		}
	}
	
	@Override
	public void onPause() {
		// The callback is cleared before super.onPause, so no event can refresh the views of a
		// paused fragment.
		MultiDownloadService.setCallback((DownloadManager2.DownloadListener2) null); // 取消监听
		super.onPause();
	}
	
	@Override
	public void onResume() {

		// A new listener is registered on every resume. notifyDataSetChanged redraws the existing
		// adapter without re-reading the tasks.
		MultiDownloadService.setCallback(new TaskListener()); // 开启监听
		if (this.adapter != null) {
			this.adapter.notifyDataSetChanged();
		}
		super.onResume();
	}
	
	// 刷新数据
	private void refreshList() {
		this.tasks = MultiDownloadService.getAllTasks();
		// A null or empty result shows the empty layout and leaves any existing adapter unchanged.
		if (this.tasks != null && this.tasks.size() > 0) {
			this.listView.setVisibility(View.VISIBLE);
			this.emptyView.setVisibility(View.GONE);
			if (this.adapter != null) {
				this.adapter.updateTasks(this.tasks); // 刷新数据
			} else {
				// Built once, on the first refresh that finds tasks; later refreshes call
				// updateTasks instead.
				this.adapter = new DownloadListAdapter(getActivity(), this.tasks, 0, this.queue, this.share, this.handler);
				this.listView.setAdapter(this.adapter);
			}
		} else {
			this.listView.setVisibility(View.GONE);
			this.emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// Taps do nothing until the first refresh that finds tasks, because no adapter exists
		// before then.
		if (this.adapter != null) {
			this.adapter.toggleExpand(view, position);
		}
	}
}
