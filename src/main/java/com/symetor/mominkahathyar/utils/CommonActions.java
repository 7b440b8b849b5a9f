/*
 * Groups helpers used by screens: it loads five typefaces from the app's assets at construction,
 * shows and hides a progress dialog, reads and writes the private preferences file named by
 * MKHApplication.PREF_FILE, checks network connectivity and hides the soft keyboard. The
 * constructor used decides what works, because the dialog, preference, network and keyboard
 * methods all reach the system through currentActivity, which only the two activity constructors
 * set. Each preference write calls commit, which writes synchronously before it returns.
 */
package com.symetor.mominkahathyar.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.symetor.mominkahathyar.MKHApplication;

public class CommonActions {

	/**
	 * Replaced by each successful showProgress call and closed by hideProgress. It starts as an
	 * unshown dialog under the activity constructors and as null under the Context-only one.
	 */
	MyProgressDialog myProgressDialog;

	public Typeface getNoto_regular_font() {
		return noto_regular_font;
	}

	public void setNoto_regular_font(Typeface noto_regular_font) {
		this.noto_regular_font = noto_regular_font;
	}

	public Typeface getNoto_bold_font() {
		return noto_bold_font;
	}

	public void setNoto_bold_font(Typeface noto_bold_font) {
		this.noto_bold_font = noto_bold_font;
	}

	public Typeface getMvboli_font() {
		return mvboli_font;
	}

	public void setMvboli_font(Typeface mvboli_font) {
		this.mvboli_font = mvboli_font;
	}

	public Typeface getCeria_font() {
		return ceria_font;
	}

	public void setCeria_font(Typeface ceria_font) {
		this.ceria_font = ceria_font;
	}

	public Typeface getGeeza_arabic_font() {
		return geeza_arabic_font;
	}

	public void setGeeza_arabic_font(Typeface geeza_arabic_font) {
		this.geeza_arabic_font = geeza_arabic_font;
	}

	/**
	 * Each instance loads these in its constructor. The getters return them and the setters let a
	 * caller swap one in.
	 */
	Typeface noto_regular_font;
	Typeface noto_bold_font;
	Typeface mvboli_font;
	Typeface ceria_font;
	Typeface geeza_arabic_font;

	Activity currentActivity;
	Context mContext;

	/**
	 * All five fonts load through the activity's assets. createFromAsset throws when a named file
	 * is missing, so construction fails with it.
	 */
	public CommonActions(Activity activity) {
		currentActivity = activity;
		myProgressDialog = new MyProgressDialog(activity);
		ceria_font = Typeface.createFromAsset(currentActivity.getAssets(),
				"Ceria_Lebaran.otf");
		mvboli_font = Typeface.createFromAsset(currentActivity.getAssets(),
				"mvboli.ttf");
		geeza_arabic_font = Typeface.createFromAsset(currentActivity.getAssets(),
				"Geeza_Pro_Arabic.ttf");
		
		noto_bold_font = Typeface.createFromAsset(currentActivity.getAssets(),
				"NotoNaskhArabic_Bold.ttf");
		noto_regular_font = Typeface.createFromAsset(currentActivity.getAssets(),
				"NotoNaskhArabic_Regular.ttf");
	}

	/**
	 * Same as the activity-only constructor but also keeps the context. The fonts are still read
	 * from the activity's assets, not the context's.
	 */
	public CommonActions(Context context, Activity mActivity) {
		mContext = context;
		currentActivity = mActivity;
		myProgressDialog = new MyProgressDialog(mActivity);
		ceria_font = Typeface.createFromAsset(currentActivity.getAssets(),
				"Ceria_Lebaran.otf");
		mvboli_font = Typeface.createFromAsset(currentActivity.getAssets(),
				"mvboli.ttf");
		geeza_arabic_font = Typeface.createFromAsset(currentActivity.getAssets(),
				"Geeza_Pro_Arabic.ttf");
		noto_bold_font = Typeface.createFromAsset(currentActivity.getAssets(),
				"NotoNaskhArabic_Bold.ttf");
		noto_regular_font = Typeface.createFromAsset(currentActivity.getAssets(),
				"NotoNaskhArabic_Regular.ttf");

	}

	/**
	 * Leaves currentActivity and myProgressDialog null. The preference and keyboard methods
	 * dereference currentActivity and need an instance built with an activity.
	 */
	public CommonActions(Context context) {
		mContext = context;
		// No activity here, so fonts are loaded through the context
		ceria_font = Typeface.createFromAsset(mContext.getAssets(),
				"Ceria_Lebaran.otf");
		mvboli_font = Typeface.createFromAsset(mContext.getAssets(),
				"mvboli.ttf");
		geeza_arabic_font = Typeface.createFromAsset(mContext.getAssets(),
				"Geeza_Pro_Arabic.ttf");
		noto_bold_font = Typeface.createFromAsset(mContext.getAssets(),
				"NotoNaskhArabic_Bold.ttf");
		noto_regular_font = Typeface.createFromAsset(mContext.getAssets(),
				"NotoNaskhArabic_Regular.ttf");
	}

	/**
	 * A BadTokenException, raised when the activity's window is gone, or any other failure is
	 * swallowed. The field then keeps its previous dialog, which is the one hideProgress will
	 * close.
	 */
	public void showProgress() {
		try {
			myProgressDialog = MyProgressDialog.show(currentActivity, null,
					"Please wait...", true);

		} catch (WindowManager.BadTokenException ex) {

		} catch (Exception ex) {

		}
	}

	/**
	 * Same as showProgress() but with the caller's message in place of the fixed one.
	 */
	public void showProgress(String msg) {
		try {
			myProgressDialog = MyProgressDialog.show(currentActivity, null,
					msg, true);
		} catch (WindowManager.BadTokenException ex) {

		} catch (Exception ex) {

		}
	}

	/**
	 * Cancels and then dismisses the current dialog. It does nothing when no dialog was ever
	 * created.
	 */
	public void hideProgress() {
		if (myProgressDialog != null) {
			myProgressDialog.cancel();
			myProgressDialog.dismiss();
		}

	}

	/**
	 * Stores one boolean under key in the private preferences file; getValueBoolean reads it back.
	 */
	public void savePreferences(String key, boolean value) {

		SharedPreferences sharedPreferences = currentActivity
				.getSharedPreferences(MKHApplication.PREF_FILE,
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * Stores a string that getValueString returns later under the same key.
	 */
	public void saveUserPreferences(String key, String value) {
		SharedPreferences sharedPreferences = currentActivity
				.getSharedPreferences(MKHApplication.PREF_FILE,
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * Function to get preferences value
	 * 
	 * @return stored string, or default_value if none is stored
	 */
	public String getValueString(String key, String default_value) {

		SharedPreferences sharedPreferences = currentActivity
				.getSharedPreferences(MKHApplication.PREF_FILE,
						Context.MODE_PRIVATE);
		return sharedPreferences.getString(key, default_value);

	}

	/**
	 * Stores an int that getUserId reads back. For example, getUserId(key, -1) returns -1 until
	 * saveUserId has run for that key.
	 */
	public void saveUserId(String key, int value) {
		SharedPreferences sharedPreferences = currentActivity
				.getSharedPreferences(MKHApplication.PREF_FILE,
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public int getUserId(String key, int default_value) {
		SharedPreferences sharedPreferences = currentActivity
				.getSharedPreferences(MKHApplication.PREF_FILE,
						Context.MODE_PRIVATE);
		return sharedPreferences.getInt(key, default_value);
	}

	/**
	 * The Boolean default is unboxed for getBoolean, so passing null throws NullPointerException.
	 */
	public boolean getValueBoolean(String key, Boolean default_value) {
		SharedPreferences sharedPreferences = currentActivity
				.getSharedPreferences(MKHApplication.PREF_FILE,
						Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean(key, default_value);
	}

	/**
	 * Checks Wi-Fi first, then mobile data, then whichever network is active, and returns true at
	 * the first one that is connected. Any exception, including a null currentActivity, gives
	 * false instead of propagating.
	 */
	public boolean hasConnection() {
		try {
			ConnectivityManager cm = ((ConnectivityManager) currentActivity
					.getSystemService(Context.CONNECTIVITY_SERVICE));
			NetworkInfo wifiNetwork = cm
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (wifiNetwork != null && wifiNetwork.isConnected()) {
				return true;
			}
			NetworkInfo mobileNetwork = cm
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mobileNetwork != null && mobileNetwork.isConnected()) {
				return true;
			}
			NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
			if (activeNetwork != null && activeNetwork.isConnected()) {
				return true;
			}
			return false;
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * Acts only when a view has focus and is attached to a window. HIDE_NOT_ALWAYS leaves a
	 * keyboard on screen if the user explicitly forced it open.
	 */
	public void hideKeyBoard() {
		if (currentActivity.getCurrentFocus() != null
				&& currentActivity.getCurrentFocus().getWindowToken() != null)
			((InputMethodManager) currentActivity
					.getSystemService(Activity.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(currentActivity.getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
	}

}
