/*
 * Fills the screen's one text view with the English or the Urdu about string, picked from the lang
 * extra the reader sends, and closes with the pop animations.
 */
package com.symetor.mominkahathyar;

import android.os.Bundle;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;

/**
 * Shows the about text in English when the "lang" extra is "English", in Urdu otherwise.
 */
public class AboutActivity extends SherlockActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);

        String lang = getIntent().getStringExtra("lang");
        TextView about_text = (TextView) findViewById(R.id.about_text);
        // equals is called on the literal, so a missing lang extra (null) selects Urdu instead of
        // throwing.
        about_text.setText("English".equals(lang) ? R.string.about_english : R.string.about_urdu);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed() finishes the activity first, and this call then replaces the
        // default closing animation with the pop pair.
        overridePendingTransition(R.anim.pop_enter, R.anim.pop_exit);
    }
}
