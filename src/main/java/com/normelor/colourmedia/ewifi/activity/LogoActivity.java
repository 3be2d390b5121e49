/*
 * Splash screen that shows the welcome images and starts location, Wi-Fi and push setup, then
 * after a delay opens either the guide or the main screen. The choice depends on the "isFirst"
 * preference. When it differs from the installed version code, one-time setup runs and the stored
 * value is updated, so later launches take the other branch. Navigation goes through startDelayed,
 * which posts to the shared handler, and onDestroy clears that handler.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.widget.ImageView;

import com.normelor.colourmedia.ewifi.activity.image.ImageHelper;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.ApkUtils;
import com.normelor.colourmedia.ewifi.utils.AppUtils;
import com.normelor.colourmedia.ewifi.utils.AssetUtils;
import com.normelor.colourmedia.ewifi.utils.LauncherUtils;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.ewifi.utils.WelcomeAdManager;
import com.normelor.colourmedia.ewifi.utils.WifiUtils;
import com.normelor.colourmedia.lbs.CityManager;
import com.normelor.colourmedia.lbs.citydb.CityDbCopier;
import com.normelor.colourmedia.shopping.utils.CryptAES;
import com.ixintui.pushsdk.PushSdkApi;
import com.umeng.analytics.MobclickAgent;

public class LogoActivity extends Activity {
	Context context;
	/**
	 * Created on the main thread, so the delayed jumps run on the UI thread.
	 */
	Handler handler = new Handler();

	private ImageView logoMain, logoBottom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logo);
		context = getApplicationContext();

		initLogos();
		CityManager.getInstance().loadLocationUrl(this, false);
		WifiUtils.autoConnect(context);
		CryptAES.init();

		int appKey = AppUtils.getMetaInt(context, "PUSH_APPKEY");
		String versionName = AppUtils.getVersionName(getApplicationContext());
		// The push channel string is "channel" followed by the channel id, for example "channel7"
		// for id 7.
		PushSdkApi.register(this, appKey, "channel" + AppUtils.getChannelId(context), versionName);
		int isFirst = PrefsUtils.getInt2(context, "isFirst", 0);

		// A fresh install or cleared data reads the default 0, and an upgrade reads the old
		// version code. For example, a stored 12 against an installed 13 runs this branch, which
		// then stores 13.
		if (isFirst != ApkUtils.getInstalledVersionCode(context)) {
			// 只有新安装或覆盖安装、清数据之后才执行的初始化
			ImageHelper.getInstance().clearDirectory(ImageHelper.imageCacheDir);
			// The city database copy runs on its own thread so it does not hold up the splash
			// screen.
			new Thread(new CityDbCopier(context)).start();

			cacheChannelJson();

			// 缓存城市信息
			CityManager.getInstance().cacheCityJson(context);

			PrefsUtils.putInt(context, "ipDataVerson", 1);

			PrefsUtils.putBoolean(context, "first_start", true);
			// Written after the setup steps. If the process dies before this line, the next launch
			// runs the setup again.
			PrefsUtils.putInt(context, "isFirst", ApkUtils.getInstalledVersionCode(context));

			int channelId = AppUtils.getChannelId(context);
			// Channels 11 and 4 skip both the broadcast shortcut and the desktop shortcut.
			if (channelId != 11 && channelId != 4) {
				this.createShortcut();

				boolean is = LauncherUtils.hasDesktopShortcut(this);
				if (!is) {
					LauncherUtils.addDesktopShortcut(this, "com.normelor.colourmedia.onekeynet.DesktopActivity");
				}
			}

			// Both branches wait 2000 ms, so the splash stays for about two seconds either way.
			startDelayed(GuideActivity.class, 2000);
		} else {

			// Cleared on every ordinary launch, so first_start is true only right after the setup
			// branch has run.
			PrefsUtils.putBoolean(context, "first_start", false);

			startDelayed(UpdateMainActivity.class, 2000);
		}

	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Removing all callbacks drops any pending LogoJumpRunnable, so no screen is started after
		// this activity is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	final void startDelayed(Class<?> target, int delayed) {
		handler.postDelayed(new LogoJumpRunnable(this, target), delayed);
	}

	public void createShortcut() {
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		// 快捷方式名称
		shortcut.putExtra("duplicate", false);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
		// 快捷方式图标
		Parcelable icon = Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.icon);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);

		// The shortcut opens this splash screen, not the main screen.
		Intent intent = new Intent(getApplicationContext(), LogoActivity.class);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
		sendBroadcast(shortcut);
	}

	private void initLogos() {
		logoMain = (ImageView) findViewById(R.id.logo_main);
		logoBottom = (ImageView) findViewById(R.id.logo_bottom);
		WelcomeAdManager.getInstance().showWelcomeImages(this, logoMain, logoBottom);
	}

	private void cacheChannelJson() {
		try {
			// Each asset is saved to preferences under its own key only when it has content. An
			// exception on one file skips the files after it and prints the stack trace.
			String news = AssetUtils.readAssetFile(context, "channel/news.json");
			if (news != null && !news.equals("")) {
				PrefsUtils.putString(context, "news", news);
			}

			String newStory = AssetUtils.readAssetFile(context, "channel/newStory.json");
			if (newStory != null && !newStory.equals("")) {
				PrefsUtils.putString(context, "newStory", newStory);
			}

			String veido = AssetUtils.readAssetFile(context, "channel/video.json");
			if (veido != null && !veido.equals("")) {
				PrefsUtils.putString(context, "veido", veido);
			}

			String wifiapp = AssetUtils.readAssetFile(context, "channel/wifiapp.json");
			if (wifiapp != null && !wifiapp.equals("")) {
				PrefsUtils.putString(context, "wifiapp", wifiapp);
			}

			String wifigame = AssetUtils.readAssetFile(context, "channel/wifigame.json");
			if (wifigame != null && !wifigame.equals("")) {
				PrefsUtils.putString(context, "wifigame", wifigame);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ----------------- Analytics
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the call in onPause so the analytics SDK records the start and end of each
		// visit.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
