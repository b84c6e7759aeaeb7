/*
 * A text view that floats above a point given in window coordinates, stays horizontally inside its
 * parent's margins and fades in and out. show stores the anchor, sets the text and positions the
 * view at its current size. It fades in only when the view is not already visible, and hide fades
 * it out and then removes it from layout. Because new text can change the view's size,
 * onSizeChanged repositions it from the stored anchor using the new dimensions.
 */
package com.solvezo.empark.common.pickers.range_date_picker.components

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.solvezo.empark.R

import androidx.core.content.ContextCompat
import unnamed.getColorFromAttr

class TooltipComponent(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    private val edgeMargin = context.resources.getDimensionPixelSize(R.dimen.spacing_M)
    private val hoverDistance = context.resources.getDimensionPixelSize(R.dimen.range_date_picker_tooltip_hover_distance)

    private var anchor: Pair<Int, Int>? = null
    /**
     * Tracks the requested state, not the current alpha, so repeated show or hide calls do not
     * restart the fade.
     */
    private var visible = false

    init {
        setTextAppearance(R.style.DesignSystem_Typography_BadgeM)
        gravity = Gravity.CENTER
        visibility = GONE
        alpha = 0f
        setTextColor(context.getColorFromAttr(R.attr.rangeDatePickerTooltipTextColor))
        background = ContextCompat.getDrawable(context, R.drawable.range_date_picker_tooltip_background)
        context.resources.getDimensionPixelSize(R.dimen.spacing_XS).let { vertical ->
            context.resources.getDimensionPixelSize(R.dimen.spacing_S).let { horizontal ->
                setPadding(horizontal, vertical, horizontal, vertical)
            }
        }
    }

    /**
     * The anchor is converted to parent-local coordinates and the view is centered on it, with its
     * bottom hoverDistance above it. Example: parent at window x 20 and width 400, margin 16, view
     * width 60. An anchor at x 30 gives rawX -20, clamped to 16. An anchor at x 400 gives rawX
     * 350, whose right edge of 410 exceeds 384, so x becomes 324.
     */
    private fun positionAt(anchorX: Int, anchorY: Int, w: Int, h: Int) {
        // With no parent the view is left where it is.
        val parent = parent as View? ?: return
        val loc = IntArray(2)
        parent.getLocationInWindow(loc)
        val rawX = (anchorX - loc[0]).toFloat() - w / 2f
        val y = (anchorY - loc[1] - h - hoverDistance).toFloat()
        val minX = edgeMargin
        val maxX = parent.width - edgeMargin
        setY(y)
        when {
            rawX < minX -> x = minX.toFloat()
            rawX + w > maxX -> x = (maxX - w).toFloat()
            else -> x = rawX
        }
    }

    fun show(text: String, anchor: Pair<Int, Int>) {
        this.anchor = anchor
        this.text = text
        positionAt(anchor.first, anchor.second, width, height)
        // Positioning happens before this check, so calling show while already shown just moves
        // the tooltip and updates its text.
        if (visible) return
        visible = true
        animate()
            .alpha(1f)
            .setDuration(100)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    // Visibility switches at animation start so the fade from alpha 0 can be seen.
                    visibility = VISIBLE
                }
            })
    }

    fun hide() {
        if (!visible) return
        visible = false
        animate()
            .alpha(0f)
            .setDuration(100)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // GONE is set only after the fade ends, so the view stops taking layout space
                    // once it is fully transparent.
                    visibility = GONE
                }
            })
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        // When the view is first shown it may still be GONE with zero size, and this call corrects
        // the position once real dimensions arrive.
        anchor?.let { positionAt(it.first, it.second, w, h) }
    }

    companion object {

    }
}
