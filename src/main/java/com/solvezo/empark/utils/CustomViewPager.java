/*
 * A ViewPager whose swiping can be switched off: when pagingEnabled is false, both touch handling
 * and touch interception return false, so swipes are neither consumed nor taken from children. The
 * flag is read from a styled attribute, defaulting to true, and can be changed later through
 * setPagingEnabled. Drawing swallows NullPointerException, and children are drawn in index order.
 */
package com.solvezo.empark.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.solvezo.empark.R;

public class CustomViewPager extends ViewPager {

	/**
	 * Starts false as a field default; only the one-argument constructor and readStyledAttributes
	 * set it explicitly.
	 */
	private boolean pagingEnabled;

	public CustomViewPager(Context context) {
		super(context);
		pagingEnabled = true;
		readStyledAttributes(context, null);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		readStyledAttributes(context, attrs);
	}
	
	private void readStyledAttributes(Context context, AttributeSet attrs) {
		// If attrs is null or the view is in the layout editor, nothing is read, and with the
		// two-argument constructor pagingEnabled stays false.
		if (!isInEditMode() && attrs != null) {
            TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.CustomViewPager);
            pagingEnabled = attr.getBoolean(R.styleable.CustomViewPager_pagingEnabled, true);
            setPagingEnabled(pagingEnabled);
            // The TypedArray is recycled only after the value is read, since it cannot be used
            // afterwards.
            attr.recycle();
		}
	}

	@Override
	public void draw(Canvas canvas){
		try{
			/* NullPointerExceptions thrown while drawing are swallowed instead of crashing the app. */
			super.draw(canvas);
		}catch(NullPointerException e){
			Log.d("parkingapp", "Nullpointer skipped");
		}
	}

	@Override
	protected int getChildDrawingOrder (int childCount, int i) {
		// Returns the index unchanged, so child i is drawn i-th.
		return i;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Short-circuits: when paging is disabled, super is not called, so the pager ignores the
		// gesture and reports it unhandled.
		return this.pagingEnabled && super.onTouchEvent(event);

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Returning false while disabled means the pager never intercepts, so child views keep
		// receiving the touch stream.
		return this.pagingEnabled && super.onInterceptTouchEvent(event);
	}

	public void setPagingEnabled(boolean enabled) {
		this.pagingEnabled = enabled;
	}
}
