/*
 * Shows a list of downloadable apps or games, chosen by the "listtype" intent extra, with an
 * advertising banner and a download button on each row. onCreate sets up the views and the list
 * URL, then loadData fills the banner from a saved preference and sends a GET for the channel JSON
 * through a Volley queue whose requests are tagged with this activity. The adapter looks up each
 * row's download task in MultiDownloadService every time the row is drawn, so a plain
 * notifyDataSetChanged shows the current task state. While the screen is in front, a download
 * observer redraws the list on each task event. It is removed in onPause, and pending requests are
 * cancelled in onStop.
 */
package com.normelor.colourmedia.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.normelor.colourmedia.download.DownloadClickHandler;
import com.normelor.colourmedia.download.DownloadData;
import com.normelor.colourmedia.download.DownloadManager2;
import com.normelor.colourmedia.download.MultiDownloadService;
import com.normelor.colourmedia.ewifi.activity.AppUnifiedManager;
import com.normelor.colourmedia.ewifi.bean.ArticlesBean;
import com.normelor.colourmedia.ewifi.bean.ChannelChildBean;
import com.normelor.colourmedia.ewifi.bean.ChannelsBean;
import com.normelor.colourmedia.ewifi.httpapi.ApiUrls;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.AppUtils2;
import com.normelor.colourmedia.ewifi.utils.ImageHelper;
import com.normelor.colourmedia.ewifi.utils.LoadingDialogHelper;
import com.normelor.colourmedia.ewifi.utils.PrefsUtil;
import com.normelor.colourmedia.ewifi.view.BannerView;
import com.normelor.colourmedia.request.GsonRequest;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.List;

public class AppListActivity extends Activity {
	Context context;
	LoadingDialogHelper loadingDialog;
	/**
	 * Its contents back the list adapter, so it must be set before setupAdapter runs.
	 */
	ChannelChildBean channel;

	private ImageView backButton;
	private RequestQueue requestQueue;
	private TextView titleView;
	private LinearLayout rightButtonPanel;
	private BannerView banner;
	private ListView listView;
	/**
	 * Stays null until initViews sets it, and loadData and onRestart send the list request only
	 * when it is non-null.
	 */
	private String apiUrl = null;
	public boolean refreshEnabled = true;
	/**
	 * Channel id handed to the banner so it loads the adverts for this list: "16" for apps, "15"
	 * for games.
	 */
	private String channelId;
	AppListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_list);
		context = this;
		// The single queue used for the banner, the list request and the row icons. It is stopped
		// in onDestroy.
		requestQueue = Volley.newRequestQueue(context);// 初始化请求队列
		initViews();
		loadData();
	}

	@Override
	public void onPause() {
		// Clears the shared download callback so the service does not drive this list while it is
		// not shown.
		MultiDownloadService.setCallback((DownloadManager2.DownloadListener2) null);
		super.onPause();
	}

	@Override
	public void onResume() {
		// Registers a new observer each time the screen comes back, then redraws at once because
		// tasks may have changed while it was hidden.
		MultiDownloadService.setCallback(new DownloadObserverAdapter());
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		super.onResume();
	}

    /**
     * Every callback redraws the whole list, because getView reads each task's state fresh from
     * MultiDownloadService. AllPause triggers nothing.
     */
    class DownloadObserverAdapter implements DownloadManager2.DownloadListener2 {

        @Override
        public void DownloadStart(String taskId) {
        	if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
        }


        @Override
        public void DownloadPause(String taskId, long downloadedSize) {
        	if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
        }

        @Override
        public void DownloadFinish(String taskId, int type) {
        	if (adapter != null) {
        		adapter.notifyDataSetChanged();
			} 
        }

        @Override
        public void DownloadUpdate(String taskId, int progress,long downloadedSize) {
        	if (adapter != null) {
        		adapter.notifyDataSetChanged();
			}
        }

        @Override
        public void DownloadError(String taskId) {
        	if (adapter != null) {
        		adapter.notifyDataSetChanged();
			}
        }

        @Override
        public void AllPause() {
        }
    }

	private void loadData() {
		// The banner data comes from a stored preference and may be null.
		String bannerResult = PrefsUtil.getString(context, "focalselects", null);
		banner.loadAdvertises(bannerResult, channelId, requestQueue);
		// The loading dialog is shown only when a request is really going to be sent.
		if (apiUrl != null) {
			loadingDialog.showLoading(R.string.loading_dialog);
			requestChannels();// 发送请求
		}
	}

	private void requestChannels() {
		GsonRequest<ChannelsBean> request = new GsonRequest<ChannelsBean>(
				Method.GET, apiUrl, ChannelsBean.class,
				new ChannelsResponseListener(this), new ChannelsErrorListener(this));
		// Tagging with the activity lets onStop drop this request with cancelAll(context).
		request.setTag(context);
		requestQueue.add(request);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// A list request cancelled in onStop is sent again when the screen returns.
		if (adapter == null && apiUrl != null) {
			requestChannels();
		}
	}
	
	@Override
	public void onStop() {
		// Cancels every request tagged with this activity: the list request and any others that
		// use the same tag.
		requestQueue.cancelAll(context);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		banner.destroy();
		// Stops the queue's worker threads. Nothing can be sent through it after this.
		requestQueue.stop();
		super.onDestroy();
	}

	/**
	 * Builds the adapter over the channel's contents and attaches the click handlers. It requires
	 * channel to be non-null.
	 */
	protected void setupAdapter() {
		this.adapter = new AppListAdapter(this, channel.getContents(),
				requestQueue);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AppItemClickListener(this));
	}

	private void initViews() {
		loadingDialog = new LoadingDialogHelper(context);
		this.listView =  (ListView) findViewById(R.id.ll_app);
		backButton = (ImageView) findViewById(R.id.head_layout_back);
		backButton.setBackgroundResource(R.drawable.back_btn_selector);
		backButton.setOnClickListener(new AppListBackClickListener(this));

		titleView = (TextView) findViewById(R.id.head_layout_center);
		rightButtonPanel = (LinearLayout) findViewById(R.id.head_layout_showRight);
		rightButtonPanel.setVisibility(View.GONE);
		this.banner = (BannerView) findViewById(R.id.app_banner);

		// Decides the title, the list URL and the banner channel. A value other than "wifiapp" or
		// "wifigame" gets the app list.
		String listType = getIntent().getStringExtra("listtype");

		if (listType.equals("wifiapp")) {
			titleView.setText(R.string.app_apps);
			apiUrl = ApiUrls.resolveUrl("json/wifiapp.json");
			channelId = "16";
		} else if (listType.equals("wifigame")) {
			titleView.setText(R.string.app_game);
			apiUrl = ApiUrls.resolveUrl("json/wifigame.json");
			channelId = "15";
		} else {
			titleView.setText(R.string.app_apps);
			apiUrl = ApiUrls.resolveUrl("json/wifiapp.json");
			channelId = "16";
		}
	}

	class AppListAdapter extends BaseAdapter {
		private Context context;
		private List<ArticlesBean> articles;
		private LayoutInflater inflater;
		private RequestQueue requestQueue;
		/**
		 * Shared by all rows: each getView call overwrites it with the task of the row being
		 * drawn.
		 */
		private DownloadData.DownloadTask downloadInfo;
		private AdapterRefreshCallback refreshCallback;

		public AppListAdapter(Context context, List<ArticlesBean> data,
				RequestQueue queue) {
			super();
			this.context = context;
			this.articles = data;
			this.requestQueue = queue;
			this.inflater = LayoutInflater.from(context);
			// One callback object is handed to every row's click handler, so a finished click
			// redraws the whole list.
			this.refreshCallback = new AdapterRefreshCallback();
		}

		class AdapterRefreshCallback implements
				DownloadClickHandler.OnCompleteListener {

			@Override
			public void onComplete() {
				AppListAdapter.this.notifyDataSetChanged();
			}

		}

		class ViewHolder {
			ImageView icon;
			TextView titleText;
			TextView typeText;
			TextView sizeText;
			TextView goldText;
			TextView extraText;
			Button actionButton;

			LinearLayout normalPanel;
			LinearLayout downloadPanel;
			LinearLayout goldPanel;

			TextView stateText;
			TextView percentText;
			ProgressBar progressBar;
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// The usual holder pattern: the views are looked up once when a row is inflated, and
			// reused rows get them back from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_app, null);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.iv_app_icon);
				holder.titleText = (TextView) convertView
						.findViewById(R.id.tv_app_title);
				holder.typeText = (TextView) convertView
						.findViewById(R.id.tv_app_type);
				holder.sizeText = (TextView) convertView
						.findViewById(R.id.tv_app_size);
				holder.goldText = (TextView) convertView
						.findViewById(R.id.tv_app_gold);
				holder.actionButton = (Button) convertView
						.findViewById(R.id.btn_app_down);
				holder.normalPanel = (LinearLayout) convertView
						.findViewById(R.id.ll_app_normal);
				holder.downloadPanel = (LinearLayout) convertView
						.findViewById(R.id.ll_app_download);
				holder.goldPanel = (LinearLayout) convertView
						.findViewById(R.id.ll_gold);
				holder.stateText = (TextView) convertView
						.findViewById(R.id.tv_app_state);
				holder.percentText = (TextView) convertView
						.findViewById(R.id.tv_app_per);
				holder.progressBar = (ProgressBar) convertView
						.findViewById(R.id.pb_app);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ArticlesBean bean = articles.get(position);
			// A null entry keeps whatever the reused view last showed.
			if (bean != null) {
				try {
					// The icon URL is the current host URL joined to the bean's image path, for
					// example a base ending in "/" plus "img/a.png". Any failure is logged and the
					// rest of the row is still filled.
					String url = new StringBuilder(String.valueOf(AppUnifiedManager.getInstance()
							.getCurrentUrl())).append(bean.getTitleImagePath())
							.toString();
					// Stores on the recycled ImageView the URL it was last asked to show.
					holder.icon.setTag(url);
					ImageHelper.loadImageWithPlaceholder(url, holder.icon, requestQueue,
							R.drawable.icon);
				} catch (Exception e) {
					e.printStackTrace();
				}

				holder.titleText.setText(bean.getContenTItitle());
				holder.sizeText.setText(bean.getMediaFileSize());
				holder.typeText.setText(bean.getApplicationCategory());

				// The gold panel is hidden only for the exact string "0"; "5", for example, shows
				// the panel with "5".
				if (bean.getGoldMoney().equals("0")) {
					holder.goldPanel.setVisibility(View.GONE);
				} else {
					holder.goldPanel.setVisibility(View.VISIBLE);
					holder.goldText.setText(bean.getGoldMoney());
				}

				// The task is found by the bean's download path. null means no task exists for it
				// yet.
				downloadInfo = MultiDownloadService.findTask(bean.getDownLoadPath());
				// Each bind puts a new handler on the button, holding this row's current task (or
				// null) and its bean.
				holder.actionButton
						.setOnClickListener(new DownloadClickHandler(context,
								downloadInfo, bean, refreshCallback));
				// The task state picks the button style and text and which panel is shown. An
				// unlisted state leaves the row as the reused view had it.
				if (downloadInfo != null) {
					switch (downloadInfo.state) {
					// 下载中
					case 1:
					case 2:
						holder.actionButton
								.setBackgroundResource(R.drawable.gray_btn_selector);
						holder.actionButton.setTextColor(getResources()
								.getColor(R.color.gray_height));
						holder.actionButton.setText(R.string.download_pause);
						holder.normalPanel.setVisibility(View.GONE);
						holder.downloadPanel.setVisibility(View.VISIBLE);
						holder.stateText.setText(R.string.download_ing);
						holder.percentText.setText(new StringBuilder(String
								.valueOf(downloadInfo.progress)).append("%").toString());
						holder.progressBar.setProgress(downloadInfo.progress);
						break;

					// 已暂停
					case 3:
						holder.actionButton
								.setBackgroundResource(R.drawable.blue_btn_selector);
						holder.actionButton.setTextColor(getResources()
								.getColor(R.color.white));
						holder.actionButton.setText(R.string.download_resume);
						holder.normalPanel.setVisibility(View.GONE);
						holder.downloadPanel.setVisibility(View.VISIBLE);
						holder.stateText.setText(R.string.download_paused);
						holder.percentText.setText(new StringBuilder(String
								.valueOf(downloadInfo.progress)).append("%").toString());
						holder.progressBar.setProgress(downloadInfo.progress);
						break;

					// 已下载完成
					case 4:
						holder.normalPanel.setVisibility(View.VISIBLE);
						holder.downloadPanel.setVisibility(View.GONE);
						// A finished download shows "launch" if its package is installed and
						// "install" if not.
						if (AppUtils2.isPackageInstalled(
								downloadInfo.packageName, context)) {
							holder.actionButton
									.setBackgroundResource(R.drawable.gray_btn_selector);
							holder.actionButton.setTextColor(getResources()
									.getColor(R.color.gray_height));
							holder.actionButton
									.setText(R.string.download_launch);
						} else {
							holder.actionButton
									.setBackgroundResource(R.drawable.blue_btn_selector);
							holder.actionButton.setTextColor(getResources()
									.getColor(R.color.white));
							holder.actionButton.setText(R.string.download_install);
						}
						bean.getGoldMoney();
						break;

					// 未开始
					case 5:
						holder.normalPanel.setVisibility(View.VISIBLE);
						holder.downloadPanel.setVisibility(View.GONE);
						holder.actionButton
								.setBackgroundResource(R.drawable.blue_btn_selector);
						holder.actionButton.setTextColor(getResources()
								.getColor(R.color.white));
						holder.actionButton.setText(R.string.download_start);
						break;

					// 等待中
					case 6:
						holder.normalPanel.setVisibility(View.GONE);
						holder.downloadPanel.setVisibility(View.VISIBLE);
						holder.stateText.setText(R.string.download_wait);
						holder.percentText.setText("0%");
						holder.progressBar.setProgress(0);
						holder.actionButton
						.setBackgroundResource(R.drawable.blue_btn_selector);
						holder.actionButton.setTextColor(getResources()
								.getColor(R.color.white));
						holder.actionButton.setText(R.string.download_wait);
						break;

					default:
						break;
					}
				} else {
					// With no task, the row decides by whether the app's package is already
					// installed.
					holder.normalPanel.setVisibility(View.VISIBLE);
					holder.downloadPanel.setVisibility(View.GONE);
					if (AppUtils2
							.isPackageInstalled(bean.getApplicationPackageName(), context)) {
						holder.actionButton
								.setBackgroundResource(R.drawable.gray_btn_selector);
						holder.actionButton.setTextColor(getResources()
								.getColor(R.color.gray_height));
						holder.actionButton.setText(R.string.download_launch);
					} else {
						holder.actionButton
								.setBackgroundResource(R.drawable.blue_btn_selector);
						holder.actionButton.setTextColor(getResources()
								.getColor(R.color.white));
						holder.actionButton.setText(R.string.download_start);
					}
				}

			}
			return convertView;
		}
	}
}
