/*
 * Stand-in for the PDF view library, which no registry reachable here serves (see README.md).
 * It reads the PDF asset, counts its pages with PDFBox and keeps the current page; it draws
 * nothing. Pages given to it count from 1 and are held inside the document; getCurrentPage()
 * counts from 0.
 */
package com.joanzapata.pdfview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.joanzapata.pdfview.listener.OnLoadCompleteListener;
import com.joanzapata.pdfview.listener.OnPageChangeListener;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.io.RandomAccessReadBuffer;
import org.apache.pdfbox.pdmodel.PDDocument;

import java.io.IOException;
import java.io.InputStream;

public class PDFView extends View {

    private int pageCount;
    private int currentPage;
    private OnPageChangeListener onPageChangeListener;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void jumpTo(int page) {
        currentPage = Math.max(1, Math.min(page, pageCount)) - 1;
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(currentPage + 1, pageCount);
        }
    }

    private static int countPages(InputStream in) throws IOException {
        try (InputStream asset = in;
             PDDocument document = Loader.loadPDF(new RandomAccessReadBuffer(asset))) {
            return document.getNumberOfPages();
        }
    }

    public class Configurator {
        private final String assetName;
        private int defaultPage = 1;
        private OnPageChangeListener onPageChange;
        private OnLoadCompleteListener onLoad;

        private Configurator(String assetName) {
            this.assetName = assetName;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChange = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        /**
         * Here the asset is read and the listeners fire before load() returns; the library decodes
         * the document in a background task and calls them later.
         */
        public void load() {
            try {
                pageCount = countPages(getContext().getAssets().open(assetName));
            } catch (IOException e) {
                throw new IllegalStateException("Cannot load " + assetName, e);
            }
            onPageChangeListener = onPageChange;
            jumpTo(defaultPage);
            if (onLoad != null) {
                // The library passes its loadComplete listener the page count instead.
                onLoad.loadComplete(currentPage + 1);
            }
        }
    }
}
