/*
 * SQLiteOpenHelper storing push messages in one push_msg table, with a title, content, extras,
 * type, date, read flag, state title and message URL per row. insertMessage adds rows, and the
 * update methods change the read flag by title, by title and date, or by type. The readers turn
 * rows into PushBean lists by column position. Read methods keep their cursor in the shared cursor
 * field and set it to null once closed, and the delete methods reuse the cached database handle
 * when one is set.
 */
package com.normelor.colourmedia.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.normelor.colourmedia.ewifi.bean.PushBean;

import java.util.ArrayList;
import java.util.List;

public class PushMessageDb extends SQLiteOpenHelper{

	public static final String DB_NAME="push_msg.db";
	public static final String TABLE_PUSH_MSG="push_msg";
	public static final String COL_TITLE="push_title";
	public static final String COL_CONTENT="push_content";
	public static final String COL_TYPE="push_type";
	public static final String COL_EXTRAS="push_extras";
	public static final String COL_DATE="push_date";
	public static final String COL_IS_READ="push_isread";
	public static final String COL_STATE_TITLE="push_statetitle";
	public static final String COL_MSG_URL="push_msgurl";
	/**
	 * Every reader relies on this column order: _id 0, title 1, content 2, extras 3, type 4, date
	 * 5, isread 6, statetitle 7, msgurl 8.
	 */
	public static final String CREATE_TABLE_SQL="create table " + TABLE_PUSH_MSG + "(" +
			"_id integer primary key autoincrement, " +
			COL_TITLE + " varchar(250), " +
			COL_CONTENT + " text, " +
			COL_EXTRAS + " text, " +
			COL_TYPE + " varchar(50) ," +
			COL_DATE + " bigint, " +
			COL_IS_READ + " Integer,"+COL_STATE_TITLE+" varchar(50),"+COL_MSG_URL+" varchar(100))";
	private static final int DB_VERSION=1;
	/**
	 * These are the values stored in push_isread. The unread and read queries below use the
	 * matching literal strings "0" and "1".
	 */
	public static int STATE_UNREAD=0;
	public static int STATE_READ=1;
	/**
	 * Set by onCreate and by each method that opens a handle. The delete methods open a writable
	 * one only when this is null.
	 */
	private SQLiteDatabase database;
	private Cursor cursor=null;
	
	public PushMessageDb(Context context) {
		super(context,DB_NAME,null,DB_VERSION);
	}
	
	public PushMessageDb(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Receives the helper's handle during the first open of a new database file.
		this.database=db;
		database.execSQL(CREATE_TABLE_SQL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
		
	}

	/**
	 * 插入一条推送消息
	 */
	public void insertMessage(String title,String content,String type,String extras,long date,int isRead,String stateTitle,String msgUrl){
		// date goes into the bigint column that orders getAllMessages and getMessagesByType.
		// Nothing enforces unique titles, so a repeated title adds another row.
		database=getWritableDatabase();
		ContentValues values=new ContentValues();
		values.put(COL_TITLE, title);
		values.put(COL_CONTENT, content);
		values.put(COL_TYPE, type);
		values.put(COL_EXTRAS, extras);
		values.put(COL_DATE, date);
		values.put(COL_IS_READ, isRead);
		values.put(COL_STATE_TITLE, stateTitle);
		values.put(COL_MSG_URL, msgUrl);
		database.insert(TABLE_PUSH_MSG, null, values);
	}
	
	/**
	 * 根据标题设置推送消息已读
	 * @param title
	 * @param isRead
	 */
	public void updateIsReadByTitle(String title,int isRead){
		database=getWritableDatabase();
		ContentValues values=new ContentValues();
		values.put(COL_IS_READ, isRead);
		// Changes every row with this title, so duplicate titles are all marked together.
		database.update(TABLE_PUSH_MSG, values, COL_TITLE + "=?", new String[]{title});
	}
	
	/**
	 * 更新特定日期、title的推送消息阅读状态
	 * @param title
	 * @param date
	 * @param isRead
	 */
	public void updateIsReadByTitleAndDate(String title,String date,int isRead){
		database=getWritableDatabase();
		ContentValues values=new ContentValues();
		values.put(COL_IS_READ, isRead);
		// date is bound as text. SQLite applies the date column's integer affinity to it, so a
		// numeric string such as "1500" matches a stored 1500.
		database.update(TABLE_PUSH_MSG, values, COL_TITLE + "=? and "+ COL_DATE + "=?", new String[]{title,date});
	}
	
	/**
	 * 更新特定类型的推送消息阅读状态
	 * @param type
	 * @param isRead
	 */
	public void updateIsReadByType(String type,int isRead){
		database=getWritableDatabase();
		ContentValues values=new ContentValues();
		values.put(COL_IS_READ, isRead);
		database.update(TABLE_PUSH_MSG, values, COL_TYPE + "=?", new String[]{type});
	}
	
	/**
	 * 获取所有推送消息
	 * @return
	 */
	public List<PushBean> getAllMessages(){
		database=getReadableDatabase();
		// Newest first by push_date; an empty table gives an empty list.
		cursor=database.rawQuery("select * from push_msg order by push_date desc", null);
		PushBean item=null;
		List<PushBean> list=new ArrayList<PushBean>();
		try {
			if(cursor!=null){
				while(cursor.moveToNext()){
					item=new PushBean();
					item.setTitle(cursor.getString(1));
					item.setContent(cursor.getString(2));
					// Extras come before type in the table, which is why type is read from index 4
					// and extras from index 3.
					item.setType(cursor.getString(4));
					item.setExtras(cursor.getString(3));
					item.setDate(cursor.getLong(5));
					item.setIsRead(cursor.getInt(6));
					item.setStatetitle(cursor.getString(7));
					item.setMsgurl(cursor.getString(8));
					list.add(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null){
				cursor.close();
				cursor=null;
			}
		}
		return list;
	}
	
	/**
	 * 获取所有未阅读推送消息
	 * @return
	 */
	public List<PushBean> getUnreadMessages(){
		PushBean bean=null;
		database=getReadableDatabase();
		// "0" is STATE_UNREAD. No ORDER BY is given, so the row order is not set by this query.
		cursor=database.query(TABLE_PUSH_MSG, null, COL_IS_READ + "=?", new String[]{"0"}, null, null, null,null);//数据库连接中直接查询
		List<PushBean> list=new ArrayList<PushBean>();
		try {
			if(cursor!=null){
				while(cursor.moveToNext()){
					bean=new PushBean();
					bean.setTitle(cursor.getString(1));
					bean.setContent(cursor.getString(2));
					bean.setType(cursor.getString(4));
					bean.setExtras(cursor.getString(3));
					bean.setDate(cursor.getLong(5));
					bean.setIsRead(cursor.getInt(6));
					bean.setStatetitle(cursor.getString(7));
					bean.setMsgurl(cursor.getString(8));
					list.add(bean);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{//关闭cursor
			if(cursor!=null){
				cursor.close();
				cursor=null;
			}
		}
		return list;
	}
	
	public List<PushBean> getLatestMessagePerType(){
		List<PushBean> list=new ArrayList<PushBean>();
		try {
			database=getReadableDatabase();
			// A correlated subquery keeps each row whose date equals the newest date among rows of
			// its own type. With type x at dates 5 and 9 and type y at 7, it returns x@9 and y@7,
			// ordered by type. If two rows tie on a type's newest date, both appear.
			String queryCondition="select * from push_msg where push_date in(select Max(push_date) from  push_msg a where push_msg.push_type=a.push_type)order by push_type";
			cursor=database.rawQuery(queryCondition, null);
			PushBean bean=null;
			if(cursor!=null){
				while(cursor.moveToNext()){
					bean=new PushBean();
					bean.setTitle(cursor.getString(1));
					bean.setContent(cursor.getString(2));
					bean.setType(cursor.getString(4));
					bean.setExtras(cursor.getString(3));
					bean.setDate(cursor.getLong(5));
					bean.setIsRead(cursor.getInt(6));
					bean.setStatetitle(cursor.getString(7));
					bean.setMsgurl(cursor.getString(8));
					list.add(bean);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null){
				cursor.close();
				cursor=null;
			}
		}
		return list;
	}
	
	/**
	 * 获取特定类型的所有推送消息
	 * @param type
	 * @return
	 */
	public List<PushBean> getMessagesByType(String type){
		database=getReadableDatabase();
		cursor=database.query(TABLE_PUSH_MSG, null, COL_TYPE + "=?", new String[]{type}, null, null, COL_DATE + " desc");//根据日期进行降序
		List<PushBean> list=new ArrayList<PushBean>();
		PushBean item=null;
		try {
			if(cursor!=null){
				while(cursor.moveToNext()){
					item=new PushBean();
					item.setTitle(cursor.getString(1));
					item.setContent(cursor.getString(2));
					item.setType(cursor.getString(4));
					item.setExtras(cursor.getString(3));
					item.setDate(cursor.getLong(5));
					item.setIsRead(cursor.getInt(6));
					item.setStatetitle(cursor.getString(7));
					item.setMsgurl(cursor.getString(8));
					list.add(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null){
				cursor.close();
				cursor=null;
			}
		}
		return list;
	}
	
	/**
	 * 获取特定类型的未阅读消息
	 * @param type
	 * @return
	 */
	public List<PushBean> getUnreadMessagesByType(String type){
		database=getReadableDatabase();
		// Both conditions must hold, and "0" is the unread flag.
		cursor=database.query(TABLE_PUSH_MSG, null, COL_TYPE + "=? and "+COL_IS_READ+"=?", new String[]{type,"0"},null, null, null);
		List<PushBean> list=new ArrayList<PushBean>();
		PushBean item=null;
		try {
			if(cursor!=null){
				while(cursor.moveToNext()){
					item=new PushBean();
					item.setTitle(cursor.getString(1));
					item.setContent(cursor.getString(2));
					item.setType(cursor.getString(4));
					item.setExtras(cursor.getString(3));
					item.setDate(cursor.getLong(5));
					item.setIsRead(cursor.getInt(6));
					item.setStatetitle(cursor.getString(7));
					item.setMsgurl(cursor.getString(8));
					list.add(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null){
				cursor.close();
				cursor=null;
			}
		}
		return list;
	}
	
	/**
	 * 查询某个title对应的消息是否已读
	 * @param title
	 * @return
	 */
	public boolean isTitleRead(String title){
		database=getReadableDatabase();
		// Returns true when at least one row with this title is marked read, even if other rows
		// with the same title are still unread.
		cursor=database.query(TABLE_PUSH_MSG, null, COL_TITLE+"=? and "+COL_IS_READ+"=?", new String[]{title,"1"}, null, null, null);
		Boolean result=false;
		try {
			if(cursor!=null){
				while(cursor.moveToNext()){
					result=true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null){
				cursor.close();
				cursor=null;
			}
		}
		return result;
	}
	
	/**
	 * 根据下标Title删除
	 * @param title
	 */
	public void deleteByTitle(String title){
		try {
			// Exceptions here are printed and swallowed, unlike in deleteAll, where they reach the
			// caller.
			if(database==null)
				database=getWritableDatabase();
			database.delete(TABLE_PUSH_MSG, COL_TITLE + "=?", new String[]{title});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 根据消息类型删除
	 * @param type
	 */
	public void deleteByType(String type){
		try {
			if(database==null)
				database=getWritableDatabase();
			database.delete(TABLE_PUSH_MSG, COL_TYPE + "=?", new String[]{type});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 根据日期删除消息
	 * @param date
	 * @param type
	 */
	public void deleteByDateAndType(String date,String type){
		try {
			if(database==null)
				database=getWritableDatabase();
			// Both date and type must match, and date is compared as text, as in
			// updateIsReadByTitleAndDate.
			database.delete(TABLE_PUSH_MSG, COL_DATE + "=? and "+COL_TYPE+"=?", new String[]{date,type});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 删除所有消息
	 */
	public void deleteAll(){
		// Removes every message but keeps the table.
		if(database==null)
			database=getWritableDatabase();
		database.delete(TABLE_PUSH_MSG, null, null);
	}
}
