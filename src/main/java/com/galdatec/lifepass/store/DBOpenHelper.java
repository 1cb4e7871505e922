/*
 * Creates lifepass.db at version 1 on first open: a Contact table, a City table, four name-only
 * search history tables and a HideMyMerchants table, each keyed by an autoincrement _id.
 */
package com.galdatec.lifepass.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The app's local database: search histories, recent cities and hidden merchants (read by DBSelectInfo). */
public class DBOpenHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "lifepass.db";
	/**
	 * onUpgrade does nothing, so raising this number would leave existing tables as they are.
	 */
	private static final int DB_VERSION = 1;

	public DBOpenHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE Contact (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, phone TEXT)");
		db.execSQL("CREATE TABLE City (_id INTEGER PRIMARY KEY AUTOINCREMENT, area_type TEXT, area_name TEXT,"
				+ " area_id TEXT, area_name_s TEXT, area_id_s TEXT)");
		// The four history tables share one schema, so they are created in one loop.
		for (String table : new String[]{"HistorySearch", "OrderSearchHistory", "HistorySearchKD", "HistorySearchHotel"}) {
			db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
		}
		db.execSQL("CREATE TABLE HideMyMerchants (_id INTEGER PRIMARY KEY AUTOINCREMENT, store_id TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
