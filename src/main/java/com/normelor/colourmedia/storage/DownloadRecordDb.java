/*
 * SQLiteOpenHelper for one download_records table, where each row describes a download by its
 * download id, app id, apk, URL, title, state and image. Inserts map loose arguments or a
 * NewDownloadInfo onto the columns, readers rebuild NewDownloadInfo objects by column position,
 * and the counters walk cursors row by row. State 3 marks a finished download and state 1 a
 * pending one. Methods cache their handle in the shared database field and keep query cursors in
 * the shared cursor field, both of which close() releases.
 */
package com.normelor.colourmedia.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.normelor.colourmedia.ewifi.download.bean.NewDownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class DownloadRecordDb extends SQLiteOpenHelper {

	public static final String TABLE_DOWNLOAD_RECORDS="download_records";
	public static final String TABLE_DOWNLOAD_NAMES="download_names";
	public static final String COL_DLID="dlid";
	public static final String COL_APPID="appid";
	public static final String COL_TN="tn";
	public static final String COL_POS="pos";
	public static final String COL_APK="apk";
	public static final String COL_URL="url";
	public static final String COL_TITLE="title";
	public static final String COL_STATE="state";
	public static final String COL_IMAGE="image";
	private static final int DB_VERSION=1;
	private static final String DB_NAME="download_records.db";
	/**
	 * This column order fixes the cursor indices used by every reader: _id is 0, dlid 1, appid 2,
	 * and so on through image at 9.
	 */
	private static final String CREATE_TABLE_SQL="create table " +
			TABLE_DOWNLOAD_RECORDS + "(" +
			"_id integer primary key autoincrement," +
			COL_DLID + " integer," +
			COL_APPID + " integer," +
			COL_TN + " varchar(20)," +
			COL_POS + " varchar(50)," +
			COL_APK +" varchar(230)," +
			COL_URL + " varchar(230)," +
			COL_TITLE + " varchar(50)," +
			COL_STATE + " integer," +
			COL_IMAGE + " varchar(230)" +
			");";
	/**
	 * Holds the last handle any method obtained. The delete methods open a writable handle only
	 * when this is null.
	 */
	private SQLiteDatabase database=null;
	/**
	 * Shared by all queries. Each query method closes it before returning, and close() closes it
	 * again if it is still set.
	 */
	private Cursor cursor=null;
	
	public DownloadRecordDb(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {//创建数据表
		// Runs once, when the database file is first created, inside the helper's own open call.
		this.database=db;
		db.execSQL(CREATE_TABLE_SQL);
	}

	/**
	 * Version 1 is the only schema, so no migration step runs.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
		
	}

	/**
	 * Writes the same row as insertRecord(NewDownloadInfo), but from separate arguments. dlid has
	 * no unique constraint, so reusing a dlid adds a second row.
	 */
	public void insertRecord(int _dlId,int _appId,String _tn,String _pos,String _apk,String _url,String _title,int _state,String _image){
		database=getWritableDatabase();
		ContentValues values=new ContentValues();
		values.put(COL_DLID, _dlId);
		values.put(COL_APPID, _appId);
		values.put(COL_TN, _tn);
		values.put(COL_POS, _pos);
		values.put(COL_APK, _apk);
		values.put(COL_URL, _url);
		values.put(COL_TITLE, _title);
		values.put(COL_STATE, _state);
		values.put(COL_IMAGE, _image);
		database.insert(TABLE_DOWNLOAD_RECORDS, null, values);
	}
	
	/**
	 * Updates every row whose dlid matches, and countCompleted then counts those rows. A dlid with
	 * no row changes nothing.
	 */
	public void markCompleted(long dlid){
		database=getWritableDatabase();
		String[] args={String.valueOf(dlid)};
		ContentValues values=new ContentValues();
		values.put(COL_STATE, 3);//3表示下载已经完成
		database.update(TABLE_DOWNLOAD_RECORDS, values, COL_DLID+"=?", args);
	}
	
	/**
	 * 插入下载记录
	 * @param record
	 */
	public void insertRecord(NewDownloadInfo record){
		database=getWritableDatabase();
		ContentValues values=new ContentValues();
		values.put(COL_DLID, record.getDlId());
		values.put(COL_APPID, record.getAppId());
		values.put(COL_TN, record.getTn());
		values.put(COL_POS, record.getPos());
		values.put(COL_APK, record.getApk());
		values.put(COL_URL, record.getUrl());
		values.put(COL_TITLE, record.getVideoTitle());
		values.put(COL_STATE, record.getState());
		values.put(COL_IMAGE, record.getImage());
		database.insert(TABLE_DOWNLOAD_RECORDS, null, values);
	}
	
	/**
	 * 返回下载记录数
	 * @return
	 */
	public int countRecords(){
		// Counts by stepping through all rows, so an empty table gives 0. If an exception occurs,
		// the rows counted so far are returned.
		int result=0;
		try {
			database=getReadableDatabase();
			cursor=database.query(TABLE_DOWNLOAD_RECORDS, null, null, null, null, null, null);
			while(cursor.moveToNext())
				result++;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null)
				cursor.close();
		}
		return result;
	}
	
	/**
	 * 返回已下载记录条数
	 * @return
	 */
	public int countCompleted(){
		database=getReadableDatabase();//获取数据库连接
		int result=0;
		try {
			// The bound value 3 is the completed state that markCompleted writes.
			String condition="select * from download_records where state=?";
			cursor=database.rawQuery(condition, new String[]{String.valueOf(3)});
			while(cursor.moveToNext())
				result++;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{//关闭cursor
			if(cursor!=null)
				cursor.close();
		}
		return result;
	}
	
	/**
	 * 统计下载任务中未下载完成数
	 * @return
	 */
	public int countPending(){
		database=getReadableDatabase();
		int result=0;
		try {
			String condition="select * from download_records where state=?";
			// Only state 1 is counted as pending; rows in any other state, including 3, are left
			// out.
			cursor=database.rawQuery(condition , new String[]{String.valueOf(1)});
			while(cursor.moveToNext())
				result++;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null)
				cursor.close();
		}
		return result;
	}
	
	/**
	 * 返回所有下载记录
	 * @return
	 */
	public List<NewDownloadInfo> getAllRecords(){
		database=getReadableDatabase();
		// An empty table gives an empty list. There is no catch here, so a query error reaches the
		// caller.
		cursor=database.query(TABLE_DOWNLOAD_RECORDS, null, null, null, null,null ,null);
		List<NewDownloadInfo> list=new ArrayList<NewDownloadInfo>();
		if(cursor!=null){
			while(cursor.moveToNext()){
				NewDownloadInfo item=new NewDownloadInfo();
				// Positions follow CREATE_TABLE_SQL with _id at 0, so adding or reordering columns
				// means updating every reader in this class.
				item.setDlId(cursor.getLong(1));//1为dlId索引
				item.setAppId(cursor.getInt(2));//appId索引
				item.setTn(cursor.getString(3));//tn索引
				item.setPos(cursor.getString(4));//pos索引
				item.setApk(cursor.getString(5));//apk索引
				item.setUrl(cursor.getString(6));//url索引
				item.setVideoTitle(cursor.getString(7));//vidoe索引
				item.setState(cursor.getInt(8));//state 索引
				item.setImage(cursor.getString(9));//image 索引
				list.add(item);
			}
			cursor.close();
		}
		return list;
	}
	
	public long getDlIdByApk(String apk){
		database=getReadableDatabase();
		long result=0;
		try {
			cursor=database.query(TABLE_DOWNLOAD_RECORDS, new String[]{COL_DLID}, COL_APK + "=?", new String[]{apk}, null, null, null);
			// If several rows share the apk, the loop ends on the last row's dlid. With no match,
			// or on an error, the result is 0.
			while(cursor.moveToNext())
				result=cursor.getLong(0);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null)
				cursor.close();
		}
		return result;
	}
	
	/**
	 * 根据title下载id
	 * @param title
	 * @return
	 */
	public long getDlIdByTitle(String title){
		database=getReadableDatabase();
		long result=0;
		try {
			// Same rule as getDlIdByApk: the last match wins, and 0 means none was found.
			cursor=database.query(TABLE_DOWNLOAD_RECORDS, new String[]{COL_DLID}, COL_TITLE + "=?", new String[]{title}, null, null, null);
			while(cursor.moveToNext())
				result=cursor.getLong(0);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null)
				cursor.close();
		}
		return result;
	}
	
	/**
	 * 获取特定状态的下载任务
	 * @param state
	 * @return
	 */
	public List<NewDownloadInfo> getRecordsByState(int state){
		List<NewDownloadInfo> list=null;
		database=getReadableDatabase();
		try {
			// The int state is concatenated into the where clause rather than bound. An error
			// returns null, while no matching rows give an empty list.
			cursor=database.query(TABLE_DOWNLOAD_RECORDS, null, "state="+state, null, null,null,null);
			list=new ArrayList<NewDownloadInfo>();
			if(cursor!=null){
				while(cursor.moveToNext()){
					NewDownloadInfo item=new NewDownloadInfo();
					item.setDlId(cursor.getLong(1));
					item.setAppId(cursor.getInt(2));
					item.setTn(cursor.getString(3));
					item.setPos(cursor.getString(4));
					item.setApk(cursor.getString(5));
					item.setUrl(cursor.getString(6));
					item.setVideoTitle(cursor.getString(7));
					item.setState(cursor.getInt(8));
					item.setImage(cursor.getString(9));
					list.add(item);
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}finally{
			if(cursor!=null)
				cursor.close();
		}
		return list;
	}
	
	/**
	 * 根据dlId获取记录
	 * @param dlId
	 * @return
	 */
	public NewDownloadInfo getRecordByDlId(long dlId){
		database=getReadableDatabase();
		NewDownloadInfo item=null;
		try {
			// dlid is a long, so concatenation gives a plain numeric condition such as dlid=42.
			cursor=database.query(TABLE_DOWNLOAD_RECORDS, null, COL_DLID + "=" + dlId, null, null, null, null);
			if(cursor!=null){
				// When several rows match, the last one is returned. The result is null when none
				// match or when an error occurs.
				while(cursor.moveToNext()){
					item=new NewDownloadInfo();
					item.setDlId(cursor.getLong(1));
					item.setAppId(cursor.getInt(2));
					item.setTn(cursor.getString(3));
					item.setPos(cursor.getString(4));
					item.setApk(cursor.getString(5));
					item.setUrl(cursor.getString(6));
					item.setVideoTitle(cursor.getString(7));
					item.setState(cursor.getInt(8));
					item.setImage(cursor.getString(9));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}finally{
			if(cursor!=null)
				cursor.close();
		}
		return item;
	}
	
	public NewDownloadInfo getRecordByApk(String url){
		database=getReadableDatabase();
		NewDownloadInfo item=null;
		try {
			// Despite the parameter's name, its value is matched against the apk column.
			cursor=database.query(TABLE_DOWNLOAD_RECORDS, null, COL_APK + "=?", new String[]{url}, null, null, null);
			if(cursor!=null){
				while(cursor.moveToNext()){
					// The image column is read here too, as in getRecordByDlId.
					item=new NewDownloadInfo();
					item.setDlId(cursor.getLong(1));
					item.setAppId(cursor.getInt(2));
					item.setTn(cursor.getString(3));
					item.setPos(cursor.getString(4));
					item.setApk(cursor.getString(5));
					item.setUrl(cursor.getString(6));
					item.setVideoTitle(cursor.getString(7));
					item.setState(cursor.getInt(8));
					item.setImage(cursor.getString(9));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}finally{
			if(cursor!=null)
				cursor.close();
		}
		return item;
	}
	
	/**
	 * 根据dlId删除
	 * @param dlId
	 */
	public void deleteByDlId(long dlId){
		// Reuses whatever handle is cached, which after a read method is the one that method
		// obtained. close() resets it, so a later call opens a new handle.
		if(database==null)
			database=getWritableDatabase();
		database.delete(TABLE_DOWNLOAD_RECORDS, COL_DLID + "=?", new String[]{String.valueOf(dlId)});
	}
	
	/**
	 * 删除全表记录
	 */
	public void deleteAll(){
		if(database==null)
			database=getWritableDatabase();
		database.delete(TABLE_DOWNLOAD_RECORDS, null, null);
	}
	
	/**
	 * 删除表
	 */
	public void dropTable() {
		if(database==null)
			database=getWritableDatabase();
		// Drops only the records table. onCreate runs only for a new file, so the helper does not
		// recreate the table afterwards.
		String sql="drop table if exists download_records";
		database.execSQL(sql);
	}
	
	/**
	 * 关闭数据库
	 */
	@Override
	public void close() {
		// Releases the cursor left by the last query and the cached handle. The handle is set to
		// null so later deletes obtain a new one.
		if(cursor!=null)
			cursor.close();
		if(database!=null) {
			database.close();
			database=null;
		}
	}
	
	/**
	 * Lets a caller supply the handle that the delete methods use, until the next method call
	 * replaces it.
	 */
	public void setDatabase(SQLiteDatabase database) {
		this.database = database;
	}
}
