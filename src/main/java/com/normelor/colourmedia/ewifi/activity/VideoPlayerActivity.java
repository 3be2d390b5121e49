/*
 * Video player screen that reads an ArticlesBean from the launching Intent, derives its stream,
 * download and image addresses plus display texts, binds views and listeners, and then points the
 * VideoView at the stream while a loading dialog shows. updatePlayState turns the isPlaying flag
 * into starting or pausing the video. It drives progressHandler with message 1111 for progress
 * display and 1112 for hiding the controls. onConfigurationChanged, onKeyDown and hideControls
 * switch between the portrait and landscape control sets. onCreate's order matters: loadIntentData
 * fills the fields that initViews copies into text views, and initViews creates titleHelper and
 * videoView before setupVideo uses them.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.normelor.colourmedia.download.MultiDownloadService;
import com.normelor.colourmedia.ewifi.bean.ArticlesBean;
import com.normelor.colourmedia.ewifi.httpapi.ApiUrls;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.DensityUtil;
import com.normelor.colourmedia.ewifi.utils.LoadingDialogHelper;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

/**
 * 全屏播放视频界面
 */
public class VideoPlayerActivity extends Activity {

	/**
	 * Stays null when no "videoBean" extra was passed; setupVideo hands it to setVideoURI either
	 * way.
	 */
	private Uri videoUri = null;
	VideoView videoView = null;
	LinearLayout playVideoLayout;
	RelativeLayout rootLayout;

	private GestureDetector gestureDetector = null;

	private TextView labelText;
	private TextView comeFromText;
	private TextView timeText;
	private TextView descriptionText;
	private TextView playTitleText;
	private TextView playedTimeText;
	private TextView durationText;
	private TextView defaultSizeTimeText;

	private LinearLayout textLayout;
	private LinearLayout downShareLayout;

	private ImageView playBackIcon;
	private ImageView downloadIcon;
	private ImageView shareIcon;

	private Button fullScreenButton;
	private ImageButton collapseButton;
	private ImageButton downloadButton;

	ImageButton enlargePlayButton;

	Button playButton;

	/**
	 * Desired playback state; updatePlayState reads it to decide between starting and pausing.
	 */
	boolean isPlaying = false;
	SeekBar seekBar;

	/**
	 * Its pending 1111 and 1112 messages are removed in onDestroy.
	 */
	Handler progressHandler = new VideoPlayerHandler(this);
	boolean controlsVisible = true;

	String tag;
	String title;
	String source;
	String subTitle;
	String mediaLength;
	String downloadUrl;
	String shareImage;
	String contentFileUrl;
	String titleImageUrl;
	String goldMoney;

	private ArticlesBean videoBean;

	static long SHORT_DELAY = 800;
	/**
	 * 6 * 1000 = 6000 ms delay before message 1112 is delivered, both after playback starts and
	 * after a rotation.
	 */
	static long PROGRESS_DELAY = 6 * 1000;

	long lastPosition;

	// 首先在您的Activity中添加如下成员变量
	UMSocialService shareService;
	LoadingDialogHelper titleHelper;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 屏幕常亮
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.activity_player_video);
		// Must exist before any activity result arrives, because onActivityResult dereferences it
		// without a null check.
		shareService = UMServiceFactory.getUMSocialService("com.normelor.colourmedia.ewifi.nanjing");

		// Order is required: initViews reads the strings set here, and setupVideo uses titleHelper
		// and videoView created in initViews.
		loadIntentData();
		initViews();
		setupVideo();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		/** 使用SSO授权必须添加如下代码 */
		UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
		// A null handler means the request code is not an SSO authorization, so the result is not
		// forwarded.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, intent);
		}
	}

	private void setupVideo() {

		// Shown before the URI is set so the dialog covers the time the stream is being prepared.
		titleHelper.showLoading(R.string.webview_load_title);
		videoView.setVideoURI(videoUri);
		videoView.setOnPreparedListener(new VideoPlayerPreparedListener(this));
		videoView.setOnErrorListener(new VideoPlayerErrorListener(this));
		videoView.setOnCompletionListener(new VideoPlayerCompletionListener(this));
		// 当屏幕被单击时，产生相应事件
		videoView.setOnTouchListener(new VideoPlayerTouchListener(this));

	}

	protected void hideControls() {
		rootLayout.setVisibility(View.GONE);
		playVideoLayout.setVisibility(View.GONE);
		// Only landscape needs this, because setPortraitLayout already sets the enlarge button to
		// GONE.
		if (isLandscape()) {
			enlargePlayButton.setVisibility(View.GONE);
		}
		controlsVisible = false;
	}

	/**
	 * The seek bar maximum is the duration in milliseconds, so positions from getCurrentPosition
	 * can be used as progress values directly; run it once the video is prepared so getDuration
	 * reports a real length.
	 */
	final void startProgressUpdate() {
		int duration = videoView.getDuration();
		seekBar.setMax(duration);
		int currentPosition = videoView.getCurrentPosition();
		updateProgressText(currentPosition);
		progressHandler.sendEmptyMessage(1111);
	}

	/**
	 * Converts milliseconds to clock text, e.g. 3725000 gives 3725 s, 62 min, 1 h, so "01:02:05";
	 * 95000 gives 95 s, 1 min, 0 h, so "01:35", and defaultSizeTimeText shows "01:35/" followed by
	 * mediaLength.
	 */
	final void updateProgressText(int currentPosition) {
		int currentSeconds = currentPosition / 1000;
		int currentMinute = currentSeconds / 60;
		int currentHour = currentMinute / 60;
		currentSeconds = currentSeconds % 60;
		currentMinute = currentMinute % 60;

		if (currentHour > 0) {
			String playTime = String.format("%02d:%02d:%02d", currentHour, currentMinute, currentSeconds);
			playedTimeText.setText(playTime);
			defaultSizeTimeText.setText(playTime + "/" + mediaLength);
		} else {
			String playTime = String.format("%02d:%02d", currentMinute, currentSeconds);
			playedTimeText.setText(playTime);
			defaultSizeTimeText.setText(playTime + "/" + mediaLength);
		}
	}

	/**
	 * Reads the extras "share_image", "videoBean" and "gold_money"; every other field is left null
	 * when the bean is absent.
	 */
	private void loadIntentData() {

		shareImage = getIntent().getStringExtra("share_image");
		videoBean = (ArticlesBean) getIntent().getSerializableExtra("videoBean");
		goldMoney = getIntent().getStringExtra("gold_money");

		if (videoBean != null) {
			mediaLength = videoBean.getMediaLenth();
			source = videoBean.getSource();
			subTitle = videoBean.getContentISubTitle();
			title = videoBean.getContenTItitle();

			if (videoBean.getDownLoadPath().contains("http://")) {
				downloadUrl = videoBean.getDownLoadPath();
			} else {
				downloadUrl = ApiUrls.resolveUrl(videoBean.getDownLoadPath());
			}

			// The title image address always gets the current base URL prefix, while the content
			// file address below uses the static baseUrl.
			titleImageUrl = AppUnifiedManager.getInstance().getCurrentUrl()+ videoBean.getTitleImagePath();
			if (videoBean.getContentIFilePath().contains("http://")) {
				contentFileUrl = videoBean.getContentIFilePath();
			} else {
				contentFileUrl = AppUnifiedManager.baseUrl + videoBean.getContentIFilePath();
			}
			tag = videoBean.getTag();

			// The stream address is downloadUrl, so the same address is played here and checked
			// against the download queue.
			videoUri = Uri.parse(downloadUrl);
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Relies on initViews having created gestureDetector; unhandled events fall back to the
		// Activity's default handling.
		boolean processed = gestureDetector.onTouchEvent(event);

		// 手势未处理时，交给上一级处理
		if (!processed) {
			event.getAction();
			processed = super.onTouchEvent(event);
		}

		return processed;
	}

	private void initViews() {
		// Created first because setupVideo shows the loading dialog through it right after this
		// method returns.
		titleHelper = new LoadingDialogHelper(this);
		videoView = (VideoView) findViewById(R.id.video_vv);
		labelText = (TextView) findViewById(R.id.video_label);
		comeFromText = (TextView) findViewById(R.id.video_comefrom);
		descriptionText = (TextView) findViewById(R.id.video_description);
		timeText = (TextView) findViewById(R.id.video_time);
		playTitleText = (TextView) findViewById(R.id.video_play_title);
		playedTimeText = (TextView) findViewById(R.id.has_played);
		defaultSizeTimeText = (TextView) findViewById(R.id.default_size_time);
		playBackIcon = (ImageView) findViewById(R.id.video_play_back);
		fullScreenButton = (Button) findViewById(R.id.video_play_full);
		collapseButton = (ImageButton) findViewById(R.id.video_collapse);
		downloadButton = (ImageButton) findViewById(R.id.video_download);
		enlargePlayButton = (ImageButton) findViewById(R.id.enlarge_play);
		playButton = (Button) findViewById(R.id.video_play);
		seekBar = (SeekBar) findViewById(R.id.seekBar);
		rootLayout = (RelativeLayout) findViewById(R.id.activity_video_rel);
		durationText = (TextView) findViewById(R.id.activity_duration);
		playVideoLayout = (LinearLayout) findViewById(R.id.play_video_ll);
		textLayout = (LinearLayout) findViewById(R.id.ll_video_text);
		downShareLayout = (LinearLayout) findViewById(R.id.ll_down_share);
		downloadIcon = (ImageView) findViewById(R.id.iv_play_video_dwon);
		shareIcon = (ImageView) findViewById(R.id.iv_play_video_share);
		
		seekBar.setOnSeekBarChangeListener(new VideoPlayerSeekBarListener(this));
		labelText.setText(tag);
		comeFromText.setText(source);
		// Prefixes the duration text with a Chinese "duration:" label; durationText below shows
		// the bare value.
		timeText.setText("时长:" + mediaLength);
		descriptionText.setText(subTitle);
		playTitleText.setText(title);
		durationText.setText(mediaLength);

		playButton.setOnClickListener(new VideoPlayerOverlayClickListener(this));
		playBackIcon.setOnClickListener(new VideoPlayerBackClickListener(this));
		fullScreenButton.setOnClickListener(new VideoPlayerFullscreenClickListener(this));
		collapseButton.setOnClickListener(new VideoPlayerPlayClickListener(this));
		downloadButton.setOnClickListener(new VideoPlayerControlClickListener(this));
		enlargePlayButton.setOnClickListener(new VideoPlayerToggleClickListener(this));
		downloadIcon.setOnClickListener(new VideoPlayerPauseClickListener(this));
		shareIcon.setOnClickListener(new VideoPlayerShareClickListener(this));

		// Touches reach this detector through onTouchEvent.
		gestureDetector = new GestureDetector(new VideoPlayerDoubleTapListener(this));
	}

	protected void updatePlayState() {
		// Starting sends 1111 at once and schedules 1112 after PROGRESS_DELAY.
		if (isPlaying) {
			playButton.setBackgroundResource(R.drawable.video_pause_selector);
			enlargePlayButton.setBackgroundResource(R.drawable.video_big_pause_selector);

			videoView.start();

			// 播放开始，进度实时显示
			progressHandler.sendEmptyMessage(1111);

			// 播放开始，控制面板延迟后消失
			progressHandler.sendEmptyMessageDelayed(1112, PROGRESS_DELAY);
		} else {
			// Cancelling a pending 1112 keeps the controls visible while paused; 1111 is only
			// removed in onDestroy.
			progressHandler.removeMessages(1112);
			playButton.setBackgroundResource(R.drawable.video_play_selector);
			enlargePlayButton.setBackgroundResource(R.drawable.video_big_play_selector);
			// The null check covers calls after onDestroy has released the view, and pause is
			// skipped if the view is not actually playing.
			if (videoView != null) {
				if (videoView.isPlaying()) {
					videoView.pause();
				}
			}
		}
	}

	/**
	 * 竖屏布局
	 */
	final void setPortraitLayout() {
		// Requests portrait and shows the small-screen controls; the video height is 200 dp
		// converted to pixels by DensityUtil.dip2px.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		textLayout.setVisibility(android.view.View.VISIBLE);
		downShareLayout.setVisibility(android.view.View.VISIBLE);
		playButton.setVisibility(View.VISIBLE);
		fullScreenButton.setVisibility(View.VISIBLE);
		defaultSizeTimeText.setVisibility(View.VISIBLE);

		playedTimeText.setVisibility(View.GONE);
		collapseButton.setVisibility(android.view.View.GONE);
		downloadButton.setVisibility(android.view.View.GONE);
		enlargePlayButton.setVisibility(android.view.View.GONE);
		durationText.setVisibility(View.GONE);
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				DensityUtil.dip2px(this, 200.0F));
		videoView.setLayoutParams(layoutParams2);

	}

	final void setLandscapeLayout() {
		// The four align-parent rules make the video fill the whole RelativeLayout in landscape.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		playButton.setVisibility(View.GONE);
		playedTimeText.setVisibility(android.view.View.VISIBLE);
		durationText.setVisibility(android.view.View.VISIBLE);
		textLayout.setVisibility(android.view.View.GONE);
		downShareLayout.setVisibility(android.view.View.GONE);
		collapseButton.setVisibility(android.view.View.VISIBLE);
		downloadButton.setVisibility(android.view.View.VISIBLE);
		enlargePlayButton.setVisibility(android.view.View.VISIBLE);
		fullScreenButton.setVisibility(View.GONE);
		defaultSizeTimeText.setVisibility(View.GONE);

		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		videoView.setLayoutParams(layoutParams2);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Landscape sets FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS; portrait clears both, and each
		// branch then applies the matching layout.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(params);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			setLandscapeLayout();

			// 旋转屏幕，控制面板延迟后消失
			progressHandler.removeMessages(1112);
			if (videoView.isPlaying()) {
				progressHandler.sendEmptyMessageDelayed(1112, PROGRESS_DELAY);

			}
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(params);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			setPortraitLayout();

			// 旋转屏幕，控制面板延迟后消失
			progressHandler.removeMessages(1112);
			if (videoView.isPlaying()) {
				progressHandler.sendEmptyMessageDelayed(1112, PROGRESS_DELAY);
			}
		}
		super.onConfigurationChanged(newConfig);
	}

	protected void downloadVideo() {
		// Downloads need mounted external storage; otherwise only a toast is shown.
		boolean hasSDCard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (hasSDCard) {
			// The queue lookup uses the resolved downloadUrl, while startDownload receives the
			// bean's own path; a non-numeric content id makes Long.parseLong throw
			// NumberFormatException.
			if (MultiDownloadService.findTask(downloadUrl) != null) {
				Toast.makeText(this, R.string.down_file_queue, Toast.LENGTH_SHORT).show();
			} else {
				MultiDownloadService.startDownload(Long.parseLong(videoBean.getContentId()), videoBean.getDownLoadPath(), videoBean.getContenTItitle(),
						videoBean.getTitleImagePath(), videoBean.getMediaFileSize(), videoBean.getApplicationPackageName(), true, 3);
			}

		} else {
			Toast.makeText(getApplicationContext(), R.string.down_no_sd, Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	protected void onDestroy() {

		// Nulling the view after stopPlayback makes updatePlayState skip its pause call; removing
		// both messages stops the handler from acting after destruction.
		if (videoView != null) {
			videoView.stopPlayback();
			videoView = null;
		}
		progressHandler.removeMessages(1111);
		progressHandler.removeMessages(1112);
		super.onDestroy();
	}

	final boolean isLandscape() {
		// Reads the current configuration, not the orientation last requested with
		// setRequestedOrientation.
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In landscape, back only switches to portrait and consumes the key; in portrait it
		// finishes and still passes the key on to super, like every other key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isLandscape()) {
				setPortraitLayout();
				return true;
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
