/*
 * Subclass of f that stores nine more fields: five strings, a list and a single item of
 * com.google.android.gms.ads.b.c.b, a double, and a com.google.android.gms.ads.i value. Each field
 * has a final getter and a setter that stores the value as given. The overloaded a(...) setters
 * differ only by parameter type.
 */
package com.google.android.gms.ads.mediation;

import java.util.List;

public class
        g
        extends f {
    private String e;
    private String g;
    private String i;
    private List<com.google.android.gms.ads.b.c.b> f;
    private String k;
    private String l;
    private com.google.android.gms.ads.b.c.b h;
    /**
     * Stays 0.0 until a(double) is called.
     */
    private double j;
    private com.google.android.gms.ads.i m;

    public final String f() {
        return this.e;
    }

    public final String h() {
        return this.g;
    }

    public final String j() {
        return this.i;
    }

    public final List<com.google.android.gms.ads.b.c.b> g() {
        return this.f;
    }

    public final String l() {
        return this.k;
    }

    public final String m() {
        return this.l;
    }

    public final com.google.android.gms.ads.b.c.b i() {
        return this.h;
    }

    public final double k() {
        return this.j;
    }

    public final com.google.android.gms.ads.i n() {
        return this.m;
    }

    /**
     * The setter letters do not match the getter letters: a(String) feeds f(), b feeds h(), c
     * feeds j(), d feeds l(), and e feeds m().
     */
    public final void a(String value) {
        this.e = value;
    }

    public final void b(String value) {
        this.g = value;
    }

    public final void c(String value) {
        this.i = value;
    }

    /**
     * The list is stored as passed, so the caller's later changes to it show through g().
     */
    public final void a(List<com.google.android.gms.ads.b.c.b> value) {
        this.f = value;
    }


    public final void d(String value) {
        this.k = value;
    }

    public final void e(String value) {
        this.l = value;
    }

    public final void a(com.google.android.gms.ads.b.c.b value) {
        this.h = value;
    }

    public final void a(double value) {
        this.j = value;
    }

    public final void a(com.google.android.gms.ads.i value) {
        this.m = value;
    }
}
