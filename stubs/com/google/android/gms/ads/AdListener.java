// Stand-in for the ads SDK's AdListener (not served): the callbacks that the app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** An ad has loaded. */
    public void a() {
    }

    /** A full-screen ad has been closed. */
    public void c() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
