// Stand-in for the ads SDK's logger (not served).
package com.google.android.gms.internal;

import android.util.Log;

public final class it {
    public static void b(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
