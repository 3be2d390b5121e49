package com.normelor.colourmedia.users.api;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 本地签到记录（sin.db，表 sinTB）。构造时不访问 Context，start() 打开数据库。
 * 日期 sindate 为 "y-M-d"，yearmonth 为 "yM"。
 */
public class SignRecordLoader {

	private final Context context;
	private SQLiteDatabase db;
	private SinDbHelper helper;

	public SignRecordLoader(Context context) {
		this.context = context;
	}

	public void start() {
		if (helper == null) {
			helper = new SinDbHelper(context);
		}
		db = helper.getWritableDatabase();
	}

	/**
	 * 某用户的签到记录：date 非空时只取这一天，yearMonth 不为 "0" 时只取这个月
	 */
	public ArrayList<HashMap<String, Object>> queryRecords(String user, String date, String yearMonth) {
		if (db == null) {
			start();
		}
		String selection = "usernmae=?";
		ArrayList<String> args = new ArrayList<String>();
		args.add(String.valueOf(user));
		if (date != null && date.length() > 0) {
			selection += " and sindate=?";
			args.add(date);
		}
		if (yearMonth != null && yearMonth.length() > 0 && !"0".equals(yearMonth)) {
			selection += " and yearmonth=?";
			args.add(yearMonth);
		}
		ArrayList<HashMap<String, Object>> records = new ArrayList<HashMap<String, Object>>();
		Cursor cursor = db.query("sinTB", null, selection, args.toArray(new String[args.size()]), null, null,
				"sin_id");
		while (cursor.moveToNext()) {
			HashMap<String, Object> record = new HashMap<String, Object>();
			record.put("userid", cursor.getString(cursor.getColumnIndex("userid")));
			record.put("usernmae", cursor.getString(cursor.getColumnIndex("usernmae")));
			record.put("sindate", cursor.getString(cursor.getColumnIndex("sindate")));
			record.put("yearmonth", cursor.getString(cursor.getColumnIndex("yearmonth")));
			records.add(record);
		}
		cursor.close();
		return records;
	}

	public void insertRecord(String userId, String userName, String date, String yearMonth) {
		if (db == null) {
			start();
		}
		ContentValues values = new ContentValues();
		values.put("userid", userId);
		values.put("usernmae", userName);
		values.put("sindate", date);
		values.put("yearmonth", yearMonth);
		values.put("nowdate", System.currentTimeMillis());
		db.insert("sinTB", null, values);
	}
}
