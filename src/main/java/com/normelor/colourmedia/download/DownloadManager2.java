package com.normelor.colourmedia.download;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.normelor.colourmedia.download.DownloadData.DownloadTask;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * The HTTP downloader behind MultiDownloadService: up to MAX_RUNNING files at once into
 * &lt;sdcard&gt;/16WiFi/, each resumed from its downloaded size with a Range request. The listener hears of
 * every step on the main thread.
 */
public class DownloadManager2 {
	static final int MAX_RUNNING = 3;

	public interface DownloadListener2 {
		void DownloadStart(String fileName);

		void DownloadError(String fileName);

		void DownloadFinish(String fileName, int type);

		void DownloadUpdate(String fileName, int progress, long downloadSize);

		void DownloadPause(String fileName, long downloadSize);

		void AllPause();
	}

	private final Context context;
	private final DownloadListener2 listener;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Map<String, DownloadThread> running = new HashMap<String, DownloadThread>();

	public DownloadManager2(Context context, DownloadListener2 listener) {
		this.context = context;
		this.listener = listener;
	}

	/** Apps, games and stories are installable packages; videos are not. */
	public static boolean isApkType(int type) {
		return type == 1 || type == 2 || type == 4;
	}

	public synchronized boolean isReady() {
		return running.size() < MAX_RUNNING;
	}

	synchronized void start(DownloadTask task) {
		if (running.containsKey(task.fileName)) {
			return;
		}
		DownloadThread thread = new DownloadThread(task);
		running.put(task.fileName, thread);
		thread.start();
	}

	synchronized void pause(String fileName) {
		DownloadThread thread = running.get(fileName);
		if (thread != null) {
			thread.paused = true;
		}
	}

	public synchronized void pauseAll() {
		for (DownloadThread thread : running.values()) {
			thread.paused = true;
		}
	}

	private synchronized boolean finished(String fileName) {
		running.remove(fileName);
		return running.isEmpty();
	}

	private class DownloadThread extends Thread {
		final DownloadTask task;
		volatile boolean paused;

		DownloadThread(DownloadTask task) {
			this.task = task;
		}

		@Override
		public void run() {
			post(new Runnable() {
				public void run() {
					listener.DownloadStart(task.fileName);
				}
			});
			final String name = task.fileName;
			long done = task.downloadedSize;
			int step;
			try {
				File dir = new File(Environment.getExternalStorageDirectory(), "16WiFi");
				dir.mkdirs();
				HttpURLConnection conn = (HttpURLConnection) new URL(task.url).openConnection();
				conn.setConnectTimeout(30000);
				conn.setReadTimeout(30000);
				if (done > 0) {
					conn.setRequestProperty("Range", "bytes=" + done + "-");
				}
				if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
					done = 0;
				}
				if (conn.getResponseCode() >= 400) {
					int code = conn.getResponseCode();
					conn.disconnect();
					throw new java.io.IOException("HTTP " + code);
				}
				long total = done + conn.getContentLength();
				BufferedRandomAccessFile out = new BufferedRandomAccessFile(new File(dir, name), "rw");
				InputStream in = conn.getInputStream();
				try {
					out.seek(done);
					byte[] buffer = new byte[8192];
					int lastProgress = -1;
					for (int n; !paused && (n = in.read(buffer)) != -1;) {
						out.write(buffer, 0, n);
						done += n;
						final int progress = total > 0 ? (int) (done * 100 / total) : 0;
						if (progress != lastProgress) {
							lastProgress = progress;
							final long size = done;
							post(new Runnable() {
								public void run() {
									listener.DownloadUpdate(name, progress, size);
								}
							});
						}
					}
					out.setLength(done);
				} finally {
					out.close();
					in.close();
					conn.disconnect();
				}
				step = paused ? 1 : 2;
			} catch (Exception e) {
				e.printStackTrace();
				step = 0;
			}
			final int result = step;
			final long size = done;
			final boolean idle = finished(name);
			post(new Runnable() {
				public void run() {
					if (result == 2) {
						listener.DownloadFinish(name, task.type);
					} else if (result == 1) {
						listener.DownloadPause(name, size);
						if (idle) {
							listener.AllPause();
						}
					} else {
						listener.DownloadError(name);
					}
				}
			});
		}

		private void post(Runnable r) {
			mainHandler.post(r);
		}
	}
}
