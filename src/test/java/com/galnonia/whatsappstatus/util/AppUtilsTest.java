/*
 * Tests two static AppUtils helpers: the click counter that decides when an interstitial is due,
 * and the br-to-newline conversion.
 */
package com.galnonia.whatsappstatus.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AppUtilsTest {
    @Test
    public void interstitialIsDueOnlyAfterMoreThanEightClicks() {
        // The counter is static and outlives tests, so it is reset first; 8 clicks keep the answer
        // false and the 9th makes it true.
        AppUtils.resetClickCount();
        for (int i = 0; i < 8; i++)
            AppUtils.incrementClickCount();
        assertFalse(AppUtils.shouldShowInterstitial());
        AppUtils.incrementClickCount();
        assertTrue(AppUtils.shouldShowInterstitial());
        AppUtils.resetClickCount();
        assertFalse(AppUtils.shouldShowInterstitial());
    }

    @Test
    public void lineBreaksBecomeNewLinesAndNullBecomesEmpty() {
        assertEquals("a\nb\nc", AppUtils.convertBrToNewlines("a<br />b<br />c"));
        assertEquals("", AppUtils.convertBrToNewlines(null));
    }
}
