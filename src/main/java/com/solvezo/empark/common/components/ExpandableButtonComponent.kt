/*
 * A FrameLayout that shows an icon and a label from an inflated binding and is configured either
 * from XML attributes at construction or by calling setup directly. The init block copies the
 * styled attributes into a SetupConfig, recycles the TypedArray and hands the config to setup.
 * setup applies the background, resting elevation, icon, text and expanded state. Touch events
 * lower the elevation while pressed and restore it afterwards, and expanded only shows or hides
 * the label.
 */
package com.solvezo.empark.common.components

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import com.solvezo.empark.R

import unnamed.ExpandableButtonBinding

class ExpandableButtonComponent(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val binding = ExpandableButtonBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this)

    /**
     * The initializer does not run the setter, so the label keeps the layout's own visibility
     * until expanded is assigned, as setup does.
     */
    var expanded = true
        set(value) {
            if (value) binding.label.visibility = View.VISIBLE
            else binding.label.visibility = View.GONE
            field = value
        }

    init {
        // Without attrs, setup is not called here, so background, elevation and icon stay unset
        // until a caller invokes setup.
        if (attrs != null) {
            val a = context.theme.obtainStyledAttributes(attrs, R.styleable.ExpandableButton, 0, 0)
            val config = readConfig(a)
            // Recycling before setup is fine because readConfig has already copied everything into
            // plain values.
            a.recycle()
            setup(config)
        }
    }

    /**
     * A missing icon yields -1, missing text yields an empty string, and a missing expanded flag
     * defaults to true.
     */
    private fun readConfig(a: TypedArray) = a.run {
        SetupConfig(
            icon = getResourceId(ICON_INDEX, -1),
            text = getString(TEXT_INDEX).orEmpty(),
            expanded = getBoolean(EXPANDED_INDEX, true),
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(motionEvent: MotionEvent?): Boolean {
        when (motionEvent?.action) {
            // Pressed state drops to elevation_XS; release or cancel returns to elevation_S, the
            // same resting value that setup applies.
            MotionEvent.ACTION_DOWN -> elevation = context.resources.getDimension(R.dimen.elevation_XS)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                elevation = context.resources.getDimension(R.dimen.elevation_S)
            }
            else -> {}
        }
        // The result comes from FrameLayout, so this override only changes elevation and leaves
        // click handling as it is.
        return super.onTouchEvent(motionEvent)
    }

    fun setup(config: SetupConfig) {
        setBackgroundResource(R.drawable.expandable_button_background)
        elevation = context.resources.getDimension(R.dimen.elevation_S)
        binding.icon.setImageResource(config.icon)
        binding.label.text = config.text
        expanded = config.expanded
    }

    data class SetupConfig(
        val icon: Int,
        val text: String,
        val expanded: Boolean
    )

    private companion object {
        /**
         * These are indices into R.styleable.ExpandableButton and must match that array's attribute
         * order.
         */
        private const val EXPANDED_INDEX = 0
        private const val ICON_INDEX = 1
        private const val TEXT_INDEX = 2
    }
}
