/*
 * Seek bar that records each thumb drawable passed to setThumb, so callers can read it back with
 * getSeekBarThumb.
 */
package com.solvezo.empark.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class SeekBarPlus extends SeekBar {

    Drawable thumbDrawable;

    public SeekBarPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Drawable getSeekBarThumb() {
        return this.thumbDrawable;
    }

    @Override
    public void setThumb(Drawable thumb) {
        super.setThumb(thumb);
        // Recorded after the base class has applied the thumb, mirroring the last value passed in.
        thumbDrawable = thumb;
    }

}
