/*
 * Tests three ads classes through values read back from them or from the file system: a view's
 * measuring and layout, a holder of native ad assets, and the request queue returned by ll.a.
 */
package com.google.android.gms;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.RequestQueue;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.d.b;
import com.google.android.gms.ads.mediation.g;
import com.google.android.gms.internal.ll;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdsInternalsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void adFrameCentresItsChildOrReservesItsAdSize() {
        // exact is only a mode that is later paired with a size; unspecified is a complete spec
        // that leaves the size to the view.
        int exact = View.MeasureSpec.EXACTLY, unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        b frame = new b(app);
        frame.measure(unspecified, unspecified);
        assertEquals(0, frame.getMeasuredWidth());

        frame.setAdSize(new AdSize(320, 50));
        float density = app.getResources().getDisplayMetrics().density;
        frame.measure(unspecified, unspecified);
        // Expected size is dp times density, rounded: at density 2, 320 by 50 dp gives 640 by 100
        // px.
        assertEquals(Math.round(320 * density), frame.getMeasuredWidth());
        assertEquals(Math.round(50 * density), frame.getMeasuredHeight());

        View child = new View(app);
        frame.addView(child, new ViewGroup.LayoutParams(300, 50));
        frame.measure(View.MeasureSpec.makeMeasureSpec(320, exact), View.MeasureSpec.makeMeasureSpec(100, exact));
        frame.layout(0, 0, 320, 100);
        // A 300 by 50 child in a 320 by 100 frame is expected centred: left (320 - 300) / 2 = 10,
        // top (100 - 50) / 2 = 25.
        assertEquals(10, child.getLeft());
        assertEquals(25, child.getTop());
    }

    @Test
    public void nativeAdHolderKeepsEachAssetUnderItsGetter() {
        g assets = new g();
        assets.a("headline");
        assets.b("body");
        assets.c("call to action");
        assets.d("store");
        assets.e("price");
        assets.a(4.5);
        assets.a(Collections.emptyList());
        assertEquals("headline", assets.f());
        assertEquals("body", assets.h());
        assertEquals("call to action", assets.j());
        assertEquals("store", assets.l());
        assertEquals("price", assets.m());
        assertEquals(4.5, assets.k(), 0);
        // c() must return a Bundle that keeps this extra across calls.
        assets.c().putString("extra", "kept");
        assertEquals("kept", assets.c().getString("extra"));
    }

    @Test
    public void requestQueueStartsWithItsDiskCacheUnderVolley() throws InterruptedException {
        RequestQueue queue = ll.a(app, null);
        File cache = new File(app.getCacheDir(), "volley");
        // The folder appears on Volley's background thread, so this polls up to 100 times at 50
        // ms, about five seconds.
        for (int i = 0; i < 100 && !cache.isDirectory(); i++)
            Thread.sleep(50);
        // Stopped before the assertion, so the queue's threads end whether or not the check
        // passes.
        queue.stop();
        assertTrue(cache.isDirectory());
    }
}
