/*
 * Draws a horizontal row of equal-width coloured bars that shows progress through a number of
 * steps. setup waits for the next global layout to learn its width, then rebuilds the bars with
 * spacers between them and paints each one. updateProgress later repaints the existing bars for a
 * new current step. Both defer their work to a one-shot layout listener, and stepViews is the list
 * that paintStep reads, so updateProgress only has an effect once setup's listener has built the
 * bars.
 */
package com.solvezo.empark.common.components

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.Space
import com.solvezo.empark.R
import unnamed.getColorFromAttr

internal class StepperComponent(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var stepViews: MutableList<View> = mutableListOf()
    private val stepHeight: Int = context.resources.getDimension(R.dimen.stepper_component_item_height).toInt()
    private val spacingS: Int = context.resources.getDimension(R.dimen.spacing_S).toInt()
    private val spacingM: Int = context.resources.getDimension(R.dimen.spacing_M).toInt()

    /**
     * stepIndex is 1-based: bars before currentStep get the completed colour, the bar equal to it
     * gets the in-progress colour, and the rest get the base colour. An index with no bar is
     * ignored through getOrNull. Example: currentStep 2 of 3 paints bar 1 completed, bar 2 in
     * progress and bar 3 base.
     */
    private fun paintStep(stepIndex: Int, currentStep: Int) {
        stepViews.getOrNull(stepIndex - 1)?.let { view ->
            when {
                stepIndex < currentStep -> view.setBackgroundColor(context.getColorFromAttr(R.attr.stepperItemProgressBackgroundColor))
                stepIndex == currentStep -> view.setBackgroundColor(context.getColorFromAttr(R.attr.stepperItemInProgressBackgroundColor))
                else -> view.setBackgroundColor(context.getColorFromAttr(R.attr.stepperItemBaseBackgroundColor))
            }
        }
    }

    init {
        applyLayout()
    }

    private fun applyLayout() {
        setPadding(spacingM, spacingM, spacingM, spacingM)
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER
    }

    fun updateProgress(contentConfig: StepperConfig) {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener first makes it run once rather than on every later layout
                // pass.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                repeat(contentConfig.totalSteps) { index ->
                    paintStep(index + 1, contentConfig.currentStep)
                }
            }
        })
    }

    fun setup(contentConfig: StepperConfig) {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)

                // Clearing both the child views and the list lets setup be called again without
                // bars piling up or paintStep reaching stale views.
                removeAllViews()
                stepViews.clear()
                val stepHeight: Int = stepHeight
                val width: Int = width
                // The width left after horizontal padding and the gaps is shared equally, and
                // integer division drops the remainder. Example: width 400, spacingM 16, spacingS
                // 8 and 4 steps give (400 - 32 - 24) / 4 = 86.
                val stepWidth = (width - spacingM * 2 - spacingS * (contentConfig.totalSteps - 1)) / contentConfig.totalSteps

                repeat(contentConfig.totalSteps) { index ->
                    val defaultStep = View(context).apply {
                        layoutParams = LayoutParams(stepWidth, stepHeight)
                    }

                    stepViews.add(defaultStep)
                    addView(defaultStep)
                    paintStep(index + 1, contentConfig.currentStep)

                    // A spacer goes only between bars, so n steps get n - 1 gaps, which matches
                    // the width formula.
                    if (index + 1 < contentConfig.totalSteps) {
                        val spacing = Space(context).apply {
                            layoutParams = LayoutParams(spacingS, LayoutParams.MATCH_PARENT)
                        }

                        addView(spacing)
                    }
                }
            }
        })
    }

    class StepperConfig(
        val totalSteps: Int,
        val currentStep: Int
    )
}
