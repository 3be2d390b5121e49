package com.normelor.colourmedia.download;

import static com.normelor.colourmedia.download.DownloadTestSupport.APP_URL;
import static com.normelor.colourmedia.download.DownloadTestSupport.downloaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.normelor.colourmedia.StubServerRule;
import com.normelor.colourmedia.ewifi.activity.AppUnifiedManager;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.ShareHelper;
import com.normelor.colourmedia.ewifi.view.CustomDialog;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

/**
 * The download manager: tab counts, the finished files by category, and a category's list whose
 * "clear" (confirmed) deletes the file and the task by file name.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own, so the image cache that the share reads opens after storage is mounted here.
@org.robolectric.annotation.Config(instrumentedPackages = "com.normelor.colourmedia.download")
public class DownloadManagerActvityTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	@Before
	public void setUp() throws Exception {
		// storage as DownloadTestSupport mounts it; the cipher (native, loaded once a JVM) stays out of this sandbox
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(com.normelor.colourmedia.ewifi.activity.image.ImageHelper.imageCacheDir, 100000, 100000, 100000);
		Application app = RuntimeEnvironment.getApplication();
		File apk = downloaded("app16101.apk");
		apk.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(apk);
		out.write(new byte[24000]);
		out.close();
		DownloadData db = new DownloadData(app);
		db.clearAll();
		db.insertTask(new DownloadData.DownloadTask(16101L, "app16101.apk", " " + APP_URL, 24000, 4, 100, "应用 16101",
				"/content/images/app1.png", "23.4K", "com.example.app16101", 1));
		db.insertTask(new DownloadData.DownloadTask(15101L, "game15101.apk",
				" http://content.example:2082/catalogue/apk/game15101.apk", 8000, 3, 33, "游戏 15101",
				"/content/images/game1.png", "23.4K", "com.example.game15101", 2));
		db.close(); // icon and url as the catalogue gives them
		Robolectric.buildService(MultiDownloadService.class).create();
	}

	@Test
	public void finishedAppsAreListedByCategoryAndClearDeletesTheFileAndTheTask() {
		DownloadManagerActvity manager = Robolectric.buildActivity(DownloadManagerActvity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("已下载(1)", ((RadioButton) manager.findViewById(R.id.rb_downloaded)).getText().toString());
		assertEquals("下载中(1)", ((RadioButton) manager.findViewById(R.id.rb_downloading)).getText().toString());

		GridView tiles = (GridView) manager.findViewById(R.id.down_gv);
		assertEquals(4, tiles.getAdapter().getCount());
		View apps = tiles.getAdapter().getView(1, null, tiles);
		assertTrue(((TextView) apps.findViewById(R.id.activity_download_des)).getText().toString().startsWith("1 apps"));
		tiles.performItemClick(apps, 1, 1);
		Intent category = shadowOf(manager).getNextStartedActivity();
		assertEquals(1, category.getIntExtra("position", -1));

		// the downloading page lists every task
		manager.findViewById(R.id.rb_downloading).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ((ViewPager) manager.findViewById(R.id.vp_download)).getCurrentItem());
		assertEquals(2, ((ListView) manager.findViewById(R.id.ll_downloading)).getAdapter().getCount());

		DownloadedActivity list = Robolectric.buildActivity(DownloadedActivity.class, category).setup().get();
		assertEquals(1, list.getItemCount());
		list.findViewById(R.id.head_layout_me).performClick();
		list.findViewById(R.id.btn_clear).performClick();
		((CustomDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.positiveButton).performClick();

		assertEquals(0, list.getItemCount());
		assertFalse(downloaded("app16101.apk").exists());
		assertNull(MultiDownloadService.getTask("app16101.apk"));
		assertFalse(new DownloadData(RuntimeEnvironment.getApplication()).hasTask("app16101.apk"));
	}

	@Test
	public void aRowShowsItsIconFromTheBaseUrlAndSharesTheDownloadLink() {
		AppUnifiedManager.getInstance().setHost("m.portal.example");
		DownloadManagerActvity manager = Robolectric.buildActivity(DownloadManagerActvity.class).setup().get();
		manager.findViewById(R.id.rb_downloading).performClick();
		ListView list = (ListView) manager.findViewById(R.id.ll_downloading);
		View row = list.getChildAt(0);
		assertEquals("应用 16101", ((TextView) row.findViewById(R.id.tv_app_title)).getText().toString());
		assertEquals("http://m.portal.example/content/images/app1.png", row.findViewById(R.id.iv_app_icon).getTag());
		row.findViewById(R.id.btn_share).performClick();
		assertEquals(APP_URL, ReflectionHelpers.getField(ShareHelper.getInstance(), "url"));
	}

	@Test
	public void aRecreatedScreenListsTheDownloadsAgain() {
		ActivityController<DownloadManagerActvity> controller = Robolectric.buildActivity(DownloadManagerActvity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();

		// a rotation: the pager's pages come back from the saved state
		DownloadManagerActvity manager = controller.recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("下载中(1)", ((RadioButton) manager.findViewById(R.id.rb_downloading)).getText().toString());
		assertEquals(4, ((GridView) manager.findViewById(R.id.down_gv)).getAdapter().getCount());
		manager.findViewById(R.id.rb_downloading).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) manager.findViewById(R.id.ll_downloading);
		assertEquals(2, list.getAdapter().getCount());
		// a row's share still reaches the share service: the SMS tile opens the composer with the link
		list.getChildAt(0).findViewById(R.id.btn_share).performClick();
		PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((GridView) panel.getContentView().findViewById(R.id.gv_share_menu)).performItemClick(null, 2, 2);
		Intent sms = shadowOf(manager).getNextStartedActivity();
		assertTrue(sms.getStringExtra("sms_body").endsWith(APP_URL));
	}
}
