package com.normelor.colourmedia.ewifi.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Environment;

import com.google.gson.Gson;
import com.normelor.colourmedia.StubServerRule;
import com.normelor.colourmedia.ewifi.activity.AppUnifiedManager;
import com.normelor.colourmedia.ewifi.bean.VersionBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import stubserver.State;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = UpdateAppServiceTest.ProgressRecorder.class)
public class UpdateAppServiceTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	/** Records the progress of every notification the service posts. */
	@Implements(NotificationManager.class)
	public static class ProgressRecorder extends ShadowNotificationManager {
		static final List<Integer> progress = Collections.synchronizedList(new ArrayList<Integer>());

		@Implementation
		protected void notify(int id, Notification notification) {
			progress.add(notification.extras.getInt(Notification.EXTRA_PROGRESS));
			super.notify(id, notification);
		}
	}

	/** Starts the service on the version; the install it offers, or null after 30 s. */
	private static Intent startAndAwaitInstall(Application app, VersionBean.VerBean version) throws Exception {
		Intent start = new Intent(app, UpdateAppService.class).putExtra("version", version);
		Robolectric.buildService(UpdateAppService.class, start).create().startCommand(0, 1);
		Intent install = null;
		for (int i = 0; i < 3000 && install == null; i++) {
			install = shadowOf(app).getNextStartedActivity();
			Thread.sleep(10);
		}
		return install;
	}

	@Test
	public void largeApkIsDownloadedWithFullProgressThenOfferedForInstall() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppUnifiedManager.getInstance().setHost("m.portal.example");
		State.Update update = new State.Update();
		update.vcode = 99;
		update.vname = "2.0";
		update.url = "upload/ewifi-2.0.apk";
		// 30 MB: past 21 MB, bytes * 100 no longer fits an int
		update.apk = new byte[30 * 1024 * 1024];
		stub.state().update = update;
		VersionBean.VerBean version = new Gson().fromJson(
				"{\"url\":\"upload/ewifi-2.0.apk\",\"vname\":\"2.0\"}", VersionBean.VerBean.class);
		ProgressRecorder.progress.clear();

		Intent install = startAndAwaitInstall(app, version);

		assertNotNull("install not offered", install);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals(update.apk.length, apk.length());
		assertEquals("ewifi-2.0.apk", apk.getName());
		int max = 0;
		synchronized (ProgressRecorder.progress) {
			for (int p : ProgressRecorder.progress) {
				assertTrue("progress " + p, p >= 0 && p <= 100);
				max = Math.max(max, p);
			}
		}
		assertTrue("progress stopped at " + max + "%", max >= 98);
	}

	@Test
	public void aStickyRestartWaitsAndAnApkSentWithoutALengthIsOfferedWhenItEnds() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppUnifiedManager.getInstance().setHost("m.portal.example");
		// the system restarts a killed sticky service without an intent
		Robolectric.buildService(UpdateAppService.class).create().get().onStartCommand(null, 0, 1);
		State.Update update = new State.Update();
		update.vcode = 99;
		update.url = "upload/ewifi-2.1.apk";
		update.chunked = true;
		stub.state().update = update;
		VersionBean.VerBean version = new Gson().fromJson("{\"url\":\"upload/ewifi-2.1.apk\"}", VersionBean.VerBean.class);

		Intent install = startAndAwaitInstall(app, version);
		assertNotNull("install not offered", install);
		assertEquals(64 * 1024, new File(install.getData().getPath()).length());
	}
}
