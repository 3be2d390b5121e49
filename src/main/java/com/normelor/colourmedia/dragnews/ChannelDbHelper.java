package com.normelor.colourmedia.dragnews;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite helper for the news channels the user has arranged: one row per channel, selected 1 for
 * the user's channels and 0 for the others, orderId giving the order.
 */
public class ChannelDbHelper extends SQLiteOpenHelper {
	public static final String TABLE_NAME = "channel";
	public static final String ID = "id";
	public static final String NAME = "name";
	public static final String ORDERID = "orderId";
	public static final String SELECTED = "selected";
	public static final String EN_NAME = "enName";
	public static final String CHANNEL_ID = "channelId";
	private static final int DB_VERSION = 1;
	private static final String DB_NAME = "drag_news.db";
	private static final String CREATE_TABLE_SQL = "create table " + TABLE_NAME
			+ "(_id integer primary key autoincrement, " + ID + " integer, "
			+ NAME + " text, " + ORDERID + " integer, " + SELECTED + " integer, "
			+ EN_NAME + " text, " + CHANNEL_ID + " text)";

	public ChannelDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE_SQL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
