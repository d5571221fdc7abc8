// Stand-in for the ads SDK's network (not served): it holds the HTTP stack it sends through.
package com.google.android.gms.internal;

public final class ce {
    final lg stack;

    public ce(lg stack) {
        this.stack = stack;
    }
}
