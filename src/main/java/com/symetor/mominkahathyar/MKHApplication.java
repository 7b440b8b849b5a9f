/*
 * Holds app-wide constants and mutable static values that other classes read directly; the
 * Application subclass adds nothing to startup beyond the default behaviour.
 */
package com.symetor.mominkahathyar;

import android.app.Application;

public class MKHApplication extends Application {

    public static final boolean isRoot = true;
    public static final String APP_FILES_FOLDER = "Momin_Ka_Hathyar_FILES";
    public static final String PREF_FILE = "MKH_PREF";
    public static String selected_file = "";
    /**
     * The intent extra key under which PDFViewActivity receives a file path.
     */
    public static String _PATH = "PATH";
    public static String[] pdf_links = {
            "http://www.bayans.org/download/Books/Books%20By%20Maulana%20Yunus%20Palanpuri%20(D.B)/momin_ka_hathyaar/English-MominKaHathiyaar.pdf",
            "http://desiredinn.com/ISLPDF/Momin%20Ka%20Hathyar%20By%20Shaykh%20Muhammad%20Yunus%20Palanpuri.pdf",
    };

    @Override
    public void onCreate() {
        super.onCreate();


    }


}
