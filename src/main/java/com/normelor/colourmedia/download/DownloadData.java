package com.normelor.colourmedia.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The download records of MultiDownloadService, one row per file name, kept across restarts.
 * States: 1 start, 2 downloading, 3 paused or failed, 4 done, 5 not started, 6 waiting.
 */
public class DownloadData extends SQLiteOpenHelper {
	private static final String TABLE = "downloads";
	private static final String COLUMNS = "content_id, name, url, downloaded, state, progress, title, icon, size_text, package_name, type";

	public static class DownloadTask implements Serializable {
		private static final long serialVersionUID = 1L;
		/** The content id of the app, game, story or video (the callers pass it under this name). */
		public long totalSize;
		public String fileName;
		public String url;
		public long downloadedSize;
		public int state;
		public int progress;
		public String title;
		public String iconPath;
		public String iconUrl;
		public String sizeText;
		public String packageName;
		public int type;
		/** Bytes of the file so far. */
		public long size;

		public DownloadTask(long totalSize, String fileName, String url, long downloadedSize, int state, int progress,
				String title, String iconPath, String sizeText, String packageName, int type) {
			this.totalSize = totalSize;
			this.fileName = fileName;
			this.url = url;
			this.downloadedSize = downloadedSize;
			this.size = downloadedSize;
			this.state = state;
			this.progress = progress;
			this.title = title;
			this.iconPath = iconPath;
			this.iconUrl = iconPath;
			this.sizeText = sizeText;
			this.packageName = packageName;
			this.type = type;
		}
	}

	public DownloadData(Context context) {
		super(context, "multi_download.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (name TEXT PRIMARY KEY, content_id INTEGER, url TEXT, downloaded INTEGER,"
				+ " state INTEGER, progress INTEGER, title TEXT, icon TEXT, size_text TEXT, package_name TEXT, type INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void insertTask(DownloadTask task) {
		ContentValues values = new ContentValues();
		values.put("name", task.fileName);
		values.put("content_id", task.totalSize);
		values.put("url", task.url);
		values.put("downloaded", task.downloadedSize);
		values.put("state", task.state);
		values.put("progress", task.progress);
		values.put("title", task.title);
		values.put("icon", task.iconPath);
		values.put("size_text", task.sizeText);
		values.put("package_name", task.packageName);
		values.put("type", task.type);
		getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void updateTask(String name, long downloaded, int state, int progress) {
		ContentValues values = new ContentValues();
		values.put("downloaded", downloaded);
		values.put("state", state);
		values.put("progress", progress);
		getWritableDatabase().update(TABLE, values, "name = ?", new String[] { name });
	}

	public void deleteTask(String name) {
		getWritableDatabase().delete(TABLE, "name = ?", new String[] { name });
	}

	public void clearAll() {
		getWritableDatabase().delete(TABLE, null, null);
	}

	public boolean hasTask(String name) {
		return count("name = ?", new String[] { name }) > 0;
	}

	public ArrayList<DownloadTask> queryByState(int state) {
		return query("state = ?", new String[] { String.valueOf(state) });
	}

	public ArrayList<DownloadTask> queryAll() {
		return query(null, null);
	}

	/** All records, as the service takes them on start: a download that was running when it stopped is paused. */
	public ArrayList<DownloadTask> loadAll() {
		ContentValues values = new ContentValues();
		values.put("state", 3);
		getWritableDatabase().update(TABLE, values, "state IN (1, 2)", null);
		return queryAll();
	}

	public int countDownloading() {
		return count("state <> 4", null);
	}

	public int countByState(int state) {
		return count("state = ?", new String[] { String.valueOf(state) });
	}

	private int count(String where, String[] args) {
		Cursor cursor = getReadableDatabase().query(TABLE, new String[] { "COUNT(*)" }, where, args, null, null, null);
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}

	private ArrayList<DownloadTask> query(String where, String[] args) {
		ArrayList<DownloadTask> tasks = new ArrayList<DownloadTask>();
		Cursor cursor = getReadableDatabase().query(TABLE, COLUMNS.split(", "), where, args, null, null, null);
		try {
			while (cursor.moveToNext()) {
				tasks.add(new DownloadTask(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getLong(3),
						cursor.getInt(4), cursor.getInt(5), cursor.getString(6), cursor.getString(7), cursor.getString(8),
						cursor.getString(9), cursor.getInt(10)));
			}
		} finally {
			cursor.close();
		}
		return tasks;
	}
}
