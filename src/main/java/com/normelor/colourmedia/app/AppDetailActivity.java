/*
 * Shows one ArticlesBean from the launching intent as a detail screen with header title, icon,
 * category, size, gold amount, description and a horizontal strip of screenshots loaded through a
 * Volley queue. ButtonRefresher redraws the download button and the progress area. Each time it
 * runs, it looks up the download task for the article's download path and rebinds the button's
 * click handler to that task. While the activity is resumed, a DownloadStateListener is registered
 * with MultiDownloadService so that download callbacks trigger the same refresh. onPause clears it
 * again.
 */
package com.normelor.colourmedia.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.normelor.colourmedia.download.DownloadClickHandler;
import com.normelor.colourmedia.download.DownloadData.DownloadTask;
import com.normelor.colourmedia.download.DownloadManager2;
import com.normelor.colourmedia.download.MultiDownloadService;
import com.normelor.colourmedia.ewifi.bean.ArticlesBean;
import com.normelor.colourmedia.ewifi.httpapi.ApiUrls;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.AppUtils2;
import com.normelor.colourmedia.ewifi.utils.ImageHelper;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

public class AppDetailActivity extends Activity {
	private Context context;
	private ArticlesBean article;
	/**
	 * Last task found for the article's download path. When findTask returns null, the button
	 * state comes only from whether the article's package is installed.
	 */
	private DownloadTask downloadTask = null;
	/**
	 * One instance is shared by onResume, the download callbacks and the click handler, so every
	 * path that changes download state redraws the button the same way.
	 */
	private ButtonRefresher buttonRefresher = new ButtonRefresher();
	private ImageView backButton;
	private TextView centerTitle;
	private LinearLayout rightLayout;
	private ImageView iconView;
	private TextView titleView;
	private TextView typeView;
	private TextView sizeView;
	private TextView goldView;
	private TextView infoView;
	private LinearLayout picListLayout;
	private LinearLayout normalLayout;
	private LinearLayout downloadLayout;
	private LinearLayout goldLayout;
	private LinearLayout addGoldLayout;
	private TextView stateView;
	private TextView percentView;
	private TextView goldNumView;
	private ProgressBar progressBar;
	private RequestQueue requestQueue;
	private HorizontalScrollView picScrollView;
	private Button downButton;
	private List<String> picUrls = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_detail);
		context = this;
		// initViews reads article straight away, so the launching intent must carry an
		// ArticlesBean under the "detail" key.
		article = (ArticlesBean) getIntent().getSerializableExtra("detail");
		// Created before initViews because the icon and screenshot loads there are queued on it.
		// onDestroy stops it.
		requestQueue = Volley.newRequestQueue(this);
		initViews();
	}

	@Override
	public void onPause() {
		// Unregisters before pausing so that download progress no longer redraws the views of an
		// activity that is leaving the foreground.
		MultiDownloadService.setCallback(null);
		super.onPause();
	}

	@Override
	public void onResume() {
		MultiDownloadService.setCallback(new DownloadStateListener());
		// Redraws at once because the download may have changed while the activity was paused.
		// This call also sets the button's click handler for the first time, since onCreate never
		// binds it.
		buttonRefresher.onComplete();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		requestQueue.stop();
		super.onDestroy();
	}

	private void bindDownloadTask() {
		// Looked up again on every refresh so that a task created or replaced by a button click is
		// picked up. The click handler is rebuilt around it each time.
		downloadTask = MultiDownloadService.findTask(article.getDownLoadPath());
		downButton.setOnClickListener(new DownloadClickHandler(context, downloadTask, article, buttonRefresher));
	}

	private void initViews() {
		backButton = (ImageView) this.findViewById(R.id.head_layout_back);
		backButton.setBackgroundResource(R.drawable.back_btn_selector);
		backButton.setOnClickListener(new FinishClickListener(this));
		centerTitle = (TextView) this.findViewById(R.id.head_layout_center);
		rightLayout = (LinearLayout) this.findViewById(R.id.head_layout_showRight);
		rightLayout.setVisibility(View.GONE);
		normalLayout = (LinearLayout) this.findViewById(R.id.ll_app_normal);
		downloadLayout = (LinearLayout) this.findViewById(R.id.ll_app_download);
		goldLayout = (LinearLayout) this.findViewById(R.id.ll_gold);
		stateView = (TextView) this.findViewById(R.id.tv_app_state);
		percentView = (TextView) this.findViewById(R.id.tv_app_per);
		progressBar = (ProgressBar) this.findViewById(R.id.pb_app);
		iconView = (ImageView) this.findViewById(R.id.iv_app_icon);
		titleView = (TextView) this.findViewById(R.id.tv_app_title);
		typeView = (TextView) this.findViewById(R.id.tv_app_type);
		sizeView = (TextView) this.findViewById(R.id.tv_app_size);
		goldView = (TextView) this.findViewById(R.id.tv_app_gold);
		infoView = (TextView) this.findViewById(R.id.tv_app_info);
		picListLayout = (LinearLayout) this.findViewById(R.id.ll_pic_list);
		picScrollView = (HorizontalScrollView) this.findViewById(R.id.hv_piclist);
		downButton = (Button) this.findViewById(R.id.btn_app_down);
		addGoldLayout = (LinearLayout) this.findViewById(R.id.app_add_gold);
		addGoldLayout.setVisibility(View.GONE);
		goldNumView = (TextView) this.findViewById(R.id.app_gold_num);
		// The tag holds the same resolved URL that is handed to the loader, so the view records
		// which image it was last asked to show.
		iconView.setTag(ApiUrls.resolveUrl(article.getTitleImagePath()));
		ImageHelper.loadImageWithPlaceholder(ApiUrls.resolveUrl(article.getTitleImagePath()), iconView, requestQueue, R.drawable.icon);
		// Only the exact string "0" hides the gold row. A value such as "0.0" is still shown as
		// text in both gold views.
		if (article.getGoldMoney().equals("0")) {
			goldLayout.setVisibility(View.GONE);
		}
		else {
			goldView.setText(article.getGoldMoney());
			goldNumView.setText(article.getGoldMoney());
		}
		titleView.setText(article.getContenTItitle());
		typeView.setText(article.getApplicationCategory());
		sizeView.setText(article.getMediaFileSize());
		infoView.setText(article.getDescription());
		centerTitle.setText(article.getContenTItitle());
		picUrls = article.getSectionalDrawings();
		if (picUrls.size() > 0) {
			picScrollView.setVisibility(View.VISIBLE);
			for (String url : picUrls) {
				ImageView image = new ImageView(this);
				image.setTag(ApiUrls.resolveUrl(url));
				ImageHelper.loadImageWithPlaceholder(ApiUrls.resolveUrl(url), image, requestQueue, R.drawable.default_app_pics);
				// These sizes are in pixels, so each screenshot is 340 by 500 px whatever the
				// screen density.
				image.setLayoutParams(new ViewGroup.LayoutParams(340, 500));
				picListLayout.addView(image);
			}
		}
		else {
			picScrollView.setVisibility(View.GONE);
		}
	}

	/**
	 * Every callback except AllPause just redraws through ButtonRefresher. The path and numbers
	 * passed in are ignored because the refresh rereads state and progress from the task itself.
	 */
	class DownloadStateListener implements DownloadManager2.DownloadListener2 {
		@Override
		public void DownloadError(String paramString) {
			buttonRefresher.onComplete();
		}

		@Override
		public void DownloadFinish(String paramString, int paramInt) {
			buttonRefresher.onComplete();
		}

		@Override
		public void DownloadStart(String paramString) {
			buttonRefresher.onComplete();
		}

		@Override
		public void DownloadUpdate(String paramString, int paramInt, long paramLong) {
			buttonRefresher.onComplete();
		}

		@Override
		public void AllPause() {
		}

		@Override
		public void DownloadPause(String paramString, long paramLong) {
			buttonRefresher.onComplete();
		}
	}

	class ButtonRefresher implements DownloadClickHandler.OnCompleteListener {
		@Override
		public void onComplete() {
			bindDownloadTask();
			if (downloadTask != null) {
				// update the button and progress views from the task's download state
				switch (downloadTask.state) {
				// Values 1 and 2 share one branch: a grey button with the pause label, and the
				// progress area shown with the task's percentage. For example, progress 42 shows
				// "42%" and calls setProgress(42).
				case 1:
				case 2:
					downButton.setBackgroundResource(R.drawable.gray_btn_selector);
					downButton.setTextColor(context.getResources().getColor(R.color.gray_height));
					downButton.setText(R.string.download_pause);
					normalLayout.setVisibility(View.GONE);
					downloadLayout.setVisibility(View.VISIBLE);
					stateView.setText(R.string.download_ing);
					percentView.setText(downloadTask.progress + "%");
					progressBar.setProgress(downloadTask.progress);
					break;
				case 3:
					downButton.setBackgroundResource(R.drawable.blue_btn_selector);
					downButton.setTextColor(context.getResources().getColor(R.color.white));
					downButton.setText(R.string.download_resume);
					normalLayout.setVisibility(View.GONE);
					downloadLayout.setVisibility(View.VISIBLE);
					stateView.setText(R.string.download_paused);
					percentView.setText(downloadTask.progress + "%");
					progressBar.setProgress(downloadTask.progress);
					break;
				// The install check uses the task's package name. The button offers launch once
				// that package is installed and install until then.
				case 4:
					normalLayout.setVisibility(View.VISIBLE);
					downloadLayout.setVisibility(View.GONE);
					if (AppUtils2.isPackageInstalled(downloadTask.packageName, context)) {
						downButton.setBackgroundResource(R.drawable.gray_btn_selector);
						downButton.setTextColor(context.getResources().getColor(R.color.gray_height));
						downButton.setText(R.string.download_launch);
					} else {
						downButton.setBackgroundResource(R.drawable.blue_btn_selector);
						downButton.setTextColor(context.getResources().getColor(R.color.white));
						downButton.setText(R.string.download_install);
					}
					break;
				case 5:
					normalLayout.setVisibility(View.VISIBLE);
					downloadLayout.setVisibility(View.GONE);
					downButton.setBackgroundResource(R.drawable.blue_btn_selector);
					downButton.setTextColor(context.getResources().getColor(R.color.white));
					downButton.setText(R.string.download_start);
					break;
				// The progress area is reset to "0%" and an empty bar, and the wait label appears
				// on both the status text and the button.
				case 6:
					normalLayout.setVisibility(View.GONE);
					downloadLayout.setVisibility(View.VISIBLE);
					stateView.setText(R.string.download_wait);
					percentView.setText("0%");
					progressBar.setProgress(0);
					downButton.setBackgroundResource(R.drawable.blue_btn_selector);
					downButton.setTextColor(context.getResources().getColor(R.color.white));
					downButton.setText(R.string.download_wait);
					break;
				// Any other value leaves the views as the previous refresh set them.
				default:
					break;
				}
			} else {
				// With no task, the article's own package name decides between the launch and
				// start labels.
				normalLayout.setVisibility(View.VISIBLE);
				downloadLayout.setVisibility(View.GONE);
				if (AppUtils2.isPackageInstalled(article.getApplicationPackageName(), context)) {
					downButton.setBackgroundResource(R.drawable.gray_btn_selector);
					downButton.setTextColor(context.getResources().getColor(R.color.gray_height));
					downButton.setText(R.string.download_launch);
				} else {
					downButton.setBackgroundResource(R.drawable.blue_btn_selector);
					downButton.setTextColor(context.getResources().getColor(R.color.white));
					downButton.setText(R.string.download_start);
				}
			}
		}
	}
}
