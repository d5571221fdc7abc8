// Stand-in for the ads SDK's disk cache (not served): it keeps its entries under one folder.
package com.google.android.gms.internal;

import java.io.File;

public final class fh {
    final File root;

    public fh(File root) {
        this.root = root;
    }
}
