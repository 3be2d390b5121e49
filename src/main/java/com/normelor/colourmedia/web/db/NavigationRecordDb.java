/*
 * Keeps a local SQLite table of visited navigation links: one row per link name, with its URL,
 * icon URL, icon name and visit count. Adding a record first looks up the current count by name,
 * then either raises it by one or inserts a new row starting at 1. getTopVisited reads back the
 * most visited links. The database handle, and for queries the cursor, live in shared fields that
 * close() releases, so all calls on one instance share them.
 */
package com.normelor.colourmedia.web.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.normelor.colourmedia.web.bean.WebBean.IconLinkBean;

import java.util.ArrayList;
import java.util.List;

public class NavigationRecordDb extends SQLiteOpenHelper {
	public static final String TABLE_NAME = "navigation_record";
	public static final String NAME_COLUMN = "nav_name";
	public static final String URL_COLUMN = "nav_url";
	public static final String ICON_URL_COLUMN = "nav_icon_url";
	public static final String ICON_NAME_COLUMN = "nav_icon_name";
	public static final String VISIT_NUM_COLUMN = "nav_visit_num";
	private static final int DB_VERSION = 1;
	private static final String DB_NAME = "navigation_record.db";
	/**
	 * Columns sit at fixed positions: _id 0, nav_name 1, nav_url 2, nav_icon_url 3, nav_icon_name
	 * 4, nav_visit_num 5. The readers below fetch values by these indexes, so adding or reordering
	 * columns here shifts them.
	 */
	private static final String CREATE_TABLE_SQL = "create table "
			+ TABLE_NAME
			+ "(_id integer primary key autoincrement, "+NAME_COLUMN+" varchar(50), "+URL_COLUMN+" varchar(230), "
			+ ICON_URL_COLUMN+" varchar(230), "
			+ ICON_NAME_COLUMN+" varchar(230), "+VISIT_NUM_COLUMN+" integer);";

	private SQLiteDatabase db = null;
	private Cursor cursor = null;

	public NavigationRecordDb(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	public NavigationRecordDb(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	public NavigationRecordDb(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version, DatabaseErrorHandler errorHandler) {
		super(context, name, factory, version, errorHandler);
	}

	/**
	 * The helper calls this only when the database has no schema yet. The handle passed in is kept
	 * in db, so later calls such as deleteByName can reuse it.
	 */
	@Override
	public void onCreate(SQLiteDatabase database) {
		db = database;
		db.execSQL(CREATE_TABLE_SQL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

	}

	/**
	 * For example, a name already stored with 3 visits becomes 4, while a new name is inserted
	 * with 1. The lookup uses only the name, so an existing row keeps its old path and icons.
	 */
	public void addRecord(String linkName,String linkPath,String iconPath,String iconName){
		int num = getVisitCount(linkName);
		if(num > 0){
			updateVisits(linkName, ++num);
		}else{
			db = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(NAME_COLUMN, linkName);
			values.put(URL_COLUMN, linkPath);
			values.put(ICON_URL_COLUMN, iconPath);
			values.put(ICON_NAME_COLUMN, iconName);
			values.put(VISIT_NUM_COLUMN, 1);
			db.insert(TABLE_NAME, null, values);
		}
	}
	
	/**
	 * Works like the string overload, with the four values taken from the bean's getters.
	 */
	public void addRecord(IconLinkBean bean){
		int num = getVisitCount(bean.getLinkName());
		if(num > 0){
			updateVisits(bean.getLinkName(), ++num);
		}else{
			db = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(NAME_COLUMN, bean.getLinkName());
			values.put(URL_COLUMN, bean.getLinkPath());
			values.put(ICON_URL_COLUMN, bean.getIcon());
			values.put(ICON_NAME_COLUMN, bean.getIconName());
			values.put(VISIT_NUM_COLUMN, 1);
			db.insert(TABLE_NAME, null, values);
		}
	}
	
	public void updateVisits(String linkName,int num){
		db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(VISIT_NUM_COLUMN, num);
		// Matches on name alone, so every row sharing that name gets the same count.
		db.update(TABLE_NAME, values, NAME_COLUMN+"=?",
				new String[] { linkName });
	}
	
	public List<IconLinkBean> findByName(String linkName){
		db = getReadableDatabase();
		cursor = db.query(TABLE_NAME, null, NAME_COLUMN+"=?",
				new String[] { linkName }, null, null, null);
		List<IconLinkBean> list = new ArrayList<IconLinkBean>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				IconLinkBean bean = new IconLinkBean();
				bean.setLinkName(cursor.getString(1));
				bean.setLinkPath(cursor.getString(2));
				bean.setIcon(cursor.getString(3));
				bean.setIconName(cursor.getString(4));
				list.add(bean);
			}
			cursor.close();
		}
		return list;
	}
	
	public List<IconLinkBean> getTopVisited(){
		db = getReadableDatabase();
		cursor = db.query(TABLE_NAME, null, null, null,null, null, VISIT_NUM_COLUMN+" DESC");
		List<IconLinkBean> list = new ArrayList<IconLinkBean>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				IconLinkBean bean = new IconLinkBean();
				bean.setLinkName(cursor.getString(1));
				bean.setLinkPath(cursor.getString(2));
				bean.setIcon(cursor.getString(3));
				bean.setIconName(cursor.getString(4));
				list.add(bean);
				// Rows arrive highest count first, and reading stops after four.
				if(list.size() >= 4) break;
			}
			cursor.close();
		}
		// An odd-sized result is padded with one empty IconLinkBean so the length is even: 3 rows
		// become 4 entries and 1 becomes 2, while 0 stays an empty list.
		if(list.size()%2 == 1){
			list.add(new IconLinkBean());
		}
		return list;
	}
	
	public int getVisitCount(String linkName){
		db = getReadableDatabase();
		cursor = db.query(TABLE_NAME, null, NAME_COLUMN+"=?",
				new String[] { linkName }, null, null, null);
		int count = 0;
		// If several rows share the name, the count of the last row read is returned; with no row
		// it returns 0.
		while(cursor.moveToNext()){
			count = cursor.getInt(5);
		}
		cursor.close();
		return count;
	}
	
	public void deleteByName(String name){
		// Reuses whatever handle the last call stored, and opens a writable one only when none is
		// held.
		if(db == null){
			db =getWritableDatabase();
		}
		db.delete(TABLE_NAME,
				NAME_COLUMN+"=?", new String[] { name });
	}
	
	public void clearAll(){
		if(db == null){
			db =getWritableDatabase();
		}
		db.delete(TABLE_NAME, null, null);
	}
	
	public void dropTable(){
		if(db == null){
			db =getWritableDatabase();
		}
		db.execSQL("drop table if exists "+TABLE_NAME);
	}
	
	@Override
	public void close(){
		// Releases the shared cursor and database and clears db, so the next call reopens the
		// database through the helper.
		if(cursor != null)cursor.close();
		if(db != null){ db.close(); db = null; }
	}
	
	public void setDatabase(SQLiteDatabase db){
		this.db = db;
	}
}
