package com.normelor.colourmedia.dragnews;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's news channels and the other channels, kept in the ChannelDbHelper table.
 */
public class ChannelStore2 {
	private static ChannelStore2 instance;
	private final ChannelDbHelper dbHelper;

	private ChannelStore2(ChannelDbHelper dbHelper) {
		this.dbHelper = dbHelper;
	}

	public static ChannelStore2 getInstance(ChannelDbHelper dbHelper) {
		if (instance == null || instance.dbHelper != dbHelper)
			instance = new ChannelStore2(dbHelper);
		return instance;
	}

	/** 用户频道 */
	public List<ChannelItem> getUserChannels() {
		return query(ChannelDbHelper.SELECTED + "=?", new String[] { "1" });
	}

	/** 未定制频道 */
	public List<ChannelItem> getOtherChannels() {
		return query(ChannelDbHelper.SELECTED + "=?", new String[] { "0" });
	}

	public List<ChannelItem> getAllChannels() {
		return query(null, null);
	}

	public boolean hasChannel(String enName) {
		return !query(ChannelDbHelper.EN_NAME + "=?", new String[] { enName })
				.isEmpty();
	}

	public void addChannel(ChannelItem item) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(ChannelDbHelper.ID, item.getId());
		values.put(ChannelDbHelper.NAME, item.getName());
		values.put(ChannelDbHelper.ORDERID, item.getOrderId());
		values.put(ChannelDbHelper.SELECTED, item.getSelected());
		values.put(ChannelDbHelper.EN_NAME, item.getEnName());
		values.put(ChannelDbHelper.CHANNEL_ID, item.getChannelId());
		db.insert(ChannelDbHelper.TABLE_NAME, null, values);
	}

	public void deleteChannel(String enName) {
		dbHelper.getWritableDatabase().delete(ChannelDbHelper.TABLE_NAME,
				ChannelDbHelper.EN_NAME + "=?", new String[] { enName });
	}

	public void clearChannels() {
		dbHelper.getWritableDatabase().delete(ChannelDbHelper.TABLE_NAME, null,
				null);
	}

	/** 保存用户频道，顺序即列表顺序 */
	public void saveUserChannels(List<ChannelItem> channels) {
		save(channels, 1);
	}

	/** 保存未定制频道 */
	public void saveOtherChannels(List<ChannelItem> channels) {
		save(channels, 0);
	}

	private void save(List<ChannelItem> channels, int selected) {
		for (int i = 0; i < channels.size(); i++) {
			ChannelItem item = channels.get(i);
			item.setOrderId(i);
			item.setSelected(selected);
			addChannel(item);
		}
	}

	private List<ChannelItem> query(String selection, String[] args) {
		Cursor cursor = dbHelper.getReadableDatabase().query(
				ChannelDbHelper.TABLE_NAME, null, selection, args, null, null,
				ChannelDbHelper.ORDERID);
		List<ChannelItem> list = new ArrayList<ChannelItem>();
		while (cursor.moveToNext()) {
			list.add(new ChannelItem(
					cursor.getInt(cursor.getColumnIndex(ChannelDbHelper.ID)),
					cursor.getString(cursor.getColumnIndex(ChannelDbHelper.NAME)),
					cursor.getInt(cursor.getColumnIndex(ChannelDbHelper.ORDERID)),
					cursor.getInt(cursor.getColumnIndex(ChannelDbHelper.SELECTED)),
					cursor.getString(cursor.getColumnIndex(ChannelDbHelper.EN_NAME)),
					cursor.getString(cursor.getColumnIndex(ChannelDbHelper.CHANNEL_ID))));
		}
		cursor.close();
		return list;
	}
}
