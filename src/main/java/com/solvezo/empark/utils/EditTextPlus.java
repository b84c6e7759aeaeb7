/*
 * Edit text that applies a font from the app's assets at inflation and reports pre-IME key events
 * to an optional listener. The font name comes from the fontAsset attribute and falls back to
 * Poppins-Regular.ttf when the attribute is missing or empty. The font is loaded from the fonts
 * asset folder, and a failed load keeps the existing typeface.
 */
package com.solvezo.empark.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.solvezo.empark.R;

public class EditTextPlus extends AppCompatEditText {

    private OnKeyPreImeListener keyPreImeListener;

    public EditTextPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        // Skipped when the view is rendered in the layout editor.
        if (!isInEditMode()) {
            TypedArray styledAttr = context.obtainStyledAttributes(attrs, R.styleable.EditTextPlus);
            String font = styledAttr.getString(R.styleable.EditTextPlus_fontAsset);
            if (font == null || font.equalsIgnoreCase("")) {
                font = "Poppins-Regular.ttf";
            }
            setFontFromAsset(context, font);
            // The typed array is recycled after the font name is read, as obtainStyledAttributes
            // requires.
            styledAttr.recycle();
        }
    }

    /**
     * For example, font "X.ttf" is read from "fonts/X.ttf". If the typeface can't be created, the
     * method returns false and the typeface is not changed.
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

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The default pre-IME handling runs first. The listener is told afterwards, and its handling does
        // not change the returned result.
        boolean result = super.onKeyPreIme(keyCode, event);
        if (keyPreImeListener != null) {
            keyPreImeListener.onKeyPreIme(keyCode, event);
        }
        return result;
    }

    public interface OnKeyPreImeListener {
        void onKeyPreIme(int keyCode, KeyEvent event);
    }

    /**
     * Only one listener is kept: a later call replaces it, and null removes it.
     */
    public void setOnKeyPreImeListener(OnKeyPreImeListener listener) {
        keyPreImeListener = listener;
    }
}
