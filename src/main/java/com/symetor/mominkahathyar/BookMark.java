/*
 * Plain holder that DBAccess fills from the bookmarks table and that the list screen and its
 * adapter read; each field matches one column that DBHelper creates.
 */
package com.symetor.mominkahathyar;

/**
 * One row of the bookmarks table. page_number is the reader's getCurrentPage(), counted from 0;
 * date_time is milliseconds since the epoch.
 */
public class BookMark {
    /**
     * The table's autoincrement key, which is the value deleteBookmark(int) takes.
     */
    private int _id;
    private String title;
    private String book_name;
    private int page_number;
    /**
     * Kept as a long even though the column is TEXT; DBAccessTest stores "3000" and reads back
     * 3000L.
     */
    private long date_time;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBook_name() {
        return book_name;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public int getPage_number() {
        return page_number;
    }

    public void setPage_number(int page_number) {
        this.page_number = page_number;
    }

    public long getDate_time() {
        return date_time;
    }

    public void setDate_time(long date_time) {
        this.date_time = date_time;
    }
}
