/*
 * Text view that loads a typeface from the app's fonts asset folder. The font is named by the
 * fontAsset attribute, or by the shared defaultFont when the attribute is missing or empty. Only
 * the constructor with attributes applies a font; the context-only constructor leaves the default
 * typeface.
 */
package com.solvezo.empark.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.solvezo.empark.R;

public class TextViewPlus extends androidx.appcompat.widget.AppCompatTextView {

    /**
     * Static and mutable, so changing it affects every view inflated afterwards without an
     * explicit font.
     */
    public static String defaultFont = "Poppins-Regular.ttf";

    public TextViewPlus(Context context) {
        super(context);
    }

    public TextViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        if (!isInEditMode()) {
            TypedArray styledAttr = context.obtainStyledAttributes(attrs, R.styleable.TextViewPlus);
            String font = styledAttr.getString(R.styleable.TextViewPlus_fontAsset);
            if (font == null || font.equalsIgnoreCase("")) {
                font = defaultFont;
            }
            setFontFromAsset(context, font);
            styledAttr.recycle();
        }
    }

    /**
     * For example, font "X.ttf" is read from "fonts/X.ttf". On failure it returns false and keeps
     * the current typeface.
     */
    public boolean setFontFromAsset(Context context, String font) {
        Typeface tf = null;
        try {
            tf = Typeface.createFromAsset(context.getAssets(), "fonts/" + font);
        } catch (Exception e) {
            return false;
        }
        setTypeface(tf);
        return true;
    }
}
