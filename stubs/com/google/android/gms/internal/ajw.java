// Stand-in for the ads SDK's request queue (not served): starting it makes its disk cache's folder;
// it sends no requests.
package com.google.android.gms.internal;

public final class ajw {
    private final fh cache;

    public ajw(fh cache, ce network) {
        this.cache = cache;
    }

    /** Starts the queue. */
    public void a() {
        cache.root.mkdirs();
    }
}
