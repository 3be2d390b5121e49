/*
 * Opens sin.db at schema version 1 and creates table sinTB on first use, with an autoincrement
 * sin_id, varchar user and date columns and an integer nowdate; onUpgrade does nothing.
 */
package com.normelor.colourmedia.users.api;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SinDbHelper extends SQLiteOpenHelper {

	public SinDbHelper(Context context) {
		super(context, "sin.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String createSQL = "create table sinTB(sin_id integer primary key autoincrement,userid varchar(20),usernmae varchar(20),sindate varchar(20),yearmonth varchar(20),nowdate integer)";
		db.execSQL(createSQL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
