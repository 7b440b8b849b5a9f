/*
 * Tests CommonActions on a started LanguageActivity: fonts and the progress dialog,
 * SharedPreferences read-back, the connection check and keyboard hiding. JUnit builds a new
 * instance for each test, so each test has its own activity and helper.
 */
package com.symetor.mominkahathyar.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.symetor.mominkahathyar.LanguageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonActionsTest {

    private final LanguageActivity activity = Robolectric.setupActivity(LanguageActivity.class);
    private final CommonActions actions = new CommonActions(activity);

    @Test
    public void loadsFontsAndShowsThenHidesProgress() {
        assertNotNull(actions.getCeria_font());
        assertNotNull(actions.getMvboli_font());
        assertNotNull(actions.getGeeza_arabic_font());
        assertNotNull(actions.getNoto_bold_font());
        assertNotNull(actions.getNoto_regular_font());
        // showProgress shows a MyProgressDialog, and hideProgress dismisses that same dialog.
        actions.showProgress();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MyProgressDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        actions.hideProgress();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void preferencesReadBackOrGiveTheDefault() {
        // The three savers write a boolean, a string and an int.
        actions.savePreferences("night", true);
        actions.saveUserPreferences("lang", "Urdu");
        actions.saveUserId("page", 7);
        // A second helper built with the two-argument constructor reads the values back, so they
        // persist outside the object that wrote them.
        CommonActions later = new CommonActions(activity, activity);
        assertTrue(later.getValueBoolean("night", false));
        assertEquals("Urdu", later.getValueString("lang", ""));
        assertEquals(7, later.getUserId("page", 0));
        // Missing keys return the default passed in, for both ints and strings.
        assertEquals(-1, later.getUserId("missing", -1));
        assertEquals("none", later.getValueString("missing", "none"));
        // saveUserId writes an int into the private "MKH_PREF" file.
        assertEquals(7, activity.getSharedPreferences("MKH_PREF", Context.MODE_PRIVATE).getInt("page", 0));
    }

    @Test
    public void hasConnectionFollowsTheNetwork() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With both network types and the active network cleared, there is no connection.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(actions.hasConnection());
        // Only mobile is connected and Wi-Fi is still null, yet hasConnection returns true; one
        // connected type is enough.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
                NetworkInfo.State.CONNECTED));
        assertTrue(actions.hasConnection());
    }

    @Test
    public void hideKeyBoardHidesTheKeyboardOfTheFocusedField() {
        EditText field = new EditText(activity);
        // addContentView attaches the field to the activity's window so it can take focus.
        activity.addContentView(field, new ViewGroup.LayoutParams(100, 50));
        field.requestFocus();
        shadowOf(activity).setCurrentFocus(field); // Robolectric keeps the activity's focus apart
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown first so the test can see hideKeyBoard close it.
        imm.showSoftInput(field, 0);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        actions.hideKeyBoard();
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
