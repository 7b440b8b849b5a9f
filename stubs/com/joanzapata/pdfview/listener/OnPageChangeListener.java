/*
 * Stand-in for the PDF view library, which no registry reachable here serves (see README.md).
 */
package com.joanzapata.pdfview.listener;

public interface OnPageChangeListener {

    /** page counts from 1. */
    void onPageChanged(int page, int pageCount);
}
