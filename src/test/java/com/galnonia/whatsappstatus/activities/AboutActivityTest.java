/*
 * Checks the About screen's version and support texts. Each of its three actions, share, email and
 * rate, is checked through both its text view and its icon. A second test cuts off every network
 * and shows that the rate text refuses with a toast, while the rate icon still opens the store.
 */
package com.galnonia.whatsappstatus.activities;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.galnonia.whatsappstatus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    @Test
    public void showsVersionAndSharesRatesAndEmails() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Store details URI for this package; the rate action is expected to open it.
        String store = "market://details?id=" + about.getPackageName();
        assertEquals("version: 1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
        assertEquals(about.getString(R.string.about_support), ((TextView) about.findViewById(R.id.about_support)).getText().toString());

        // Text and icon get the same assertion. Share starts a chooser, so the send intent is read
        // from the chooser's EXTRA_INTENT.
        for (int id : new int[]{R.id.shareTextViewId, R.id.shareImageViewId}) {
            about.findViewById(id).performClick();
            // getNextStartedActivity removes the intent from the shadow's queue, so each click's
            // intent is checked once and the next loop pass reads the intent that comes after it.
            Intent shared = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("https://play.google.com/store/apps/details?id=" + about.getPackageName(),
                    shared.getStringExtra(Intent.EXTRA_TEXT));
        }
        for (int id : new int[]{R.id.emailTextViewId, R.id.emailImageViewId}) {
            about.findViewById(id).performClick();
            Intent mail = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("mailto:support@example.com", mail.getDataString());
        }
        // Rate starts the store intent directly, with no chooser, so its data string is compared
        // as is.
        for (int id : new int[]{R.id.rateTextViewId, R.id.rateImageViewId}) {
            about.findViewById(id).performClick();
            assertEquals(store, shadowOf(about).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void rateByTextNeedsANetworkButRateByIconDoesNot() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Marks every NetworkInfo in the shadow as disconnected, so any connectivity check in the
        // activity sees no network.
        for (NetworkInfo network : about.getSystemService(ConnectivityManager.class).getAllNetworkInfo())
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        about.findViewById(R.id.rateTextViewId).performClick();
        // Null means the rate text started nothing.
        assertNull(shadowOf(about).getNextStartedActivity());
        assertEquals(about.getString(R.string.no_network_msg), ShadowToast.getTextOfLatestToast());
        // The icon opens the store even with every network down.
        about.findViewById(R.id.rateImageViewId).performClick();
        assertEquals("market://details?id=" + about.getPackageName(), shadowOf(about).getNextStartedActivity().getDataString());
    }
}
