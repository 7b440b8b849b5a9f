/*
 * Tests DBAccess against Robolectric's SQLite. JUnit makes a new instance for each test, and
 * @Before/@After open and close its DBAccess around every test.
 */
package com.symetor.mominkahathyar.databases;

import com.symetor.mominkahathyar.BookMark;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DBAccessTest {

    private final DBAccess db = new DBAccess(RuntimeEnvironment.getApplication());

    @Before
    public void open() {
        db.open();
    }

    @After
    public void close() {
        db.close();
    }

    @Test
    public void listsOneBookNewestFirst() {
        // The arguments are title, book name, page_number and date_time as text.
        db.insertBookMark("Old", "english.pdf", 1, "1000");
        db.insertBookMark("Elsewhere", "urdu.pdf", 1, "2000");
        db.insertBookMark("New", "english.pdf", 6, "3000");
        List<BookMark> list = db.getBookMarks("english.pdf");
        // Only the two english.pdf rows come back; "Elsewhere" belongs to urdu.pdf.
        assertEquals(2, list.size());
        // Newest first: "New" (3000) comes before "Old" (1000), and its date_time comes back as a
        // long.
        assertEquals("New", list.get(0).getTitle());
        assertEquals(6, list.get(0).getPage_number());
        assertEquals(3000L, list.get(0).getDate_time());
        assertEquals("Old", list.get(1).getTitle());
    }

    @Test
    public void deletesByPageOrByIdWithinOneBook() {
        // Pages 3 and 4 of english.pdf, with a copy of page 3 in urdu.pdf.
        db.insertBookMark("a", "english.pdf", 3, "1");
        db.insertBookMark("b", "english.pdf", 3, "2");
        long kept = db.insertBookMark("c", "english.pdf", 4, "3");
        db.insertBookMark("d", "urdu.pdf", 3, "4");
        // Removes both "a" and "b", every row for that page in that book, and leaves page 4 and
        // the urdu page 3 alone.
        db.deleteBookmark("english.pdf", 3);
        assertFalse(db.getBookMarkStatus("english.pdf", 3));
        assertTrue(db.getBookMarkStatus("english.pdf", 4));
        assertTrue(db.getBookMarkStatus("urdu.pdf", 3));
        // The long id from insertBookMark, cast to int, removes only that one row.
        db.deleteBookmark((int) kept);
        assertFalse(db.getBookMarkStatus("english.pdf", 4));
        assertTrue(db.getBookMarkStatus("urdu.pdf", 3));
    }
}
