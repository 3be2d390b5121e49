/*
 * Downloads and installs an app update in the background. Each start intent carries a version bean
 * whose URL is fetched on a new thread into a download folder on external storage, named after the
 * URL's last path segment. Download progress is shown in notification 100. When the byte count
 * matches the length, or the length is unknown, the package installer opens and the notification
 * is cancelled. versionInfo is shared by the start call, the download thread and the file-path
 * helpers, so a second start replaces it for a download already running.
 */
package com.normelor.colourmedia.ewifi.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.normelor.colourmedia.ewifi.bean.VersionBean;
import com.normelor.colourmedia.ewifi.httpapi.ApiUrls;
import com.normelor.colourmedia.ewifi.nanjing.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台更新服务
 */
public class UpdateAppService extends Service {
	private NotificationManager notificationManager;
	private NotificationCompat.Builder notificationBuilder;
	private Context appContext;
	private VersionBean.VerBean versionInfo = null;

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A sticky restart brings no intent and so no version to download.
		if (intent != null) {
			// The caller must put the bean under the "version" extra; without it the download
			// thread fails on the null bean and only prints the exception.
			versionInfo = (VersionBean.VerBean) intent.getSerializableExtra("version");
			startDownload();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void startDownload() {

		// The manager and builder are rebuilt on each start and shared with the running download
		// thread.
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		notificationBuilder = new NotificationCompat.Builder(appContext)
				.setSmallIcon(R.drawable.icon).setContentTitle("正在下载AirNet")
				.setTicker("AirNet下载").setProgress(100, 0, false);

		notificationBuilder.setAutoCancel(true);
		// The same id 100 is used for every progress update and for the final cancel, so all of
		// them touch one notification.
		notificationManager.notify(100, notificationBuilder.build());

		new Thread(new DownloadTask()).start();
	}

	class DownloadTask implements Runnable {

		/**
		 * Running byte total, compared with the content length to find the percentage and to
		 * decide completion.
		 */
		long downloadedBytes = 0;
		/**
		 * Counts progress notifications and throttles them. After the first one, a new update
		 * needs percent minus one to exceed this count.
		 */
		int progressNotifyCount = 0;

		@Override
		public void run() {

			try {
				String url = ApiUrls.resolveUrl(versionInfo.getUrl());
				download(url);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void download(String url) throws Exception {
			HttpURLConnection conn = (HttpURLConnection) new URL(url)
					.openConnection();
			int contentLength = conn.getContentLength();

			InputStream input = conn.getInputStream();
			OutputStream output = new FileOutputStream(getDownloadFile());
			try {
			int readCount = 0;
			byte[] data = new byte[1024 * 3];
			while ((readCount = input.read(data)) > 0) {
				output.write(data, 0, readCount);
				downloadedBytes += readCount;
				// An answer without a length (-1) shows no progress; the stream's end completes it.
				if (contentLength > 0 && (progressNotifyCount == 0 || ((downloadedBytes * 100 / contentLength - 1) > progressNotifyCount))) {
					progressNotifyCount++;
					notificationBuilder.setProgress(100, (int) (downloadedBytes * 100
							/ contentLength), false);
					notificationBuilder.setContentText("已下载了" + downloadedBytes
							* 100 / contentLength + "%");

					notificationManager.notify(100,
							notificationBuilder.build());
				}
			}
			// A short stream with a known length leaves the notification in place and installs
			// nothing.
			if (downloadedBytes > 0 && (downloadedBytes == contentLength || contentLength < 0)) {
				installApk();
				notificationManager.cancel(100);
			}
			} finally {
			// Both streams are closed whether the loop finishes or throws.
			input.close();
			output.close();
			}
		}
	}

	public File getDownloadFile() throws Exception {

		String filePath = getSdCardPath() + "/download/";

		File file = new File(filePath);
		// The name is the URL's last path segment, so ".../app.apk" becomes "app.apk".
		File mFile = new File(filePath + getFileName(versionInfo.getUrl()));

		if (!file.exists()) {
			file.mkdirs();
		}
		if (!mFile.exists()) {
			// createNewFile only ensures that the file exists; the FileOutputStream in download
			// truncates it anyway.
			mFile.createNewFile();
		}
		return mFile;
	}

	private String getSdCardPath() {
		File sdcardDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			sdcardDir = Environment.getExternalStorageDirectory();
		}
		return sdcardDir.toString();
	}

	public String getFileName(String url) {
		// With no slash, lastIndexOf gives -1 and the whole string is returned.
		return url.substring(url.lastIndexOf("/") + 1);

	}

	private void installApk() {
		String fileName = getSdCardPath() + "/download/"
				+ getFileName(versionInfo.getUrl());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Needed because the activity is started from a Service context, which has no task of its
		// own.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction("android.intent.action.VIEW");
		// Builds the same path that getDownloadFile wrote to, from the same versionInfo URL.
		intent.setDataAndType(Uri.parse("file://" + fileName),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}
}
