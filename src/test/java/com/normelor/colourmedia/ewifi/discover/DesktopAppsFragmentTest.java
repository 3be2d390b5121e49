package com.normelor.colourmedia.ewifi.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.normelor.colourmedia.StubServerRule;
import com.normelor.colourmedia.download.DownloadTestSupport;
import com.normelor.colourmedia.download.MultiDownloadService;
import com.normelor.colourmedia.ewifi.activity.AppUnifiedManager;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.shopping.utils.CryptAES;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

/**
 * Recommended apps: the grid from the asset, then the server's android apps; a tap credits gold
 * and then launches, reports the queue or downloads, or says there is no storage.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DesktopAppsFragmentTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	private final Application app = RuntimeEnvironment.getApplication();
	private FragmentActivity activity;
	private State.User user;

	@Before
	public void logIn() {
		user = stub.state().addUser("13800000001", "secret01");
		PrefsUtils.putBoolean(app, "isUserLogin", true);
		PrefsUtils.putInt(app, "user_uid", user.uid);
		CryptAES.init();
	}

	private GridView show() {
		activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		DesktopAppsFragment fragment = new DesktopAppsFragment();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		activity.getSupportFragmentManager().executePendingTransactions();
		return (GridView) fragment.getView().findViewById(R.id.gv_web_app);
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static String name(GridView grid, int position) {
		View row = grid.getAdapter().getView(position, null, grid);
		return ((TextView) row.findViewById(R.id.web_auto_name)).getText().toString();
	}

	private void tap(GridView grid, int position) {
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
	}

	private void waitForGold(final int gold) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return stub.state().gold(user.uid) == gold;
			}
		});
	}

	@Test
	public void assetAppsThenTheServersAndroidAppsThenATapLaunchesAnInstalledApp() throws Exception {
		final GridView grid = show();
		assertEquals(4, grid.getAdapter().getCount());
		assertEquals("记事本", name(grid, 0));

		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return grid.getAdapter().getCount() == 3;
			}
		});
		assertEquals("阅读器", name(grid, 0));
		assertEquals("播放器", name(grid, 1));
		assertEquals("计算器", name(grid, 2));
		assertTrue(PrefsUtils.getString2(app, "web_applist", "").contains("浏览器"));

		ComponentName main = new ComponentName("com.example.player", "com.example.player.Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

		tap(grid, 1);
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(main, started.getComponent());
		waitForGold(2);
	}

	@Test
	public void aTapOnANewAppDownloadsItsResolvedLinkAndAnotherTapSaysItIsQueued() throws Exception {
		DownloadTestSupport.setUp();
		Robolectric.buildService(MultiDownloadService.class).create();
		final GridView grid = show();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return grid.getAdapter().getCount() == 3;
			}
		});

		tap(grid, 0);
		final String url = AppUnifiedManager.getInstance().getCurrentUrl() + "r/cms/www/recommend/reader.apk";
		assertEquals(url, MultiDownloadService.findTask(url).url);
		tap(grid, 0);
		assertEquals(app.getString(R.string.down_file_queue), ShadowToast.getTextOfLatestToast());

		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return MultiDownloadService.findTask(url).state == 4;
			}
		});
		assertEquals(16000, DownloadTestSupport.downloaded("reader.apk").length());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				synchronized (stub.state()) {
					return user.awards.toString().contains("|con_desk|11");
				}
			}
		});
	}

	@Test
	public void withoutStorageATapOnlyCreditsAndSaysSo() throws Exception {
		GridView grid = show();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		tap(grid, 0);
		assertEquals(app.getString(R.string.down_no_sd), ShadowToast.getTextOfLatestToast());
		waitForGold(2);
	}
}
