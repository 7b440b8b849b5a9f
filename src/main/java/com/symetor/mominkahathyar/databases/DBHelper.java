/*
 * SQLiteOpenHelper that fixes the database file name and version and creates the one bookmarks
 * table when the file is first made; DBAccess goes through it.
 */
package com.symetor.mominkahathyar.databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;

/**
 * Creates the app's SQLite database with the bookmarks table that DBAccess queries.
 */
public class DBHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "mominkahathyar.db";
	/**
	 * SQLiteOpenHelper calls onUpgrade only when this number rises, and onUpgrade here does
	 * nothing, so an installed database keeps the table as first created.
	 */
	private static final int DATABASE_VERSION = 1;

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// date_time has TEXT affinity, so numbers written to it are stored as text.
		db.execSQL("CREATE TABLE bookmarks (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, "
				+ "book_name TEXT, page_number INTEGER, date_time TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Creates the database and its table on first use.
	 */
	public void createDataBase() throws IOException {
		// The first call creates the file and runs onCreate; the returned handle is dropped.
		getWritableDatabase();
	}

	public SQLiteDatabase openDataBase() {
		return getWritableDatabase();
	}
}
