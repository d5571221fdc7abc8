// Stand-in for the ads SDK's HTTP stack below API 9 (not served); it makes no connections.
package com.google.android.gms.internal;

import android.net.http.AndroidHttpClient;

public final class jl implements lg {
    public jl(AndroidHttpClient client) {
    }
}
