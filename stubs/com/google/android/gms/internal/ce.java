// Stand-in for the ads SDK's network (not served): it sends nothing through its HTTP stack.
package com.google.android.gms.internal;

public final class ce {
    public ce(lg stack) {
    }
}
