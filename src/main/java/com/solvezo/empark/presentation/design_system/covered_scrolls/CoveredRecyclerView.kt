/*
 * Passes a RecyclerView's vertical scroll position to CoveredScrollIndicators.draw after the
 * normal foreground, using one lazily created indicator reused across draws; the
 * showCoveredScrollIndicator flag turns this off and redraws when it changes.
 */
package com.solvezo.empark.presentation.design_system.covered_scrolls

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import unnamed.CoveredScrollIndicator
import unnamed.CoveredScrollIndicators

class CoveredRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    private val coveredScrollIndicator: CoveredScrollIndicator by lazy {
        CoveredScrollIndicators.create(context)
    }

    var showCoveredScrollIndicator: Boolean = true
        set(value) {
            // Invalidates only on a real change.
            if (field != value) {
                field = value
                invalidate()
            }
        }

    override fun onDrawForeground(canvas: Canvas) {
        super.onDrawForeground(canvas)

        if (!showCoveredScrollIndicator) {
            return
        }

        val scrollOffset = computeVerticalScrollOffset()
        // Largest reachable offset, e.g. range 2000 with extent 800 gives 1200, so scrollOffset
        // stays within 0..1200.
        val maxOffset = computeVerticalScrollRange() - computeVerticalScrollExtent()

        CoveredScrollIndicators.draw(
            canvas,
            scrollOffset,
            maxOffset,
            coveredScrollIndicator,
        )
    }
}
