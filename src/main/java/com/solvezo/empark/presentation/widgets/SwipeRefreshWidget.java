/*
 * Swipe-to-refresh container that sets the app's two orange colour resources as its progress
 * colours, whether it is created from XML or from code.
 */
package com.solvezo.empark.presentation.widgets;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.solvezo.empark.R;

public class SwipeRefreshWidget extends SwipeRefreshLayout {
    public SwipeRefreshWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyColorScheme();
    }

    public SwipeRefreshWidget(Context context) {
        super(context);
        applyColorScheme();
    }

    /**
     * Both constructors call this, so each way of creating the view gets the same colours.
     */
    private void applyColorScheme() {
        setColorSchemeResources(R.color.default_orange, R.color.default_orange_icons);
    }
}
