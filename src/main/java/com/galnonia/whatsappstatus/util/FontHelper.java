/*
 * Sets a custom font on text views from their XML attributes. applyCustomFont reads a font name
 * and style from the CSTextview styleable, falls back to android:textStyle, asks selectTypeface
 * for a Typeface and sets it on the view. selectTypeface gets the font from TypefaceCache, so the
 * asset is loaded only once.
 */
package com.galnonia.whatsappstatus.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.galnonia.whatsappstatus.R;

public class FontHelper {

	public static void applyCustomFont(AppCompatTextView customFontTextView,Context context,AttributeSet attrs) {
		
		TypedArray attributeArray = context.obtainStyledAttributes(
				attrs,
				 R.styleable.CSTextview);

	        // Indices 0 and 1 are the styleable's first two attributes in declaration order; a
	        // missing name gives null and a missing style gives 0.
	        String fontName = attributeArray.getString(0);
	        int textStyle = attributeArray.getInt(1, 0);
	        // fall back to android:textStyle when the custom style attribute is not set
	        if (textStyle == 0 && attrs != null) {
	            textStyle = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", 0);
	        }

	        Typeface customFont = selectTypeface(context, fontName, textStyle);
	        customFontTextView.setTypeface(customFont);

	        // Recycling must come after the last read, because the array may not be used once it
	        // is released.
	        attributeArray.recycle();
	}
	
	 public static Typeface selectTypeface(Context context, String fontName, int textStyle) {
	        // every style uses the same font file
	        switch(textStyle) {
			default:
				// fontName and textStyle are ignored, so every call returns the same cached font,
				// or null if the asset could not be loaded.
				return TypefaceCache.getTypeface("fonts/custom_font.ttf", context);
	        }
	}

}
