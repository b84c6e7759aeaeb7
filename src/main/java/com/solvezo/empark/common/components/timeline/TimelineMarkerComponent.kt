/*
 * Draws the marker beside a timeline row. setup maps the row's ListPlacement to a dot style and to
 * which of the two chain line segments are visible, so that adjacent rows join into one continuous
 * line.
 */
package com.solvezo.empark.common.components.timeline

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.solvezo.empark.R
import com.solvezo.empark.common.components.timeline.TimelineItemComponent.ListPlacement
import unnamed.TimelineMarkerBinding
import unnamed.toVisibility

class TimelineMarkerComponent(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private var binding = TimelineMarkerBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this)

    private fun applyDotState(strongDot: Boolean, topLine: Boolean, bottomLine: Boolean) = with(binding) {
        upperChainLine.visibility = topLine.toVisibility()
        lowerChainLine.visibility = bottomLine.toVisibility()
        marker.setImageResource(if (strongDot) R.drawable.timeline_dot_strong else R.drawable.timeline_dot_subtle)
    }

    /**
     * TOP and SINGLE get the strong dot, MIDDLE and BOTTOM the subtle one. For example, a
     * three-row list TOP, MIDDLE, BOTTOM shows a line below the first dot, lines on both sides of
     * the second, and a line above the last.
     */
    fun setup(listPlacement: TimelineItemComponent.ListPlacement) = when (listPlacement) {
        ListPlacement.TOP -> applyDotState(true, false, true)
        ListPlacement.MIDDLE -> applyDotState(false, true, true)
        ListPlacement.BOTTOM -> applyDotState(false, true, false)
        ListPlacement.SINGLE -> applyDotState(true, false, false)
    }
}
