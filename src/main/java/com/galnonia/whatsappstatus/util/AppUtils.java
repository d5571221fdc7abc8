/*
 * Static helpers shared across screens for resources, user feedback, connectivity and ad pacing.
 * clickCount and encodedKey are mutable process-wide state: clickCount is raised, checked and
 * reset through the helpers here, and PrefsManager.decodeKey overwrites encodedKey with its
 * decoded form, so its value depends on whether that has run.
 */
package com.galnonia.whatsappstatus.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;
import android.view.WindowManager;
import android.widget.Toast;

import com.galnonia.whatsappstatus.R;

import java.util.Random;

public class AppUtils {

	/**
	 * Number of counted clicks since the last reset; shouldShowInterstitial compares it against 8.
	 */
	public static int clickCount = 0;
	/**
	 * Held in Base64 form until PrefsManager.decodeKey replaces it in place.
	 */
	public static String encodedKey = "Z3ZhcHBzZ3ZhcHBzMTIzNA==";


	public static int getCategoryDrawable(Context mContext,int categoryId) {

		// Resolves a drawable by name, so id 3 looks up drawable/category3; getIdentifier returns
		// 0 when no such resource exists.
		int resID = mContext.getResources().getIdentifier("drawable/category" + categoryId ,
				null, mContext.getPackageName());

		if (resID == 0) {

			// Falls back to drawable/apple; the result is still 0 if that drawable is missing too.
			resID = mContext.getResources().getIdentifier("drawable/apple",
					null, mContext.getPackageName());

		}

		return resID;

	}

	public static void incrementClickCount() {
		clickCount++;
		// logMessage has an empty body, so this call has no effect.
		logMessage("updateUserClicks:"+clickCount);
	}
	public static void showToast(Context context, String msg, int shortToast) {

		Toast.makeText(context, msg, shortToast).show();
	}

	// Logging is disabled.
	public static void logMessage(String msgtext) {
	}
	
	
	
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns true on the first network in the CONNECTED state; a null manager, a null list or
		// no connected entry all count as offline.
		if (cm != null) {
			NetworkInfo[] anic = cm.getAllNetworkInfo();
			if (anic != null) {
				for (NetworkInfo ni : anic) {
					if (ni.getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public static ProgressDialog createProgressDialog(Context context) {

		ProgressDialog progressDialog = new ProgressDialog(context);
		try {
			// The dialog is shown before it is styled; a BadTokenException, raised when the
			// context's window can no longer host a dialog, is swallowed and the dialog is still
			// returned.
			progressDialog.show();
		} catch (WindowManager.BadTokenException e) {

		}
		progressDialog.setCancelable(false);
		progressDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		// Replaces the dialog's default content with the custom progress layout over a transparent
		// background.
		progressDialog.setContentView(R.layout.my_progress);

		return progressDialog;
	}

	public static String convertBrToNewlines(String s) {
		if (s != null) {
			// Only the exact text "<br />" is replaced; null input yields an empty string rather
			// than null.
			return s.replaceAll("(<br />)", "\n");
		} else {
			return "";
		}
	}

	public static void resetClickCount() {

		clickCount = 0;
		logMessage("resetUserClicks:"+clickCount);
	}

	public static void vibrate(Context context) {
		Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// Vibrates for 10 milliseconds.
		v.vibrate(10);
	}

	public static boolean shouldShowInterstitial() {

		// True once more than eight clicks are counted, from the ninth onward, and stays true on
		// every check until resetClickCount sets the count back to 0.
		if (clickCount>8) {
			logMessage("showInterstitialAd:"+clickCount);
			return true;
		}
return false;
	}


	public static int getRandomHeaderDrawable() {
		try {

			int[] drawableArray = new int[]{R.drawable.nav_header1, R.drawable.nav_header2, R.drawable.nav_header3, R.drawable.nav_header4};
			if (drawableArray != null && drawableArray.length > 0) {
				Random generator = new Random();
				// Picks one of the four header drawables with equal chance.
				int index = generator.nextInt(drawableArray.length);
				return drawableArray[index];
			}
			return R.drawable.nav_header1;
		} catch (Exception e) {
			return R.drawable.nav_header1;
		}

	}

}
