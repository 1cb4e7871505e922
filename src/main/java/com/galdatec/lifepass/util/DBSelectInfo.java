/*
 * Reads and writes the app's local SQLite history tables through one DBOpenHelper: four
 * search-history tables of plain names, a City table of recent single or paired areas, a
 * HideMyMerchants table of store ids, and a Contact table. Each method fetches a database from the
 * shared helper, runs its SQL and then closes the helper, so no database object is kept between
 * calls. Inserts first count matching rows and skip duplicates. The HistorySearchKD and City
 * inserts also delete the row with the smallest _id once the table is full, keeping only the
 * newest entries. The history readers sort by _id descending, so the newest entry comes first.
 */
package com.galdatec.lifepass.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.galdatec.lifepass.model.CityListModel;
import com.galdatec.lifepass.store.DBOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DBSelectInfo {

	/**
	 * Shared by all methods; each call fetches its database from this helper rather than keeping
	 * one in a field.
	 */
	private DBOpenHelper openHelper;

	public DBSelectInfo(Context ctx) {
		openHelper = new DBOpenHelper(ctx);
	}

	// 清空联系人表记录
	public void delContact() {
		// Removes every Contact row in one statement; the table itself stays.
		SQLiteDatabase db = openHelper.getReadableDatabase();
		String sql = "DELETE FROM Contact";
		db.execSQL(sql);
		openHelper.close();
	}


	/*******************************************************************************************************
	 *
	 * 获取城市历史记录
	 *
	 *
	 *******************************************************************************************************/
	public List getHistorySearchListForCity() {
		// Returns the City history as CityListModel objects, newest first, mixing single-area rows
		// (area_type '1') and paired rows (area_type '2'). The column order in the SELECT fixes
		// the indexes 0 to 3 read below.
		SQLiteDatabase db = openHelper.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT area_id,area_name,area_id_s,area_name_s FROM City order by _id desc ",
				null);

		List list = new ArrayList();
		while (c.moveToNext()) {
			CityListModel listModel = new CityListModel();
			listModel.area_id = c.getString(0);
			listModel.area_name = c.getString(1);
			listModel.area_id_s = c.getString(2);
			listModel.area_name_s = c.getString(3);
			list.add(listModel);
		}
		c.close();
		openHelper.close();
		return list;
	}

	/*******************************************************************************************************
	 *
	 * 插入历史记录
	 *
	 *
	 *******************************************************************************************************/
	public void insertHistorySearch(String name) {
		try {
			// Looks the name up before inserting, so this method never adds a second row for a
			// stored name. A repeated name returns early and keeps its old _id, so searching it
			// again does not move it to the top of getHistorySearchList.
			SQLiteDatabase db = openHelper.getReadableDatabase();
			Cursor cursor = db.rawQuery(
					"SELECT count(*) FROM HistorySearch where name=?", new String[]{String.valueOf(name)});
			cursor.moveToFirst();
			long count = cursor.getLong(0);
			cursor.close();
			if (count >= 1)
				return;

			String sql = "INSERT INTO HistorySearch (name) VALUES (?)";
			SQLiteDatabase db2 = openHelper.getWritableDatabase();
			db2.execSQL(sql, new Object[]{String.valueOf(name)});
			openHelper.close();

		} catch (Exception e) {
			openHelper.close();
			e.printStackTrace();
		}
	}
	// 订单搜索历史记录
	public void insertHistorySearchOrder(String name) {
		try {
			// Same duplicate check as insertHistorySearch, applied to OrderSearchHistory.
			SQLiteDatabase db = openHelper.getReadableDatabase();
			Cursor cursor = db.rawQuery(
					"SELECT count(*) FROM OrderSearchHistory where name=?", new String[]{String.valueOf(name)});
			cursor.moveToFirst();
			long count = cursor.getLong(0);
			Log.i("test", "count = " + count);
			cursor.close();
			if (count >= 1)
				return;

			String sql = "INSERT INTO OrderSearchHistory (name) VALUES (?)";
			SQLiteDatabase db2 = openHelper.getWritableDatabase();
			db2.execSQL(sql, new Object[]{String.valueOf(name)});
			openHelper.close();

		} catch (Exception e) {
			openHelper.close();
			e.printStackTrace();
		}
	}
	/*******************************************************************************************************
	 *
	 * 插入历史记录
	 *
	 *
	 *******************************************************************************************************/
	public void insertHistorySearchForKD(String name) {
		try {
			// Adds a name to HistorySearchKD with a ten-row cap. Duplicates are skipped, and when
			// ten or more rows exist the row with the smallest _id, the oldest insert, is deleted
			// first.
			SQLiteDatabase db1 = openHelper.getReadableDatabase();
			Cursor cursor1 = db1.rawQuery(
					"SELECT count(*) FROM HistorySearchKD where name=?", new String[]{String.valueOf(name)});
			cursor1.moveToFirst();
			long count = cursor1.getLong(0);
			cursor1.close();
			if (count >= 1)
				return;

			SQLiteDatabase db = openHelper.getReadableDatabase();
			Cursor cursor = db.rawQuery(
					"SELECT count(*) FROM HistorySearchKD", null);
			cursor.moveToFirst();
			long rows = cursor.getLong(0);
			// Example: with ten rows holding _id 1 to 10, row 1 is deleted and the new name takes
			// the next _id, leaving ten rows. Only one row is removed per call, so a table already
			// above ten keeps its size instead of shrinking.
			if (rows >= 10){
				SQLiteDatabase db0 = openHelper.getWritableDatabase();
				db0.execSQL("delete  FROM HistorySearchKD where _id=(select min(_id) from HistorySearchKD)");
				openHelper.close();
			}
			cursor.close();

			String sql = "INSERT INTO HistorySearchKD (name) VALUES (?)";
			SQLiteDatabase db2 = openHelper.getWritableDatabase();
			db2.execSQL(sql, new Object[]{String.valueOf(name)});
			openHelper.close();

		} catch (Exception e) {
			openHelper.close();
			e.printStackTrace();
		}
	}

	/*******************************************************************************************************
	 *
	 * 插入历史记录酒店
	 *
	 *
	 *******************************************************************************************************/
	public void insertHistorySearchHotel(String name) {
		try {
			// Duplicate-skipping insert into HistorySearchHotel with no row cap, unlike the KD
			// variant.
			SQLiteDatabase db1 = openHelper.getReadableDatabase();
			Cursor cursor1 = db1.rawQuery(
					"SELECT count(*) FROM HistorySearchHotel where name=?", new String[]{String.valueOf(name)});
			cursor1.moveToFirst();
			long count = cursor1.getLong(0);
			cursor1.close();
			if (count >= 1)
				return;

			String sql = "INSERT INTO HistorySearchHotel (name) VALUES (?)";
			SQLiteDatabase db2 = openHelper.getWritableDatabase();
			db2.execSQL(sql, new Object[]{String.valueOf(name)});
			openHelper.close();

		} catch (Exception e) {
			openHelper.close();
			e.printStackTrace();
		}
	}


	/*******************************************************************************************************
	 *
	 * 获取搜索历史记录项
	 *
	 *
	 *******************************************************************************************************/
	public List getHistorySearchList() {
		// Every stored search name, newest first; an empty table gives an empty list, not null.
		SQLiteDatabase db = openHelper.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT name FROM HistorySearch order by _id desc", null);

		List list = new ArrayList();
		while (c.moveToNext()) {
			list.add(c.getString(0));
		}
		c.close();
		openHelper.close();
		return list;
	}

	/*******************************************************************************************************
	 *
	 * 获取搜索历史记录项
	 *
	 *
	 *******************************************************************************************************/
	public List<String> getHistorySearchListForKD() {
		// Holds up to ten names when the table is filled only through insertHistorySearchForKD.
		SQLiteDatabase db = openHelper.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT name FROM HistorySearchKD order by _id desc", null);

		List<String> list = new ArrayList<String>();
		while (c.moveToNext()) {
			list.add(c.getString(0));
		}
		c.close();
		openHelper.close();
		return list;
	}

	/*******************************************************************************************************
	 *
	 * 获取搜索历史记录项
	 *
	 *
	 *******************************************************************************************************/
	public List getHistorySearchListHotel() {
		// Hotel search names, newest first.
		SQLiteDatabase db = openHelper.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT name FROM HistorySearchHotel order by _id desc", null);

		List list = new ArrayList();
		while (c.moveToNext()) {
			list.add(c.getString(0));
		}
		c.close();
		openHelper.close();
		return list;
	}

	/*******************************************************************************************************
	 *
	 * 获取搜索历史记录项
	 *
	 *
	 *******************************************************************************************************/
	public List getHistorySearchOrder() {
		// Order search names, newest first.
		SQLiteDatabase db = openHelper.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT name FROM OrderSearchHistory order by _id desc", null);

		List list = new ArrayList();
		while (c.moveToNext()) {
			list.add(c.getString(0));
		}
		c.close();
		openHelper.close();
		return list;
	}

	/*******************************************************************************************************
	 *
	 * 插入搜索历史记录
	 *
	 *
	 *******************************************************************************************************/
	public void insertHistorySearchForCity(String area_name,String area_id) {
		try {
			// Records a single area as area_type '1'. An existing type-1 row with the same
			// area_name ends the call, whatever its area_id. Otherwise, when City already holds
			// six or more rows of either type, the oldest row is deleted before the insert, so
			// single and paired entries share one six-row history.
			SQLiteDatabase db1 = openHelper.getReadableDatabase();
			Cursor cursor1 = db1.rawQuery(
					"SELECT count(*) FROM City where area_type='1' and area_name=?",
					new String[]{String.valueOf(area_name)});
			cursor1.moveToFirst();
			long count = cursor1.getLong(0);
			cursor1.close();
			if (count >= 1) {
				openHelper.close();
				return;
			}
			SQLiteDatabase db = openHelper.getReadableDatabase();
			Cursor cursor = db.rawQuery(
					"SELECT count(*) FROM City", null);
			cursor.moveToFirst();
			long rows = cursor.getLong(0);
			if (rows >= 6){
				SQLiteDatabase db0 = openHelper.getWritableDatabase();
				db0.execSQL("delete  FROM City where _id=(select min(_id) from City)");
				openHelper.close();
			}
			cursor.close();

			// area_name_s and area_id_s are left out, so these rows carry only the first area.
			String sql = "INSERT INTO City (area_type,area_name,area_id) VALUES " +
					"('1',?,?)";
			SQLiteDatabase db2 = openHelper.getWritableDatabase();
			db2.execSQL(sql, new Object[]{String.valueOf(area_name), String.valueOf(area_id)});
			openHelper.close();

		} catch (Exception e) {
			openHelper.close();
			e.printStackTrace();
		}
	}
	/**
	 * Records a pair of areas as area_type '2'. A duplicate needs both area_name and area_name_s
	 * to match, so the same two names in swapped order count as a new entry. The six-row cap and
	 * oldest-first deletion work as in the single-area overload.
	 */
	public void insertHistorySearchForCity(String area_name,String area_id,
										   String area_name_s,String area_id_s) {
		try {
			SQLiteDatabase db1 = openHelper.getReadableDatabase();
			Cursor cursor1 = db1.rawQuery(
					"SELECT count(*) FROM City where area_type='2' and " +
							"area_name=? and area_name_s=?",
					new String[]{String.valueOf(area_name), String.valueOf(area_name_s)});
			cursor1.moveToFirst();
			long count = cursor1.getLong(0);
			cursor1.close();
			if (count >= 1) {
				openHelper.close();
				return;
			}
			SQLiteDatabase db = openHelper.getReadableDatabase();
			Cursor cursor = db.rawQuery(
					"SELECT count(*) FROM City", null);
			cursor.moveToFirst();
			long rows = cursor.getLong(0);
			if (rows >= 6){
				SQLiteDatabase db0 = openHelper.getWritableDatabase();
				db0.execSQL("delete  FROM City where _id=(select min(_id) " +
						"from City)");
				openHelper.close();
			}
			cursor.close();

			String sql = "INSERT INTO City (area_type,area_name,area_id,area_name_s,area_id_s) VALUES " +
					"('2',?,?,?,?)";
			SQLiteDatabase db2 = openHelper.getWritableDatabase();
			// The argument order must match the column list: area_name, area_id, area_name_s,
			// area_id_s.
			db2.execSQL(sql, new Object[]{String.valueOf(area_name), String.valueOf(area_id),
					String.valueOf(area_name_s), String.valueOf(area_id_s)});
			openHelper.close();

		} catch (Exception e) {
			openHelper.close();
			e.printStackTrace();
		}
	}

	/**
	 * Clears all search names; as in the other delete methods, a failure is caught and printed
	 * rather than thrown.
	 */
	public void deleteHistorySearch() {
		try {
			SQLiteDatabase db = openHelper.getWritableDatabase();
			db.execSQL("delete  FROM HistorySearch");
			openHelper.close();
		} catch (Exception e) {
			openHelper.close();
			e.printStackTrace();
		}

	}

	public void deleteHistorySearchKD() {
		try {
			SQLiteDatabase db = openHelper.getWritableDatabase();
			db.execSQL("delete  FROM HistorySearchKD");
			openHelper.close();
		} catch (Exception e) {
			openHelper.close();
			e.printStackTrace();
		}

	}


	public void deleteHistorySearchHotel() {
		try {
			SQLiteDatabase db = openHelper.getWritableDatabase();
			db.execSQL("delete  FROM HistorySearchHotel");
			openHelper.close();
		} catch (Exception e) {
			openHelper.close();
			e.printStackTrace();
		}

	}


	public void deleteHistorySearchOrders() {
		try {
			SQLiteDatabase db = openHelper.getWritableDatabase();
			db.execSQL("delete  FROM OrderSearchHistory");
			openHelper.close();
		} catch (Exception e) {
			openHelper.close();
			e.printStackTrace();
		}

	}

	/**
	 * Counts HideMyMerchants rows carrying this store_id; a nonzero result means the store is in
	 * the table.
	 */
	public long selectHideMerchants(String store_id){
		SQLiteDatabase db = openHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(
				"SELECT count(*) FROM HideMyMerchants where store_id=?", new String[]{String.valueOf(store_id)});
		cursor.moveToFirst();
		long count = cursor.getLong(0);
		cursor.close();
		return count;
	}


	/**
	 * When isHide is true this adds the store_id, with no duplicate check here. When it is false
	 * it deletes every row with that store_id. Both statements bind the id as their only
	 * parameter.
	 */
	public void insertOrDeleteHideMerchants(String store_id,boolean isHide){
		String sql = "";
		if (isHide)
			sql = "INSERT INTO HideMyMerchants (store_id) VALUES (?) ";
		else
			sql = "delete from HideMyMerchants where store_id = ?";

		SQLiteDatabase db = openHelper.getWritableDatabase();
		db.execSQL(sql, new Object[]{String.valueOf(store_id)});
		openHelper.close();
	}

	/**
	 * Lists every hidden store_id; there is no ORDER BY, so the order is whatever SQLite returns.
	 */
	public List getStoreId(){
		List list = new ArrayList();
		SQLiteDatabase db = openHelper.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT  store_id from HideMyMerchants ", null);
		while (c.moveToNext()) {
			list.add(c.getString(0));
		}
		c.close();
		openHelper.close();

		return list;
	}
}
