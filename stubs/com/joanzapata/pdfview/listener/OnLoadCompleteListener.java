/*
 * Stand-in for the PDF view library, which no registry reachable here serves (see README.md).
 */
package com.joanzapata.pdfview.listener;

public interface OnLoadCompleteListener {

    /** page is the page shown after loading, counted from 1. */
    void loadComplete(int page);
}
