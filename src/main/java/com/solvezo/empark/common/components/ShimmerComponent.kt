/*
 * Draws a rounded placeholder box with a tilted highlight strip that sweeps across it in a loop
 * while attached. init styles the box and adds the highlight ImageView, and the update listener
 * always moves whatever the first child is. Attaching adds a LoopingAnimatorListener, which
 * restarts the 300 ms pass when it ends, each restart waiting the 1000 ms start delay again.
 * Detaching removes that listener before end() so ending does not restart it.
 */
package com.solvezo.empark.common.components

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.solvezo.empark.R
import unnamed.ColorSpec
import androidx.core.content.ContextCompat
import androidx.core.view.children

class ShimmerComponent(
    context: Context,
    attrs: AttributeSet? = null
) : BoxComponent(context, attrs) {

    companion object
    private val shimmerWidth = resources.getDimensionPixelSize(R.dimen.shimmer_highlight_width)
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        // Slides the highlight from just left of the view to past its right edge
        addUpdateListener { valueAnimator ->
            val progress = valueAnimator.animatedValue as Float
            val travelDistance = width + shimmerWidth
            // With width 300 and shimmerWidth 100, progress 0 gives -100, just off the left edge,
            // and progress 1 gives -100 + 400 = 300, just past the right edge.
            val translationX = -shimmerWidth + (progress * travelDistance)

            children.firstOrNull()?.translationX = translationX
        }
        duration = 300
        startDelay = 1000
    }
    private var listener: LoopingAnimatorListener = LoopingAnimatorListener()

    private fun addHighlightView() {

        ImageView(context).also { shimmerView ->

            val drawable = ContextCompat.getDrawable(
                shimmerView.context,
                R.drawable.shimmer_highlight
            )
            drawable?.let { shimmerView.setImageDrawable(it) }

            shimmerView.scaleY = 1.5f

            shimmerView.rotation = 15f

            // Starts off the left edge, the same place progress 0 puts it.
            shimmerView.translationX = -shimmerWidth.toFloat()

            addView(
                shimmerView,
                FrameLayout.LayoutParams(
                    shimmerWidth,
                    LayoutParams.MATCH_PARENT
                )
            )
        }
    }

    init {
        setupBox(
            BoxSetupConfig(
                backgroundColor = ColorSpec.Attr(R.attr.shimmerBaseColor),
                cornerRadius = R.dimen.radius_L
            )
        )

        addHighlightView()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animator.addListener(listener)
        animator.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator.removeListener(listener)
        animator.end()
    }
}
