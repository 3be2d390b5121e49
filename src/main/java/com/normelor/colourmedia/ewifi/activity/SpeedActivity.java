/*
 * Network speed test screen. initData shows the last result saved under "speed_wifi" and posts
 * SpeedLayoutRunnable after 500 ms. The start button resets the counters, then launches
 * SpeedLoadThread and a one-second Timer running SpeedTimerTask. Those helpers share this
 * activity's package-visible fields (bytesReceived, lastBytes, elapsedSeconds, running,
 * trafficCounter) and the handler. showResult stops the timer, saves the speed, and shows it in
 * KB/S or MB/S with a rating. updateNeedle turns a speed into a dial angle with calcAngle, then
 * rotates the dial bitmap and animates the needle there from the previous angle.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normelor.colourmedia.ewifi.activity.image.ImageHelper;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.BitmapRotator;
import com.normelor.colourmedia.ewifi.utils.FormatUtils;
import com.normelor.colourmedia.ewifi.utils.NetFileUtil;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.ewifi.utils.ShareHelper;
import com.normelor.colourmedia.ewifi.utils.TrafficCounter;
import com.normelor.colourmedia.ewifi.utils.WifiUtils;
import com.normelor.colourmedia.users.api.UserManager;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.Timer;
import java.util.TimerTask;

public class SpeedActivity extends Activity implements OnClickListener {

	private Context context;
	private ImageView backImage;
	private TextView titleText;
	private ImageView shareImage;
	String shareUrl = AppUnifiedManager.baseUrl+"/r/cms/www/recommend/app.apk";

	// 表盘背景
	RelativeLayout fluxLayout;

	// 网速图片指针
	private ImageView fluxImage;
	// 透明指针
	private ImageView needleImage;
	// 测速主题文字
	private TextView resourceText;
	// 开始测速
	private Button startButton;
	// 显示测速结果
	TextView meanText;
	// 网速单位
	TextView unitsText;

	Bitmap speedBitmap;
	Bitmap rotatedBitmap;

	int imageWidth;
	int imageHeight;
	boolean running = false;
	private Timer timer;
	private TimerTask timerTask;
	TrafficCounter trafficCounter = null;
	/**
	 * Together with stateTesting and stateIdle, these name the values 2, 1 and 0 for the test's
	 * states.
	 */
	private final int stateFinished = 2;
	private UMSocialService shareService;
	private final int stateTesting = 1;
	private final int stateIdle = 0;

	/**
	 * This is the start angle of the next needle animation, so each sweep continues from where the
	 * previous one stopped.
	 */
	private long lastAngle = 0;
	long bytesReceived = 0;
	long lastBytes = 0;
	private String ssid = "";
	int elapsedSeconds=0;
	/**
	 * This comes from the "isNet" extra and decides whether the SSID is shown inside the speed_net
	 * string or as plain text.
	 */
	private boolean fromNet;

	private void initViews() {
		backImage = (ImageView) findViewById(R.id.head_layout_back);
		backImage.setBackgroundResource(R.drawable.back_btn_selector);
		backImage.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.head_layout_center);
		titleText.setText("网络测速");
		shareImage = (ImageView) findViewById(R.id.head_layout_me);
		shareImage.setBackgroundResource(R.drawable.news_share_selector);
		shareImage.setOnClickListener(this);
		fluxLayout = (RelativeLayout) findViewById(R.id.rl_speed_flux);
		fluxImage = (ImageView) findViewById(R.id.iv_speed_flux);
		needleImage = (ImageView) findViewById(R.id.iv_speed_needle);
		resourceText = (TextView) findViewById(R.id.tv_speed_resource);
		startButton = (Button) findViewById(R.id.btn_speed_start);
		startButton.setOnClickListener(this);
		meanText = (TextView) findViewById(R.id.tv_speed_mean);
		unitsText = (TextView) findViewById(R.id.tv_speed_units);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_speed);
		this.context = this;
		shareService = UMServiceFactory
				.getUMSocialService("com.normelor.colourmedia.ewifi.nanjing");
		initViews();
		initData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request codes with a registered UMeng SSO handler are forwarded; other results are
		// ignored here.
		UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		// A speed test still running stops its download too.
		if (timer != null) {
			NetFileUtil.cancelDownload();
		}
		stopTimer();
		// Stopping the timer first means no further ticks are posted; this then drops the pending
		// layout runnable and queued messages so nothing touches views after destroy.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void initData() {
		trafficCounter = new TrafficCounter();
		speedBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.speed_internet);
		fromNet = getIntent().getBooleanExtra("isNet",false);
		ssid = getIntent().getStringExtra("ssid");
		// The stored value is in KB per second. For example, 500 shows "500" KB/S, while 2048
		// becomes 2048/1024 = 2.0 and is formatted as MB/S. A value of 0 or less leaves both texts
		// as the layout sets them.
		long date = PrefsUtils.getLong2(context, "speed_wifi", 0);
		if (date > 0 && date < 1 * 1024L) {
			meanText.setText(String.valueOf(date));
			unitsText.setText("KB/S");
		} else if (date >= 1 * 1024L) {
			float sp = (float) date / 1024;
			meanText.setText(FormatUtils.formatSpeed(sp));
			unitsText.setText("MB/S");
		}
		if (fromNet) {
			if (ssid!=null&&!ssid.equals("")) {
				resourceText.setText(String.format(context.getResources()
						.getString(R.string.speed_net), ssid));
			}
		} else {
			resourceText.setText(ssid);
		}
		handler.postDelayed(new SpeedLayoutRunnable(this,date), 500);
	}

	protected void updateNeedle(double speedKB) {
		// Passing true makes the set's animations share one interpolator.
		AnimationSet needleAnimationSet = new AnimationSet(true);
		int speedAngle = calcAngle(speedKB);
		// The dial bitmap is rotated to the same angle the needle animates to, sized by the
		// imageWidth and imageHeight fields.
		rotatedBitmap = BitmapRotator.rotate(speedBitmap, imageWidth,
				imageHeight, speedAngle);
		fluxImage.setImageBitmap(rotatedBitmap);
		// Both pivots at 0.5 of the view's own size spin the needle about its centre, from
		// lastAngle to the new angle.
		RotateAnimation rotateAnimation = new RotateAnimation(lastAngle,
				speedAngle, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(1000);
		needleAnimationSet.setFillEnabled(true); // 使其可以控制填充效果
		needleAnimationSet.setFillAfter(true); // 使动画可以停留在最后一帧上
		needleAnimationSet.addAnimation(rotateAnimation);
		needleImage.startAnimation(needleAnimationSet);
		lastAngle = speedAngle;
	}

	/**
	 * The dial is split into piecewise bands. 64 KB gives 64/32*17 = 34 and 128 gives 68. 256
	 * gives 34+256/96*17 = 79, 1024 gives 68+136 = 204, and 2048 gives 194+2048/1792*17 = 213.
	 * Anything above 8192, including a negative speed, gets 272. In each band the background is
	 * chosen by comparing bytesReceived, not speedKB, with 68, 320, 768 or 4608.
	 */
	public int calcAngle(double speedKB) {
		int angle = 0;
		if (speedKB >= 0d && speedKB <= 128d) {
			angle = (int) ((speedKB / 32d) * 17);
			fluxLayout.setBackgroundResource(bytesReceived <= 68 ? R.drawable.speed_bg_a : R.drawable.speed_bg_b);
		} else if (speedKB > 128d && speedKB <= 512d) {
			angle = (int) (34 + (speedKB / 96d) * 17);
			fluxLayout.setBackgroundResource(bytesReceived > 320 ? R.drawable.speed_bg_c : R.drawable.speed_bg_b);
		} else if (speedKB > 512d && speedKB <= 1024d) {
			angle = (int) (68 + (speedKB / 128d) * 17);
			fluxLayout.setBackgroundResource(bytesReceived > 768  ? R.drawable.speed_bg_d : R.drawable.speed_bg_c);
		} else if (speedKB > 1024d && speedKB <= 8 * 1024d) {
			angle = (int) (194 + (speedKB / (14 * 128d)) * 17);
			fluxLayout.setBackgroundResource(bytesReceived > 4608 ? R.drawable.speed_bg_e : R.drawable.speed_bg_d);
		} else {
			angle = 272;
			fluxLayout.setBackgroundResource(R.drawable.speed_bg_e);
		}
		return angle;
	}

	protected void sendLogoutBroadcast() {
		Intent intent = new Intent();
		intent.setAction("com.normelor.colourmedia.ewifi.logout");
		sendBroadcast(intent);
	}

	/**
	 * A field initializer runs at construction, so the handler exists before onCreate's initData
	 * posts to it.
	 */
	Handler handler = new SpeedActivityHandler(this);

	/**
	 * The timer is stopped first so no tick arrives after the result is shown. The result is saved
	 * even on error, so the next launch shows it. With no error, a result of 0 leaves the rating
	 * text unchanged; 700, for example, picks speed_excellent.
	 */
	final void showResult(long result, boolean error) {
		stopTimer();
		PrefsUtils.putLong2(context, "speed_wifi", result);
		startButton.setEnabled(true);
		startButton.setText(R.string.speed_again);
		if (result >= 0 && result < 1 * 1024L) {
			meanText.setText(String.valueOf(result));
			unitsText.setText("KB/S");
		} else if (result >= 1 * 1024L) {
			float sp = (float) result / 1024;
			meanText.setText(FormatUtils.formatSpeed(sp));
			unitsText.setText("MB/S");
		}
		if (error) {
			resourceText.setText(R.string.speed_timout);
		} else {
			if (result > 0 && result <= 128)
				resourceText.setText(R.string.speed_ordinary);
			else if (result > 128 && result <= 512)
				resourceText.setText(R.string.speed_well);
			else if (result > 512 && result <= 1024)
				resourceText.setText(R.string.speed_excellent);
			else if (result > 1024)
				resourceText.setText(R.string.speed_bravo);
		}
	}

	/**
	 * updateNeedle(0) sweeps the needle back from its last angle to zero. The counters and the
	 * traffic baseline are cleared before the loader thread and timer start, so the first tick
	 * measures from zero.
	 */
	private void startTest() {
		updateNeedle(0);
		bytesReceived = 0;
		lastBytes = 0;
		elapsedSeconds=0;
		running = false;
		trafficCounter.lastBytes = 0L;
		new SpeedLoadThread(this).start();
		startTimer();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.head_layout_back:
			finish();
			break;
		case R.id.head_layout_me:
			// The clicked view is passed to ImageHelper for the share image, and the link carries
			// the user's invite code.
			Bitmap shareBitmap = ImageHelper.getViewBitmap(view);
			ShareHelper helper = ShareHelper.getInstance();
			helper.setShareParams(
							this,
							shareService,
							shareBitmap,
							context.getResources().getString(R.string.speed_share_title),
							context.getResources().getString(R.string.speed_share_content),
							"http://portal.example/invite/regist.php?invitepin="
									+ UserManager
											.getInstance()
											.getInviteCode(context));
			helper.share(view);
			break;
		case R.id.btn_speed_start:
			// On a known SSID the test runs only when logged in; otherwise a toast names the SSID.
			// On any other network the test starts directly.
			if (WifiUtils.isConnectedToKnownSsid(context)) {
				if (WifiUtils.isLoggedIn(context)) {
					startButton.setEnabled(false);
					startButton.setText(R.string.speed_ing);
					startTest();
				}else {
					Toast.makeText(context, String.format(context.getResources()
							.getString(R.string.speed_not),ssid), Toast.LENGTH_SHORT).show();
				}
			}else {
				startButton.setEnabled(false);
				startButton.setText(R.string.speed_ing);
				startTest();
			}
			break;
		}
	}

	// 启动后台计时
	private void startTimer() {
		// A TimerTask can be scheduled only once. stopTimer nulls both objects, and the start
		// button stays disabled until showResult, so each test schedules fresh ones: a first tick
		// after 1 s, then every 1 s.
		if (timer == null) {
			timer = new Timer();
		}
		if (timerTask == null) {
			timerTask = new SpeedTimerTask(this);
		}
		timer.schedule(timerTask, 1000, 1000);
	}

	// 停止后台计时器
	final void stopTimer() {
		// Nulling the timer also signals "no test running" to onDestroy, which checks timer !=
		// null before cancelling the download.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}
}
