// Stand-in for the ads SDK's marker annotation (not served).
package com.google.android.gms.internal;

public @interface arn {
}
