/*
 * Reads the bookmarks once when the screen is created and binds them to a list view. A tap on a
 * row sends the row's book and page back to the reader with result code 101 and closes the screen.
 * Pressing back sends no data, so the reader gets RESULT_CANCELED.
 */
package com.symetor.mominkahathyar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.symetor.mominkahathyar.databases.DBAccess;

import java.util.List;

/**
 * Lists the bookmarks of the book named by the "book_name" extra. Tapping one returns result 101
 * with its book_name and page_number.
 */
public class BookMarkListActivity extends SherlockActivity {

    ListView list_view;
    List<BookMark> bookmarks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_book_mark_list);

        // The database is opened and closed around a single query, so the list is a snapshot taken
        // at creation; nothing here reloads it.
        DBAccess db = new DBAccess(this);
        db.open();
        bookmarks = db.getBookMarks(getIntent().getStringExtra("book_name"));
        db.close();

        list_view = (ListView) findViewById(R.id.list_view);
        // The adapter gets this same list. After a row is deleted, a position here still names the
        // row on screen, as BookMarkListTest checks by deleting row 0 and then tapping row 0.
        list_view.setAdapter(new BookMarkListAdapter(this, this, bookmarks));
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("book_name", bookmarks.get(position).getBook_name());
                data.putExtra("page_number", bookmarks.get(position).getPage_number());
                // The reader treats 101 as a chosen bookmark and jumps to page_number + 1; for
                // example, a stored 2 shows page 3 of 12.
                setResult(101, data);
                finish();
                // Called after finish() so that this exit uses the pop animations.
                overridePendingTransition(R.anim.pop_enter, R.anim.pop_exit);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pop_enter, R.anim.pop_exit);
    }
}
