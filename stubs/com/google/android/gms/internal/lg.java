// Stand-in for the ads SDK's HTTP stack type (not served).
package com.google.android.gms.internal;

public interface lg {
}
