package com.normelor.colourmedia.ewifi.reciver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Environment;

import com.normelor.colourmedia.ewifi.download.DownloadHelper;
import com.normelor.colourmedia.storage.DownloadRecordDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The system download route: a download goes to the system DownloadManager into 16WiFi/ and is
 * recorded; the completion broadcast installs the package and marks the record done (3).
 */
@RunWith(RobolectricTestRunner.class)
public class InstallReciverTest {

	@Test
	public void theCompletionBroadcastInstallsTheApkAndMarksItsRecordDone() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// a device of the app's era: API 29 on refuses download folders outside the standard ones
		int sdk = Build.VERSION.SDK_INT;
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19);
		try {
			DownloadHelper.getInstance(app).startDownload(
					"http://content.example:2082/catalogue/apk/app16101.apk?from=web", "应用 16101", "content/images/app1.png");
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
		ShadowDownloadManager dm = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
		assertEquals(1, dm.getRequestCount());
		// a fresh system download is pending; the shadow's request starts at status 0, so the
		// status check that startDownload makes right after enqueue is made again here
		Cursor c = ((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query());
		c.moveToFirst();
		long id = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));
		c.close();
		shadowOf(dm.getRequest(id)).setStatus(DownloadManager.STATUS_PENDING);
		DownloadHelper.getInstance(app).checkDownloadStatus(id, "http://content.example:2082/catalogue/apk/app16101.apk",
				"应用 16101", "content/images/app1.png");
		assertEquals(id, DownloadHelper.getInstance(app).getDownloadIdByFileName("app16101.apk"));
		assertEquals(1, new DownloadRecordDb(app).getRecordByDlId(id).getState());
		shadowOf(dm.getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);

		new InstallReciver().onReceive(app, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
				.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));

		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath().endsWith("/16WiFi/app16101.apk"));
		assertEquals(3, new DownloadRecordDb(app).getRecordByDlId(id).getState());
	}
}
