package com.normelor.colourmedia.ewifi.download;

import android.app.DownloadManager;
import android.database.Cursor;

/**
 * Progress of a system download.
 */
public class DownloadTracker {
	private DownloadManager downloadManager;

	public DownloadTracker(DownloadManager downloadManager) {
		this.downloadManager = downloadManager;
	}

	/**
	 * {bytes so far, total bytes, status}; -1 each when the id is unknown.
	 */
	public int[] getStats(long dlId) {
		int[] stats = new int[] { -1, -1, -1 };
		Cursor c = downloadManager.query(new DownloadManager.Query().setFilterById(dlId));
		if (c != null) {
			if (c.moveToFirst()) {
				stats[0] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
				stats[1] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
				stats[2] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
			}
			c.close();
		}
		return stats;
	}
}
