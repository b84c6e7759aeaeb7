/*
 * Shows a short text bubble above an anchor point given in window coordinates, placed inside its
 * parent view, fading in and out. show stores the anchor, sets the text and places the bubble
 * using its current size. New text can change that size after layout, so onSizeChanged places it
 * again from the stored anchor with the new width and height. The shown flag stops repeated show
 * or hide calls from restarting the fade.
 */
package com.solvezo.empark.common.pickers.date_picker.components

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import com.solvezo.empark.R
import com.solvezo.empark.common.components.BoxComponent

import unnamed.ThemeColorResolver
import unnamed.ColorSpec

class TooltipComponent(context: Context, attrs: AttributeSet?) : BoxComponent(context, attrs) {
    companion object

    private val edgeSpacing = context.resources.getDimensionPixelSize(R.dimen.spacing_M)
    private val hoverDistance = context.resources.getDimensionPixelSize(
        R.dimen.range_date_picker_tooltip_hover_distance,
    )

    private val textView =
        TextView(context).apply {
            setTextAppearance(R.style.DesignSystem_Typography_BadgeM)
            setTextColor(
                ThemeColorResolver.resolveColorAttribute(
                    context,
                    com.solvezo.empark.R.attr.datePickerTooltipTextColor,
                ),
            )
        }

    /**
     * Window x and y from the latest show call; null until the first call, and kept so that a
     * later size change can reposition the bubble.
     */
    private var anchor: Pair<Int, Int>? = null
    /**
     * The state the last show or hide call asked for, not the progress of the fade; visibility
     * only changes when a fade starts or ends.
     */
    private var shown: Boolean = false

    /**
     * Clamps x to the range edgeSpacing to parentWidth minus tooltipWidth minus edgeSpacing. For
     * example, with the parent at window x 20, width 300, edgeSpacing 16 and tooltip width 100, an
     * anchor x of 300 gives a local x of 280 and a centred x of 230; 330 exceeds 284, so x becomes
     * 184.
     */
    private fun positionTooltip(
        localX: Int,
        localY: Int,
        tooltipWidth: Int,
        tooltipHeight: Int,
    ) {
        // position tooltip in the middle of the localX to keep it centered, constrained by edges
        val containerView = parent as View? ?: return
        // The parent's window position converts the anchor from window coordinates to the parent's
        // own coordinates.
        val containerTopLeftCoords = IntArray(2) { 0 }
        containerView.getLocationInWindow(containerTopLeftCoords)
        val localXFromContainerCoords = localX - containerTopLeftCoords[0]
        val tooltipX = localXFromContainerCoords - tooltipWidth / 2f
        // shift tooltip "up" a bit from the localY
        val tooltipY = localY - containerTopLeftCoords[1] - tooltipHeight - hoverDistance
        val containerViewWidth = containerView.width
        val paddingRight = edgeSpacing
        val paddingLeft = edgeSpacing
        y = tooltipY.toFloat()
        if (tooltipX < paddingLeft) {
            x = paddingLeft.toFloat() // Adjust for left padding
        } else if (tooltipX + tooltipWidth > containerViewWidth - paddingRight) {
            x = containerViewWidth - tooltipWidth - paddingRight.toFloat() // Adjust for right padding
        } else {
            x = tooltipX
        }
    }

    fun hide() {
        if (!shown) return
        shown = false
        // The view stays VISIBLE until the fade-out ends, so the fade can be seen.
        animate().alpha(0f).setDuration(100).setListener(
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    visibility = GONE
                }
            },
        )
    }

    fun show(
        text: String,
        anchor: Pair<Int, Int>,
    ) {
        this.anchor = anchor
        textView.setText(text)
        // Uses the size from the last layout, which may still fit the previous text; onSizeChanged
        // corrects this once the new size is known.
        positionTooltip(
            anchor.first,
            anchor.second,
            width,
            height,
        )
        // Repositioning happens before this check, so calling show while already shown moves the
        // bubble without another fade.
        if (shown) return
        shown = true
        animate().alpha(1f).setDuration(100).setListener(
            object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    visibility = VISIBLE
                }
            },
        )
    }

    override fun onSizeChanged(
        w: Int,
        h: Int,
        oldw: Int,
        oldh: Int,
    ) {
        super.onSizeChanged(w, h, oldw, oldh)
        anchor?.let { positionTooltip(it.first, it.second, w, h) }
    }

    init {
        addView(textView)
        setupBox(
            BoxComponent.BoxSetupConfig(
                backgroundColor =
                    ColorSpec.Attr(
                        com.solvezo.empark.R.attr.datePickerTooltipBackgroundFillColor,
                    ),
                borderColor =
                    ColorSpec
                        .Attr(
                            com.solvezo.empark.R.attr.datePickerTooltipBackgroundOutlineColor,
                        ),
                borderWidth = R.dimen.standard_border_width,
                cornerRadius = R.dimen.radius_XS,
            ),
        )
        // Starting hidden at zero alpha makes the first show fade in from fully transparent.
        visibility = GONE
        alpha = 0f
        val verticalPadding = context.resources.getDimensionPixelSize(R.dimen.spacing_XS)
        val horizontalPadding = context.resources.getDimensionPixelSize(R.dimen.spacing_S)
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
    }
}
