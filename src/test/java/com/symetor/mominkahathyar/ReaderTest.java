/*
 * Robolectric tests of the reader and the launcher and about screens around it. The static
 * helpers, which BookMarkListTest reuses, start the reader from an intent and let its looper
 * settle, read the action bar title, answer the latest alert dialog and read bookmarks straight
 * from the database. The size checks rely on each test starting with an empty bookmarks table.
 */
package com.symetor.mominkahathyar;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.symetor.mominkahathyar.databases.DBAccess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    static PDFViewActivity open(Intent intent) {
        // setup() runs create, start and resume; idle() then lets the load and the delayed page
        // check finish before any assertion.
        PDFViewActivity reader = Robolectric.buildActivity(PDFViewActivity.class, intent).setup().get();
        idle();
        return reader;
    }

    static PDFViewActivity open(String lang) {
        return open(new Intent(RuntimeEnvironment.getApplication(), PDFViewActivity.class)
                .putExtra("lang", lang));
    }

    /** Runs what the main looper has due, refreshState()'s 500 ms check included. */
    static void idle() {
        shadowOf(RuntimeEnvironment.getApplication().getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    static String title(PDFViewActivity reader) {
        // The title reads "MominKaHathyar page/count", with the page counted from 1.
        return reader.action_bar_title.getText().toString();
    }

    /** Types into the latest dialog's field and presses its positive button; returns the field. */
    static EditText answer(String text) {
        // Only the most recent dialog is used, so a test must answer each dialog before opening
        // the next one.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = (EditText) shadowOf(dialog).getView();
        input.setText(text);
        // On bad input the reader keeps the dialog open and sets an error on the field, which is
        // why the field is returned.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return input;
    }

    static boolean dialogShowing() {
        return ShadowAlertDialog.getLatestAlertDialog().isShowing();
    }

    static List<BookMark> bookmarks(String book) {
        // A separate DBAccess on the same database file, opened and closed for a single read.
        DBAccess db = new DBAccess(RuntimeEnvironment.getApplication());
        db.open();
        List<BookMark> list = db.getBookMarks(book);
        db.close();
        return list;
    }

    @Test
    public void launcherOpensEachBook() {
        LanguageActivity launcher = Robolectric.setupActivity(LanguageActivity.class);
        launcher.findViewById(R.id.btn_english).performClick();
        // English opens on page 1 of 12.
        assertEquals("MominKaHathyar 1/12", title(open(shadowOf(launcher).getNextStartedActivity())));
        launcher.findViewById(R.id.btn_urdu).performClick();
        PDFViewActivity urdu = open(shadowOf(launcher).getNextStartedActivity());
        assertEquals(PDFViewActivity.URDU_FILE, urdu.pdfName);
        // The Urdu book has 9 pages.
        assertEquals("MominKaHathyar 1/9", title(urdu));
    }

    @Test
    public void backClosesReader() {
        PDFViewActivity reader = open("English");
        reader.onBackPressed();
        assertTrue(reader.isFinishing());
    }

    @Test
    public void goToPageRejectsEmptyAndOutOfRangeThenJumps() {
        PDFViewActivity reader = open("English");
        reader.btn_search.performClick();
        // Empty input and 13, one past the last of 12 pages, are both refused; the dialog stays
        // open and the title stays at page 1.
        assertEquals("Invalid page no", answer("").getError().toString());
        assertEquals("Invalid page no", answer("13").getError().toString());
        assertTrue(dialogShowing());
        assertEquals("MominKaHathyar 1/12", title(reader));
        // 12, the last page, is accepted and closes the dialog.
        answer("12");
        assertFalse(dialogShowing());
        assertEquals("MominKaHathyar 12/12", title(reader));
    }

    @Test
    public void bookmarkButtonAddsThenRemovesTheCurrentPage() {
        PDFViewActivity reader = open("English");
        // Page 5 becomes getCurrentPage() 4, which is the page_number checked below.
        reader.pdfView.jumpTo(5);
        reader.btn_book_mark.performClick();
        // A title of only a space counts as empty.
        assertEquals("Enter title", answer(" ").getError().toString());
        assertTrue(dialogShowing());
        long before = System.currentTimeMillis();
        answer("Patience");
        assertFalse(dialogShowing());
        assertTrue(reader.btn_book_mark.isSelected());
        List<BookMark> saved = bookmarks(PDFViewActivity.ENGLISH_FILE);
        assertEquals(1, saved.size());
        assertEquals("Patience", saved.get(0).getTitle());
        assertEquals(4, saved.get(0).getPage_number());
        // date_time is taken at save time in epoch milliseconds, so it is not earlier than before.
        assertTrue(saved.get(0).getDate_time() >= before);

        // A second tap while the button is selected removes the page's bookmark without asking for
        // a title.
        reader.btn_book_mark.performClick();
        idle();
        assertFalse(reader.btn_book_mark.isSelected());
        assertTrue(bookmarks(PDFViewActivity.ENGLISH_FILE).isEmpty());
    }

    @Test
    public void bookmarkButtonFollowsThePage() {
        DBAccess db = new DBAccess(RuntimeEnvironment.getApplication());
        db.open();
        // The English bookmark is on page_number 0, the first page the reader opens on. The Urdu
        // one on page_number 1 must not count once the English reader moves to page 2, index 1.
        db.insertBookMark("Start", PDFViewActivity.ENGLISH_FILE, 0, "1");
        db.insertBookMark("Other book", PDFViewActivity.URDU_FILE, 1, "1");
        db.close();
        PDFViewActivity reader = open("English");
        assertTrue(reader.btn_book_mark.isSelected());
        reader.pdfView.jumpTo(2);
        idle();
        // The button turns off, so the status check is limited to the open book.
        assertFalse(reader.btn_book_mark.isSelected());
    }

    @Test
    public void aboutShowsTheReadersLanguage() {
        // The about screen is started from the reader, and its text must match the reader's
        // language.
        for (String lang : new String[]{"English", "Urdu"}) {
            PDFViewActivity reader = open(lang);
            reader.btn_about.performClick();
            Intent about = shadowOf(reader).getNextStartedActivity();
            AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
            String text = ((TextView) activity.findViewById(R.id.about_text)).getText().toString();
            assertEquals(activity.getString(lang.equals("English") ? R.string.about_english
                    : R.string.about_urdu), text);
        }
    }

    @Test
    public void appUsesItsApplicationClass() {
        // The manifest's application class is in use under Robolectric.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MKHApplication);
    }
}
