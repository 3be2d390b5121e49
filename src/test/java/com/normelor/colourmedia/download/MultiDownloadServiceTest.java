package com.normelor.colourmedia.download;

import static com.normelor.colourmedia.download.DownloadTestSupport.APP_URL;
import static com.normelor.colourmedia.StubServerRule.await;
import static com.normelor.colourmedia.download.DownloadTestSupport.downloaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.normelor.colourmedia.StubServerRule;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stubserver.State;

/**
 * The download service: a started download runs to the end with a notification, installs the
 * package, earns the logged-in user the download gold, and its record outlives the service.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiDownloadServiceTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	@Before
	public void setUp() {
		DownloadTestSupport.setUp();
	}

	@Test
	public void aDownloadFinishesInstallsEarnsGoldAndItsRecordSurvivesARestart() {
		Application app = RuntimeEnvironment.getApplication();
		State.User u = DownloadTestSupport.loggedIn(stub.state());
		int gold = stub.state().gold(u.uid);
		ServiceController<MultiDownloadService> service = Robolectric.buildService(MultiDownloadService.class).create();

		assertTrue(MultiDownloadService.startDownload(16101L, APP_URL, "应用 16101", "content/images/app1.png", "23.4K",
				"com.example.app16101", true, 1));
		await(() -> MultiDownloadService.getTask("app16101.apk").state == 4);

		assertEquals(24000, downloaded("app16101.apk").length());
		assertEquals(100, MultiDownloadService.getTask("app16101.apk").progress);
		assertNotNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification("download", 1001));
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertTrue(install.getData().getPath().endsWith("/16WiFi/app16101.apk"));
		await(() -> stub.state().gold(u.uid) == gold + 5);

		service.destroy();
		ArrayList<DownloadData.DownloadTask> done = new DownloadData(app).queryByState(4);
		assertEquals(1, done.size());
		assertEquals("app16101.apk", done.get(0).fileName);
		assertEquals(16101L, done.get(0).totalSize);
	}

	@Test
	public void aPackageTheServerRefusesEndsPausedWithNothingInstalled() {
		Robolectric.buildService(MultiDownloadService.class).create();
		String url = "http://content.example:2082/catalogue/apk/gone.apk";
		MultiDownloadService.startDownload(1L, url, "gone", "", "1K", "com.example.gone", true, 1);
		await(() -> MultiDownloadService.findTask(url).state == 3);
		assertEquals(0, MultiDownloadService.getFinishedCount());
		assertEquals(1, MultiDownloadService.getDownloadingCount());
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void aResumedTaskWhoseFileIsShorterThanItsRecordFinishesWithTheFullFile() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File partial = downloaded("app16101.apk");
		partial.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(partial)) {
			out.write(new byte[5000]);
		}
		// the record says 12000 bytes are down, as it does after the process was killed mid-download
		new DownloadData(app).insertTask(new DownloadData.DownloadTask(16101L, "app16101.apk", APP_URL, 12000, 3, 50,
				"应用 16101", "content/images/app1.png", "23.4K", "com.example.app16101", 1));
		Robolectric.buildService(MultiDownloadService.class).create();

		assertTrue(MultiDownloadService.startDownload(16101L, APP_URL, "应用 16101", "content/images/app1.png", "23.4K",
				"com.example.app16101", false, 1));
		await(() -> MultiDownloadService.getTask("app16101.apk").state >= 3);
		assertEquals(4, MultiDownloadService.getTask("app16101.apk").state);
		assertEquals(24000, partial.length());
	}
}
