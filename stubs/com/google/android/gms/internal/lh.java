// Stand-in for the ads SDK's HTTP stack of API 9 and up (not served); it makes no connections.
package com.google.android.gms.internal;

public final class lh implements lg {
}
