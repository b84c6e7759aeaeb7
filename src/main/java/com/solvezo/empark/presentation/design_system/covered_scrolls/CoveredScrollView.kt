/*
 * Same as CoveredRecyclerView but for a ScrollView: after the normal foreground, the scroll offset
 * and its maximum go to CoveredScrollIndicators.draw with a lazy indicator, unless
 * showCoveredScrollIndicator is off.
 */
package com.solvezo.empark.presentation.design_system.covered_scrolls

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.ScrollView
import unnamed.CoveredScrollIndicator
import unnamed.CoveredScrollIndicators

class CoveredScrollView(context: Context, attrs: AttributeSet?) : ScrollView(context, attrs) {
    private val coveredScrollIndicator: CoveredScrollIndicator by lazy {
        CoveredScrollIndicators.create(context)
    }

    var showCoveredScrollIndicator: Boolean = true
        set(value) {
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
        val maxOffset = computeVerticalScrollRange() - computeVerticalScrollExtent()

        val count = canvas.save()
        // ScrollView scrolls by moving scrollY, so this canvas moves with the content; translating
        // by the offset (e.g. 300 px) puts y 0 back at the visible top.
        canvas.translate(0f, scrollOffset.toFloat())
        try {
            CoveredScrollIndicators.draw(
                canvas,
                scrollOffset,
                maxOffset,
                coveredScrollIndicator,
            )
        } finally {
            // Undoes the translation even if drawing throws.
            canvas.restoreToCount(count)
        }
    }
}
