/*
 * Reads and writes a prebuilt citys table that holds a city name, city code and hot value per row,
 * through SQLiteOpenHelper. onCreate and onUpgrade do nothing, so the table must already exist in
 * citys.db, which CityDbCopier writes from raw resources. Each method opens the database, runs one
 * statement and, for queries, closes its cursor before returning; the database and cursor fields
 * are overwritten by every call.
 */
package com.normelor.colourmedia.lbs.citydb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.normelor.colourmedia.users.bean.UserCityBean;

import java.util.ArrayList;
import java.util.List;

public class CityDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "citys.db";

    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_NAME = "citys";

    private static final String ID_COLUMN = "_id";

    private static final String NAME_COLUMN = "city_name";

    private static final String CITY_ID_COLUMN = "city_id";

    private static final String HOT_COLUMN = "city_hot";


    public CityDatabase(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    /**
     * Shared by all methods and reassigned on each call, so it only reflects the latest operation.
     */
    private SQLiteDatabase database = null;

    private Cursor cursor = null;

    public CityDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory,
                        int version) {
        super(context, name, factory, version);
    }

    public CityDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory,
                        int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    @Override
    public void onCreate(SQLiteDatabase arg0) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Writes the name, city code and hot value; _id is not set here and is left to the table.
     */
    public void insertCity(UserCityBean city) {
        database = getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put(NAME_COLUMN, city.getCityName());
        cv.put(CITY_ID_COLUMN, city.getCityId());
        cv.put(HOT_COLUMN, city.getCityHot());

        database.insert(TABLE_NAME, null, cv);
    }

    public void updateCityHot(String cityName, int cityHot) {

        database = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(HOT_COLUMN, cityHot);
        // Matches by name, so every row with that name gets the new hot value; no match changes
        // nothing.
        database.update(TABLE_NAME, cv, NAME_COLUMN + "=?", new String[]{cityName});

    }

    public List<UserCityBean> queryAllCities() {
        database = getReadableDatabase();
        List<UserCityBean> plist = new ArrayList<UserCityBean>();

        // Sorted by _id descending, so the highest _id comes first; an empty table gives an empty
        // list.
        String sql = "select * from " + TABLE_NAME + " order by " + ID_COLUMN + " desc;";

        cursor = database.rawQuery(sql, null);

        // A null cursor is skipped, giving an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                UserCityBean city = new UserCityBean();
                city.setCityName(cursor.getString(cursor
                        .getColumnIndex(NAME_COLUMN)));
                city.setId(cursor.getInt(cursor
                        .getColumnIndex(ID_COLUMN)));
                city.setCityId(cursor.getInt(cursor
                        .getColumnIndex(CITY_ID_COLUMN)));
                city.setCityHot(cursor.getInt(cursor
                        .getColumnIndex(HOT_COLUMN)));

                plist.add(city);
            }
            cursor.close();
        }
        return plist;
    }

    public List<String> queryCityNamesByHot(int hotCode) {
        database = getReadableDatabase();

        List<String> plist = new ArrayList<String>();

        // The hot code is bound as a string parameter; all matching names are returned in cursor
        // order.
        String sql = "select * from " + TABLE_NAME + " where " + HOT_COLUMN + "=?;";
        cursor = database.rawQuery(sql, new String[]{String.valueOf(hotCode)});

        if (cursor != null) {
            while (cursor.moveToNext()) {
                String cityName = cursor.getString(cursor.getColumnIndex(NAME_COLUMN));
                plist.add(cityName);
            }
            cursor.close();
        }
        // Logs the full name list on every call.
        Log.e("fire", plist.toString());
        return plist;
    }

    /**
     * Matches the argument against city_name and uses only the first row; returns null when none
     * matches.
     */
    public UserCityBean findCityByName(String userIdStr) {

        UserCityBean user = null;

        database = getReadableDatabase();
        cursor = database.query(TABLE_NAME, null, NAME_COLUMN + "=?",
                new String[]{userIdStr}, null, null, null);
        if (cursor.moveToFirst()) {
            user = new UserCityBean();
            user.setId(cursor.getInt(cursor.getColumnIndex(ID_COLUMN)));
            user.setCityName(cursor.getString(cursor.getColumnIndex(NAME_COLUMN)));
            user.setCityId(cursor.getInt(cursor.getColumnIndex(CITY_ID_COLUMN)));
            user.setCityHot(cursor.getInt(cursor.getColumnIndex(HOT_COLUMN)));

        }
        cursor.close();
        return user;
    }

    /**
     * Looks up by city code and returns the first match's name. When no row matches or the query
     * throws, it falls back to a fixed default name rather than null. The finally block closes the
     * cursor on every path.
     */
    public String getCityNameById(int cityId) {
        database = getReadableDatabase();
        try {
            cursor = database.query(TABLE_NAME, null, CITY_ID_COLUMN + "=?",
                    new String[]{String.valueOf(cityId)}, null, null, null);
            if (cursor.moveToFirst()) {
                String cityName = cursor.getString(cursor.getColumnIndex(NAME_COLUMN));
                return cityName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return "北京";
    }

}
