/*
 * Subclass of f that stores seven more fields: four strings, a list and a single item of
 * com.google.android.gms.ads.b.c.b, and a com.google.android.gms.ads.i value, each with a final
 * getter and a setter that keeps the value as given.
 */
package com.google.android.gms.ads.mediation;

import java.util.List;

public class h extends f {
    private String e;
    private String g;
    private List<com.google.android.gms.ads.b.c.b> f;
    private String i;
    private String j;
    private com.google.android.gms.ads.b.c.b h;
    private com.google.android.gms.ads.i k;

    public final String f() {
        return e;
    }

    public final String h() {
        return g;
    }

    public final List<com.google.android.gms.ads.b.c.b> g() {
        return f;
    }

    public final String j() {
        return i;
    }

    public final String k() {
        return j;
    }

    public final com.google.android.gms.ads.b.c.b i() {
        return h;
    }

    public final com.google.android.gms.ads.i l() {
        return k;
    }

    /**
     * The setter letters do not match the getter letters: a(String) feeds f(), b feeds h(), c
     * feeds j(), and d feeds k().
     */
    public final void a(String value) {
        this.e = value;
    }

    public final void b(String value) {
        this.g = value;
    }

    /**
     * The list is kept by reference, so the caller's later changes to it show through g().
     */
    public final void a(List<com.google.android.gms.ads.b.c.b> value) {
        this.f = value;
    }

    public final void c(String value) {
        this.i = value;
    }

    public final void d(String value) {
        this.j = value;
    }

    public final void a(com.google.android.gms.ads.b.c.b value) {
        this.h = value;
    }

    public final void a(com.google.android.gms.ads.i value) {
        this.k = value;
    }
}
