/*
 * Stores search strings in a local SQLite table, together with the time each one was last used.
 * save looks up an existing time for the text and either updates it or inserts a new row. getAll
 * and search return stored texts, and clear empties the table. getAll, search and clear close the
 * database when done, and every call reopens it through the helper.
 */
package com.normelor.colourmedia.web.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryDb extends SQLiteOpenHelper {
	public static final String TABLE_NAME = "search_history";
	public static final String CONTENT_COLUMN = "search_content";
	public static final String TIME_COLUMN = "search_time";
	private static final int DB_VERSION = 1;
	private static final String DB_NAME = "search_history.db";
	private static final String CREATE_TABLE_SQL = "create table " + TABLE_NAME
			+ "(_id integer primary key autoincrement, " + CONTENT_COLUMN
			+ " varchar(250), " + TIME_COLUMN + " integer)";
	private SQLiteDatabase db;
	private Cursor cursor = null;

	public SearchHistoryDb(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	public SearchHistoryDb(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		db = database;
		db.execSQL(CREATE_TABLE_SQL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

	}

	public void save(String content, long time) {
		// Only a stored time above 0 counts as an existing entry, so a text saved with time 0 is
		// inserted again as a new row on the next save.
		if (getTime(content) > 0) {
			updateTime(content, time);
		} else {
			db = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(CONTENT_COLUMN, content);
			values.put(TIME_COLUMN, time);
			db.insert(TABLE_NAME, null, values);
		}
	}

	public void updateTime(String content, long time) {
		db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(TIME_COLUMN, time);
		db.update(TABLE_NAME, values, "search_content=?",
				new String[] { content });
	}

	public long getTime(String content) {
		db = getReadableDatabase();
		cursor = db.query(TABLE_NAME, null, "search_content=?",
				new String[] { content }, null, null, null);
		long time = 0;
		while (cursor.moveToNext()) {
			// Column 2 is search_time (0 is _id, 1 is search_content). With several matching rows,
			// the last one read wins.
			time = cursor.getLong(2);
		}
		cursor.close();
		return time;
	}

	public List<String> getAll() {
		db = getReadableDatabase();
		// There is no order clause, so rows come back in whatever order SQLite returns them.
		cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
		List<String> list = new ArrayList<String>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				list.add(cursor.getString(cursor
						.getColumnIndex(CONTENT_COLUMN)));
			}
		}
		cursor.close();
		db.close();
		return list;
	}
	
	public List<String> search(String keyword){
		db = getReadableDatabase();
		cursor = db.query(TABLE_NAME, null, "search_content like ?",
				new String[] { "%%"+keyword+"%%" }, null, null, null);
		List<String> list = new ArrayList<String>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				list.add(cursor.getString(cursor
						.getColumnIndex(CONTENT_COLUMN)));
			}
		}
		cursor.close();
		db.close();
		return list;
	}

	public void clear() {
		db = getWritableDatabase();
		db.delete(TABLE_NAME, null, null);
		db.close();
	}

}
