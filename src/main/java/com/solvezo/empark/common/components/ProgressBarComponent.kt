/*
 * A horizontal progress indicator built from small spacer views whose backgrounds are repainted on
 * a main-thread timer. The expected order is addDividers to create the child cells, then
 * setupTrails to build the drawables and starting positions, then startTicking, and stopTicking to
 * end it. Each tick resets every child to the idle drawable, paints each trail at its current
 * child index and then moves that index. In ASC mode the index wraps from the last child to the
 * first, and in KIT mode it bounces between the two ends.
 */
package com.solvezo.empark.common.components

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import kotlin.jvm.JvmOverloads

import unnamed.DisplayDensity
import unnamed.getColorFromAttr

class ProgressBarComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    /**
     * trailDrawables, trailPositions and trailDirections are parallel: index i in each describes
     * the same trail.
     */
    private var idleDrawable: Drawable? = null
    private var trailDrawables: List<Drawable>? = null
    private val trailPositions = mutableListOf<Int>()
    private val trailDirections = mutableListOf<Boolean>()

    private var animation = AnimationType.ASC

    private var handler: Handler? = null
    private var tickRunnable: Runnable? = null

    private fun createTrailDrawable(colorAttrId: Int, alpha: Float, cornerRadius: Float) =
        GradientDrawable().apply {
            this.cornerRadius = dpToPx(cornerRadius).toFloat()
            this.alpha = (alpha * 255).toInt()
            setColor(context.getColorFromAttr(colorAttrId))
        }

    private fun createSpacer(size: Float, length: Float, margin: Float) = View(context).apply {
        layoutParams = LayoutParams(dpToPx(length), dpToPx(size)).apply {
            setMargins(dpToPx(margin), 0, 0, 0)
        }
    }

    private fun advanceTrails() {
        for (i in 0 until childCount)
            getChildAt(i).background = idleDrawable

        for (i in trailPositions.indices) {
            // Positions must be valid child indices. setupTrails starts them at 1 through trails,
            // so the layout needs more children than there are trails.
            getChildAt(trailPositions[i]).background = trailDrawables?.get(i)
            when (animation) {
                AnimationType.ASC -> if (trailPositions[i] == childCount - 1) {
                    trailPositions[i] = 0
                } else {
                    trailPositions[i]++
                }
                AnimationType.KIT -> {
                    // KIT example with 10 children: index 9 flips the direction to false and moves
                    // to 8, and index 0 flips it to true and moves to 1.
                    if (trailPositions[i] == childCount - 1) {
                        trailDirections[i] = false
                    }
                    if (trailPositions[i] == 0) {
                        trailDirections[i] = true
                    }
                    if (trailDirections[i]) {
                        trailPositions[i]++
                    } else {
                        trailPositions[i]--
                    }
                }
            }
        }
    }

    private fun dpToPx(dp: Float) = DisplayDensity.dpToPx(context, dp)

    fun setupTrails(
        animColorAttrId: Int,
        idleColorAttrId: Int,
        idleAlpha: Float = 1f,
        cornerRadius: Float = 0f,
        trails: Int = 4
    ) {
        idleDrawable = createTrailDrawable(idleColorAttrId, idleAlpha, cornerRadius)

        // Clearing first lets setupTrails be called again without keeping positions from an
        // earlier configuration.
        trailPositions.clear()
        trailDirections.clear()
        trailDrawables = buildList {
            for (i in 0 until trails) {
                trailPositions.add(i + 1)

                trailDirections.add(true)

                // Alpha is 1/(trails - i), so with 4 trails the values are 0.25, 0.33, 0.5 and 1.
                // The last trail is opaque and leads, starting at index 4, and the fainter ones
                // follow behind it.
                add(createTrailDrawable(animColorAttrId, 1f / (trails - i), cornerRadius))
            }
        }

        // Only existing children are painted, so addDividers should already have run.
        for (i in 0 until childCount)
            getChildAt(i).background = idleDrawable
    }

    fun addDividers(layoutSize: Float, dividerSize: Float, dividerSpacing: Float) {
        // Example: a layout of 100 with size 8 and spacing 4 gives 100/12 = 8.33, truncated to 8
        // square spacers. The first has no left margin.
        val spaceCount = (layoutSize / (dividerSize + dividerSpacing)).toInt()
        for (i in 0 until spaceCount)
            addView(createSpacer(dividerSize, dividerSize, if (i == 0) 0f else dividerSpacing))
    }

    /**
     * The first tick is posted immediately, and each run then schedules the next one tickMs later
     * on the main looper.
     */
    fun startTicking(tickMs: Long) {
        handler = Handler(Looper.getMainLooper())
        tickRunnable = object : Runnable {
            override fun run() {
                advanceTrails()
                handler?.postDelayed(this, tickMs)
            }
        }
        handler?.post(tickRunnable!!)
    }

    fun stopTicking() {
        // Removing the pending callback stops the self-rescheduling chain, and nulling the fields
        // lets startTicking create fresh ones.
        tickRunnable?.let { handler?.removeCallbacks(it) }
        tickRunnable = null
        handler = null
    }

    fun setAnimation(anim: AnimationType) {
        animation = anim
    }

    enum class AnimationType {
        ASC,
        KIT
    }
}
