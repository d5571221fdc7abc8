/*
 * Text view that applies the app's custom font in each of its constructors through FontHelper.
 * This way it gets the font whether it is built in code or inflated from XML, with or without a
 * default style.
 */
package com.galnonia.whatsappstatus.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.galnonia.whatsappstatus.util.FontHelper;

public class CSTextview extends AppCompatTextView {

    public CSTextview(Context context) {
        super(context);
        // Code-only construction has no attribute set, so null is passed and the android:textStyle
        // fallback in FontHelper is skipped.
        FontHelper.applyCustomFont(this, context, null);
    }

    public CSTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontHelper.applyCustomFont(this, context, attrs);
    }

    public CSTextview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        FontHelper.applyCustomFont(this, context, attrs);
    }

}
