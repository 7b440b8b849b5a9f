/*
 * Keeps a SQLite database of bookmarks: open() prepares and opens it through a helper, the insert,
 * delete and query methods then work on the stored handle, and close() releases it. Call open()
 * before any other method, because every query uses the database field and only open() assigns it.
 * A bookmark is found either by its _id or by its book name and page number.
 */
package com.symetor.mominkahathyar.databases;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.symetor.mominkahathyar.BookMark;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class DBAccess {
	private final DBHelper dbHelper; // Database open/upgrade helper
	private SQLiteDatabase database; // Open database for queries and changes

	public DBAccess(Context context) {
		this.dbHelper = new DBHelper(context);
	}

	Activity mActivity;

	public DBAccess(Context context, Activity mActivity) {
		dbHelper = new DBHelper(context);
		this.mActivity = mActivity;
	}

	public void open() {
		try {
			dbHelper.createDataBase();
		} catch (IOException e) {
			// An IOException while preparing the database becomes an unchecked Error, so callers
			// handle no checked exception and openDataBase is never reached.
			throw new Error("Unable to create database");
		}
		database = dbHelper.openDataBase();
	}

	public void close() {
		dbHelper.close();
		database.close();
	}

	public long insertBookMark(String title, String book_name,
			int page_number, String date_time) {
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("book_name", book_name);
		values.put("page_number", page_number);
		values.put("date_time", date_time);
		// insert returns the new row id, or -1 if the row could not be added; that value is logged
		// and returned as is.
		long i = database.insert("bookmarks", null, values);
		Log.i("DBACCESS", i + " last row id in " + "bookmarks");
		return i;
	}

	public void deleteBookmark(int bookmark_id) {
		int i = database.delete("bookmarks", "_id = ?",
				new String[] { String.valueOf(bookmark_id) });
		Log.i("DBACCESS", i + " rows affected in " + "bookmarks");
	}

	/**
	 * Removes every row that matches both the book name and the page, so several bookmarks on one
	 * page are deleted together; the number of rows removed is only logged.
	 */
	public void deleteBookmark(String book_name, int page_numb) {
		int i = database.delete("bookmarks",
				"book_name = ? AND page_number = ?",
				new String[] { String.valueOf(book_name),
						String.valueOf(page_numb) });
		Log.i("DBACCESS", i + " rows affected in " + "bookmarks");
	}

	/**
	 * Builds one BookMark per matching row, reading each column by name, then reverses the list so
	 * rows come back in the opposite order to the cursor. date_time is read as text and parsed
	 * with Long.valueOf, so a non-numeric value throws NumberFormatException. A book with no
	 * bookmarks gives an empty list.
	 */
	public ArrayList<BookMark> getBookMarks(String book_name) {
		ArrayList<BookMark> bookmark_list = null;
		Cursor managedCursor;
		String query = "SELECT * FROM " + "bookmarks"
				+ " where book_name=?";
		managedCursor = database.rawQuery(query,
				new String[] { String.valueOf(book_name) });
		if (managedCursor != null) {
			bookmark_list = new ArrayList<BookMark>();
			while (managedCursor.moveToNext()) {
				BookMark bookmark = new BookMark();
				bookmark.set_id(managedCursor.getInt(managedCursor
						.getColumnIndex("_id")));
				bookmark.setTitle(managedCursor.getString(managedCursor
						.getColumnIndex("title")));
				bookmark.setBook_name(managedCursor.getString(managedCursor
						.getColumnIndex("book_name")));
				bookmark.setPage_number(managedCursor.getInt(managedCursor
						.getColumnIndex("page_number")));
				bookmark.setDate_time(Long
						.valueOf(managedCursor.getString(managedCursor
								.getColumnIndex("date_time"))));
				bookmark_list.add(bookmark);
			}
			managedCursor.close();
			Collections.reverse(bookmark_list);
		}
		return bookmark_list;
	}

	/**
	 * The loop only sets the flag, so the result is true when at least one row exists for this
	 * book and page, however many there are.
	 */
	public boolean getBookMarkStatus(String book_name, int page_number) {
		boolean isBookMarked = false;
		Cursor managedCursor;
		String query = "SELECT * FROM " + "bookmarks"
				+ " where book_name=? AND page_number="
				+ page_number;
		managedCursor = database.rawQuery(query,
				new String[] { String.valueOf(book_name) });
		if (managedCursor != null) {
			while (managedCursor.moveToNext()) {
				isBookMarked = true;
			}
			managedCursor.close();
		}
		return isBookMarked;

	}
}
