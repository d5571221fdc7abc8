/*
 * Base holder for mediation ad data: a Bundle of extras created up front, two boolean flags with
 * final getters and setters, a View field, and empty hook methods that subclasses may override.
 */
package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.internal.arn;

@arn
public class f {
    protected Bundle c = new Bundle();

    protected boolean a;

    protected View d;

    protected boolean b;

    public final Bundle c() {
        return c;
    }

    public View d() {
        return d;
    }

    public final boolean a() {
        return a;
    }

    public final boolean b() {
        return b;
    }

    public void e() {
    }

    public void a(View view) {
    }

    public void b(View view) {
    }

    public void c(View view) {
    }

    public final void a(boolean value) {
        this.a = value;
    }

    public final void b(boolean value) {
        this.b = value;
    }
}
