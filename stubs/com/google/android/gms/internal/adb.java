// Stand-in for the ads SDK's delegate of ads.d.b (not served): it keeps the listener, sizes and ad
// unit id that the view is given.
package com.google.android.gms.internal;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

public final class adb {
    private AdListener listener;
    private AdSize[] sizes;
    private String adUnitId;

    public final void a(AdListener listener) {
        this.listener = listener;
    }

    public final void a(AdSize[] sizes) {
        this.sizes = sizes;
    }

    public final void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public final AdListener b() {
        return listener;
    }

    public final AdSize c() {
        return sizes == null ? null : sizes[0];
    }

    public final String e() {
        return adUnitId;
    }
}
