/*
 * Process-wide singleton around one private preferences file, with typed getters and setters whose
 * writes are committed at once. It also holds decodeKey, which decodes AppUtils.encodedKey in
 * place and only shows a toast if that fails. getInstance stores the application context, so the
 * static instance never keeps an activity alive.
 */
package com.galnonia.whatsappstatus.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.widget.Toast;

import com.galnonia.whatsappstatus.R;

public class PrefsManager {

	protected Context context;
	private static PrefsManager instance;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	/**
	 * Synchronized so that threads calling this at the same moment on first use still create only
	 * one instance.
	 */
	public static synchronized PrefsManager getInstance(Context context) {
		if (instance == null) {
			instance = new PrefsManager(context.getApplicationContext());

		}
		return instance;
	}

	private PrefsManager(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences("MyPreferences",
				Context.MODE_PRIVATE);
		// One editor is created here and reused by every put, and each put commits synchronously
		// before returning.
		editor = prefs.edit();
	}


	public String getString(String pref, String value) {

		return prefs.getString(pref, value);

	}

	public void putInt(String pref, int value) {

		editor.putInt(pref, value);
		editor.commit();

	}
	public void putBoolean(String pref, boolean value) {

		editor.putBoolean(pref, value);
		editor.commit();

	}

	public int getInt(String pref, int value) {

		return prefs.getInt(pref, value);

	}

	// Decodes the Base64 key in place; a 16-character value is taken as already decoded.
	public void decodeKey(Context context) {
		try {
			if (AppUtils.encodedKey!=null&&AppUtils.encodedKey.length() != 16) {

				// If decoding throws, encodedKey is left unchanged and the user only sees the
				// error toast.
				byte[] data = Base64.decode(AppUtils.encodedKey, Base64.DEFAULT);
				// The decoded bytes are turned into text with the platform default charset.
				AppUtils.encodedKey = new String(data);
			}
		} catch (Exception e) {
			AppUtils.showToast(context,
					context.getString(R.string.error_msg),
					Toast.LENGTH_SHORT);
		}

	}

	public boolean getBoolean(String pref, boolean value) {

		return prefs.getBoolean(pref, value);

	}

}
