/*
 * Swipe-to-refresh layout that, as soon as it is constructed, sets its progress spinner colours
 * from the swipeRefreshColor theme attribute resolved against its own context.
 */
package com.solvezo.empark.presentation.shared.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.solvezo.empark.R
import unnamed.ThemeColorResolver

class SwipeRefreshWidget
constructor(
    context: Context,
    attrs: AttributeSet?
) : SwipeRefreshLayout(context, attrs) {

    init {
        applySwipeColors()
    }

    private fun applySwipeColors() {
        setColorSchemeColors(ThemeColorResolver.resolveColor(context, R.attr.swipeRefreshColor))
    }
}
