package com.normelor.colourmedia.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.normelor.colourmedia.download.DownloadData.DownloadTask;

/**
 * MultiDownloadService's queue on the main thread: MSG_START starts the task in the download manager,
 * MSG_PAUSE pauses it.
 */
class DownloadMessageHandler extends Handler {

	DownloadMessageHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		DownloadManager2 manager = MultiDownloadService.downloadManager;
		if (manager == null) {
			return;
		}
		DownloadTask task = (DownloadTask) msg.obj;
		if (msg.what == MultiDownloadService.MSG_START) {
			manager.start(task);
			MultiDownloadService.showDownloadingNotification();
		} else if (msg.what == MultiDownloadService.MSG_PAUSE) {
			manager.pause(task.fileName);
		}
	}
}
