/*
 * ViewGroup that hosts one ad view, centering its first child and sizing itself from that child
 * or, when no child is visible, from the configured AdSize. The listener, ad size and ad unit id
 * are not stored here: each getter and setter passes straight through to the adb instance created
 * in the constructor. Only child 0 is measured and laid out, and any further children are ignored.
 */
package com.google.android.gms.ads.d;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.internal.adb;
import com.google.android.gms.internal.arn;
import com.google.android.gms.internal.it;

@arn
public final class b
        extends ViewGroup {
    /**
     * Created in the constructor and never reassigned, so every getter and setter can call it
     * without a null check.
     */
    private adb a;

    public b(Context context) {
        super(context);
        a = new adb();
    }

    public final AdListener getAdListener() {
        return a.b();
    }

    public final AdSize getAdSize() {
        return a.c();
    }

    public final String getAdUnitId() {
        return a.e();
    }

    /**
     * Centers the first child only. For example, bounds 0..320 wide with a 300-px child give
     * childLeft = (320 - 0 - 300) / 2 = 10. A gone child is not placed.
     */
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View child = getChildAt(0);
        if ((child != null) && (child.getVisibility() != View.GONE)) {
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            int childLeft = (right - left - width) / 2;
            // A child larger than the bounds gets a negative offset and overflows evenly: height
            // 120 in bounds 100 gives childTop = -10.
            int childTop = (bottom - top - height) / 2;
            child.layout(childLeft, childTop, childLeft + width, childTop + height);
        }
    }

    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height;
        View child = getChildAt(0);
        if ((child != null) && (child.getVisibility() != View.GONE)) {
            // measureChild subtracts this view's padding from the parent specs, so the child's
            // measured size already fits within them.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = child.getMeasuredWidth();
            height = child.getMeasuredHeight();
        } else {
            // No visible child: fall back to the configured ad size, if any
            AdSize adSize = null;
            // With no ad size set the view measures 0 by 0 before the minimums apply; a failure
            // to read the size is logged.
            try {
                adSize = getAdSize();
            } catch (NullPointerException e) {
                it.b("Unable to retrieve ad size.", e);
            }
            if (adSize != null) {
                Context context = getContext();
                width = adSize.getWidthInPixels(context);
                height = adSize.getHeightInPixels(context);
            } else {
                height = 0;
            }
        }
        int measuredWidth = Math.max(width, getSuggestedMinimumWidth());
        int measuredHeight = Math.max(height, getSuggestedMinimumHeight());
        // resolveSize clamps to the parent spec. For a wanted width of 320, AT_MOST 200 gives 200,
        // EXACTLY 200 gives 200, and UNSPECIFIED keeps 320.
        setMeasuredDimension(View.resolveSize(measuredWidth, widthMeasureSpec), View.resolveSize(measuredHeight, heightMeasureSpec));
    }

    public final void setAdListener(AdListener listener) {
        a.a(listener);
    }

    public final void setAdSize(AdSize adSize) {
        // The single size is wrapped in a one-element array for adb's array setter.
        a.a(new AdSize[]{adSize});
    }

    public final void setAdUnitId(String adUnitId) {
        a.a(adUnitId);
    }
}
