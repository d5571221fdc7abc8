// Stand-in for an ads SDK type (not served) that the native ad holders of ads.mediation keep.
package com.google.android.gms.ads;

public class i {
}
