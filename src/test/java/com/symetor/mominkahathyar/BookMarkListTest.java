/*
 * Drives the reader and the bookmark list together under Robolectric. Bookmarks are added through
 * the reader's title dialog. The list is then started from the for-result intent the reader fired,
 * and the list's result is handed back to the reader by hand with receiveResult. The helpers come
 * from ReaderTest, and every step works on the same database.
 */
package com.symetor.mominkahathyar;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static com.symetor.mominkahathyar.ReaderTest.answer;
import static com.symetor.mominkahathyar.ReaderTest.bookmarks;
import static com.symetor.mominkahathyar.ReaderTest.idle;
import static com.symetor.mominkahathyar.ReaderTest.open;
import static com.symetor.mominkahathyar.ReaderTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookMarkListTest {

    /**
     * jumpTo counts from 1, so page 3 is saved as page_number 2. idle() lets the reader catch up
     * with the new page before the button is tapped.
     */
    private static void bookmark(PDFViewActivity reader, int page, String title) {
        reader.pdfView.jumpTo(page);
        idle();
        reader.btn_book_mark.performClick();
        answer(title);
    }

    /**
     * Builds a fresh row with getView instead of reading the list's children, which exist only
     * after a layout pass.
     */
    private static String text(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsDeletesAndJumpsBack() {
        PDFViewActivity reader = open("English");
        bookmark(reader, 3, "Faith");
        bookmark(reader, 7, "Prayer");
        reader.btn_book_mark_list.performClick();
        ShadowActivity.IntentForResult request = shadowOf(reader).getNextStartedActivityForResult();
        // The reader starts the list with request code 100.
        assertEquals(100, request.requestCode);
        BookMarkListActivity screen = Robolectric.buildActivity(BookMarkListActivity.class, request.intent)
                .setup().get();
        ListView list = (ListView) screen.findViewById(R.id.list_view);

        assertEquals(2, list.getAdapter().getCount());
        // The list is newest first: "Prayer" was added after "Faith".
        assertEquals("Prayer", text(list, 0, R.id.title));
        assertEquals("Faith", text(list, 1, R.id.title));
        // The row shows the time as yyyy-MM-dd HH:mm:ss, not as raw milliseconds.
        assertTrue(text(list, 0, R.id.time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // The delete button on a freshly built row still updates both the adapter and the
        // database.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_delete).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Faith", text(list, 0, R.id.title));
        assertEquals(1, bookmarks(PDFViewActivity.ENGLISH_FILE).size());

        // Position 0 is now "Faith", saved as page_number 2.
        list.performItemClick(null, 0, 0);
        assertTrue(screen.isFinishing());
        assertEquals(101, shadowOf(screen).getResultCode());
        // Robolectric passes no result between activities on its own, so the list's result intent
        // is delivered to the reader here.
        shadowOf(reader).receiveResult(request.intent, 101, shadowOf(screen).getResultIntent());
        idle();
        // 2 + 1 gives page 3 of 12, and the button shows selected because "Faith" still marks that
        // page.
        assertEquals("MominKaHathyar 3/12", title(reader));
        assertTrue(reader.btn_book_mark.isSelected());
    }

    @Test
    public void comingBackWithoutChoiceRechecksTheButton() {
        PDFViewActivity reader = open("English");
        bookmark(reader, 2, "Hope");
        reader.btn_book_mark_list.performClick();
        ShadowActivity.IntentForResult request = shadowOf(reader).getNextStartedActivityForResult();
        BookMarkListActivity screen = Robolectric.buildActivity(BookMarkListActivity.class, request.intent)
                .setup().get();
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_delete).performClick();
        screen.onBackPressed();
        shadowOf(reader).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertFalse(reader.btn_book_mark.isSelected());
    }
}
