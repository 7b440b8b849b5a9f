/*
 * Displays one of two bundled PDF books and lets the user bookmark pages, jump to a page, and open
 * the bookmark list and about screens. onCreate wires up the buttons, reads the language and path
 * extras, picks the English or Urdu asset and loads it through display. The PDF view reports page
 * changes and load completion back to this activity, and each report calls refreshState.
 * refreshState checks the bookmark table for the current page after a short delay and sets the
 * bookmark button's selected state. That selected state decides whether a tap on the button
 * deletes the page's bookmark or asks for a title to add one.
 */
package com.symetor.mominkahathyar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnLoadCompleteListener;
import com.joanzapata.pdfview.listener.OnPageChangeListener;
import com.symetor.mominkahathyar.databases.DBAccess;
import com.symetor.mominkahathyar.utils.CommonObjects;
import com.symetor.mominkahathyar.utils.MyLog;

import java.util.Calendar;

public class PDFViewActivity extends SherlockActivity implements OnPageChangeListener, OnLoadCompleteListener {

    public static final String ENGLISH_FILE = "English_MominKaHathiyaar_compressed.pdf";
    public static final String URDU_FILE = "MominKaHathyar3_Urdu_compressed.pdf";
    TextView action_bar_title;
    String pdfName = "";
    /**
     * Starts at 1 and is overwritten on every page change, so a reload through display with false
     * opens at the last page reported.
     */
    Integer pageNumber = 1;
    PDFView pdfView;
    ImageButton btn_book_mark,
            btn_book_mark_list, btn_search, btn_about;

    String path;
    /**
     * Stays empty unless the "lang" extra is present.
     */
    String lang = "";

    /**
     * Loads the chosen asset without resetting pageNumber, so the first load opens at its starting
     * value of 1.
     */
    void afterViews() {
        display(pdfName, false);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // action bar
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(
                R.color.cream)));
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.activity_action_bar);
        View actionBar = getSupportActionBar().getCustomView();

        action_bar_title = (TextView) actionBar.findViewById(R.id.action_bar_title);

        btn_book_mark = (ImageButton) findViewById(R.id.btn_book_mark);
        btn_book_mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selected means the current page is already stored, so a tap removes the row that
                // matches this book and page.
                if (btn_book_mark.isSelected()) {
                    try {
                        DBAccess dba = new DBAccess(PDFViewActivity.this);
                        dba.open();
                        dba.deleteBookmark(pdfName, pdfView.getCurrentPage());
                        dba.close();
                    } catch (Exception e) {
                        MyLog.e("Exception", e.toString());
                    }
                    // The flag is re-queried rather than cleared directly, so the button reflects
                    // what the database now holds.
                    refreshState();
                } else {

                    setBookMarkDialog(pdfName, pdfView.getCurrentPage());
                }


            }
        });


        btn_book_mark_list = (ImageButton) findViewById(R.id.btn_book_mark_list);
        btn_book_mark_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent detail_intent = new Intent(getApplicationContext(), BookMarkListActivity.class);
                // Request code 100 is matched in onActivityResult, where result code 101 carries
                // the bookmark the user picked.
                detail_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                detail_intent.putExtra("book_name", pdfName);
                startActivityForResult(detail_intent, 100);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        btn_search = (ImageButton) actionBar.findViewById(R.id.btn_search);
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showJumpToDialog();
            }
        });

        btn_about = (ImageButton) actionBar.findViewById(R.id.btn_about);
        btn_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent detail_intent = new Intent(getApplicationContext(), AboutActivity.class);
                detail_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                detail_intent.putExtra("lang", lang);
                startActivity(detail_intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });


        try {

            // The extras carry the language and an optional file path under the
            // MKHApplication._PATH key.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                if (bundle.containsKey("lang")) {
                    MyLog.e("MKHApplication.lang", bundle.getString("lang"));
                    lang = bundle.getString("lang");
                }
                if (bundle.containsKey(MKHApplication._PATH)) {
                    MyLog.e("MKHApplication._PATH", bundle.getString(MKHApplication._PATH));
                    path = bundle.getString(MKHApplication._PATH);
                }
            }

            pdfView = (PDFView) findViewById(R.id.pdfView);
            // Any language other than "English", including the empty default, selects the Urdu
            // file.
            if (lang.equals("English")) {
                pdfName = ENGLISH_FILE;
            } else {
                pdfName = URDU_FILE;
            }
            afterViews();


        } catch (Exception e) {
        }


    }

    private void display(String assetFileName, boolean jumpToFirstPage) {
        // With jumpToFirstPage the default page becomes 0; otherwise the last page number seen is
        // used.
        if (jumpToFirstPage) pageNumber = 0;

        pdfName = assetFileName;
        setTitle(pdfName);
        // Registering both listeners makes onPageChanged and loadComplete run for this load, and
        // each of them triggers refreshState.
        pdfView.fromAsset(pdfName)
                .defaultPage(pageNumber)
                .onPageChange(this)
                .onLoad(this)
                .load();
    }

    @SuppressWarnings("unused")
    private void display(String assetFileName, int page_number) {

        pdfName = assetFileName;
        setTitle(pdfName);
        // This overload opens at the given page and registers no load listener, so loadComplete
        // does not run for this load; page change reports still update pageNumber.
        pdfView.fromAsset(pdfName)
                .defaultPage(page_number)
                .onPageChange(this)
                .load();
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        pageNumber = page;
        MyLog.e("pageNumber", pageNumber + "");
        // The title reads, for example, "MominKaHathyar 5/120", using the page value exactly as
        // the view reports it, followed by the total.
        action_bar_title.setText(String.format("%s %s/%s", "MominKaHathyar", page, pageCount));

        refreshState();
    }

    @SuppressWarnings("unused")
    private boolean displaying(String fileName) {
        return fileName.equals(pdfName);
    }

    @Override
    public void loadComplete(int page) {

        refreshState();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();

        // The transition is set after finish, so the closing animation uses pop_enter and
        // pop_exit.
        overridePendingTransition(R.anim.pop_enter, R.anim.pop_exit);
    }


    @SuppressWarnings("deprecation")
    public void showJumpToDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle("Go to page");
        alert.setMessage("Enter page number");
        // Set an EditText view to get user input
        final EditText input = new EditText(this);

        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setSingleLine();

        if (!CommonObjects.testEmpty(pdfView.getPageCount() + "")) {
            String pages = pdfView.getPageCount() + "";
            // Caps the entry at the digit count of the page count: 312 pages allows at most three
            // digits, which also keeps parseInt within int range.
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pages.length())});
        }
        alert.setView(input);

        // Force popup to be confirmed
        alert.setCancelable(false);

        // add action Ok button
        final DialogInterface.OnClickListener go = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String value = input.getText().toString().trim();

                if (pdfView != null) {

                    // Setting an error here leaves the dialog open, because keepOpenUntilCancelled
                    // replaces the positive button's default dismissing handler.
                    if (CommonObjects.testEmpty(value)) {
                        input.setError("Invalid page no");

                    } else {


                        int page_number = Integer.parseInt(value);

                        // Accepts 0 up to the page count inclusive; with 120 pages, 121 is refused
                        // and 120 goes to jumpTo.
                        if (page_number < 0 || page_number > pdfView.getPageCount()) {
                            input.setError("Invalid page no");

                        } else {
                            dialog.cancel();
                            pdfView.jumpTo(page_number);
                        }
                    }
                }
            }
        };
        alert.setPositiveButton("Go", go);

        // add action cancel button
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        // This must follow show(), since AlertDialog returns its buttons only once the dialog has
        // been shown.
        keepOpenUntilCancelled(alert.show(), go);
    }

    public void setBookMarkDialog(String book_name, int page_number) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle("Confirmation");
        alert.setMessage("Enter title to bookmark this page");
        // Set an EditText view to get user input
        final EditText input = new EditText(this);
        input.setSingleLine();

        alert.setView(input);

        // Force popup to be confirmed
        alert.setCancelable(false);

        // add action Ok button
        final DialogInterface.OnClickListener bookmark = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String value = input.getText().toString().trim();

                if (pdfView != null) {

                    if (CommonObjects.testEmpty(value)) {
                        input.setError("Enter title");

                    } else {
                        try {
                            Calendar cal = Calendar.getInstance();

                            // The stored book and page come from pdfName and the view's current
                            // page at the moment Bookmark is tapped.
                            DBAccess dba = new DBAccess(PDFViewActivity.this);
                            dba.open();
                            // The save time is passed as the decimal text of the current epoch
                            // milliseconds.
                            dba.insertBookMark(input.getText().toString().trim(),
                                    pdfName, pdfView.getCurrentPage(), cal.getTimeInMillis() + "");
                            dba.close();
                            MyLog.e("pdfName", pdfName);
                            MyLog.e("pdfView.getCurrentPage()", pdfView.getCurrentPage() + "");
                        } catch (Exception e) {
                            MyLog.e("Exception", e.toString());
                        }

                        // The button is marked selected at once, and the database check below then
                        // sets its final state; if that check throws, the button stays selected.
                        btn_book_mark.setSelected(true);
                        try {
                            DBAccess db = new DBAccess(PDFViewActivity.this);
                            db.open();
                            boolean isBookmarked = db.getBookMarkStatus(pdfName,
                                    pdfView.getCurrentPage());
                            if (isBookmarked) {
                                btn_book_mark.setSelected(true);
                            } else {
                                btn_book_mark.setSelected(false);

                            }
                            db.close();
                        } catch (Exception e) {

                        }
                        // The dialog closes only after a non-empty title; an empty title keeps it
                        // open with the error showing.
                        dialog.cancel();
                    }
                }
            }
        };
        alert.setPositiveButton("Bookmark", bookmark);

        // add action cancel button
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        keepOpenUntilCancelled(alert.show(), bookmark);
    }

    /**
     * The positive button runs the listener without closing the dialog, so an error set on the
     * input stays in sight; the listener cancels the dialog once the input is good.
     */
    private static void keepOpenUntilCancelled(final AlertDialog dialog,
                                               final DialogInterface.OnClickListener listener) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(dialog, AlertDialog.BUTTON_POSITIVE);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100) {
            if (resultCode == 101) {
                // Result 101 is expected to carry extras; the bundle check covers only an intent
                // that has none.
                Bundle bundle = data.getExtras();


                if (bundle != null) {
                    if (bundle.containsKey("book_name")) {
                        // pdfName takes the returned book name, which later bookmark queries use.
                        pdfName = bundle.getString("book_name");
                        MyLog.e("pdf", pdfName);
                    }

                    if (bundle.containsKey("page_number")) {
                        int page_number = bundle.getInt("page_number");
                        // The stored number came from getCurrentPage, and one is added before
                        // jumpTo, so a stored 4 is passed to jumpTo as 5.
                        pdfView.jumpTo(page_number + 1);
                        MyLog.e("page_number", page_number + "");
                        // A page reached from the list is known to be bookmarked, so the button is
                        // marked selected without a query.
                        btn_book_mark.setSelected(true);
                    }
                }
            } else {
                // Any other result, such as the list closing after deletions, re-reads the state,
                // since the current page's bookmark may have been removed.
                refreshState();
            }
        }
    }

    public void refreshState() {

        // The check runs 500 ms later on the calling thread's looper and reads the current page at
        // that moment rather than at the time of the call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    DBAccess db = new DBAccess(PDFViewActivity.this);
                    db.open();
                    // The query matches both the book name and the current page, so the same page
                    // number in the other book is not counted.
                    boolean isBookmarked = db.getBookMarkStatus(pdfName,
                            pdfView.getCurrentPage());
                    if (isBookmarked) {
                        btn_book_mark.setSelected(true);
                    } else {
                        btn_book_mark.setSelected(false);

                    }
                    // On the success path the connection is closed after the button has been
                    // updated.
                    db.close();
                } catch (Exception e) {

                }
            }
        }, 500);
    }

}
