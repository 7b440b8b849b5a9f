/*
 * Launcher screen with two buttons that start the reader through a shared helper, which differs
 * only in the lang extra it sends.
 */
package com.symetor.mominkahathyar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.actionbarsherlock.app.SherlockActivity;

/**
 * The launcher: opens the book in English or in Urdu.
 */
public class LanguageActivity extends SherlockActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_language);

        findViewById(R.id.btn_english).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openBook("English");
            }
        });
        findViewById(R.id.btn_urdu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openBook("Urdu");
            }
        });
    }

    /**
     * lang is the only extra the reader gets; with "Urdu" it opens URDU_FILE (9 pages), and with
     * "English" it opens the 12-page English book, as ReaderTest shows.
     */
    private void openBook(String lang) {
        Intent detail_intent = new Intent(getApplicationContext(), PDFViewActivity.class);
        detail_intent.putExtra("lang", lang);
        startActivity(detail_intent);
        // Opening uses enter/exit, while the screens opened from here close with
        // pop_enter/pop_exit.
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
