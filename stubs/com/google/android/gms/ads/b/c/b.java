// Stand-in for the ads SDK's native ad image type (not served), kept by the holders of ads.mediation.
package com.google.android.gms.ads.b.c;

public abstract class b {
}
