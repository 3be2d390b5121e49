/*
 * Reads the download id from a DownloadManager broadcast, using 0 when it is absent, and asks the
 * shared DownloadHelper to check that download's status, with null for its other three arguments.
 */
package com.normelor.colourmedia.ewifi.reciver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.normelor.colourmedia.ewifi.download.DownloadHelper;

public class InstallReciver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		long downLoadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
		// 检查下载状态
        DownloadHelper.getInstance(context).checkDownloadStatus(downLoadId, null,null,null);
	}

}
