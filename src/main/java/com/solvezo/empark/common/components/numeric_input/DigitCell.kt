/*
 * Shows one digit box whose cursor and border follow a focus and error `State`. Assigning `state`
 * restyles the cell only when the new value differs. `applyState` shows a blinking cursor while
 * the cell is focused. It picks the border from the flags and hands the result to `setupBox`.
 * `value` reads and writes the text of the inner view.
 */
package com.solvezo.empark.common.components.numeric_input

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import com.solvezo.empark.R
import com.solvezo.empark.common.components.BoxComponent
import unnamed.DigitCellBinding
import unnamed.ColorSpec
import java.io.Serializable

/**
 * A single text box in [NumericInputComponent].
 */
class DigitCell(
    context: Context,
    attrs: AttributeSet? = null,
) : BoxComponent(
    context,
    attrs,
) {

    private val binding = DigitCellBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this)
    /**
     * Loaded on first focus and then reused by every later focused state.
     */
    private val cursorAnimation by lazy {
        AnimationUtils.loadAnimation(
            context,
            R.anim.cursor_blink,
        )
    }
    var state: State = State(isFocused = false, hasError = false)
        set(value) {
            // `applyState` gets the new value because `field` still holds the old state at this
            // point.
            if (value != field) {
                applyState(value)
                field = value
            }
        }
    var value: String
        get() = binding.valueText.text.toString()
        set(value) {
            binding.valueText.setText(value)
        }

    init {
        value = ""
        // Called directly because the initial state equals `field`, so the setter would skip it.
        applyState(state)
    }

    private fun applyState(state: State) {
        if (state.isFocused) {
            binding.cursor.visibility = View.VISIBLE
            binding.cursor.startAnimation(cursorAnimation)
        } else {
            binding.cursor.visibility = View.GONE
            binding.cursor.clearAnimation()
        }
        // Error wins over focus, so (focused=true, error=true) gives the negative border. With
        // neither flag the colour is null, which also drops the border width.
        val borderColor = if (state.hasError) {
            ColorSpec.Attr(R.attr.border_negative)
        } else if (state.isFocused) ColorSpec.Attr(R.attr.border_opaque) else null

        setupBox(
            BoxComponent.BoxSetupConfig(
                backgroundColor = ColorSpec.Attr(R.attr.background_secondary),
                borderColor = borderColor,
                borderWidth = if (borderColor != null) R.dimen.standard_border_width else null,
                cornerRadius = R.dimen.radius_L,
            ),
        )
    }

    /**
     * Data class equality drives the change check in the `state` setter.
     */
    data class State(val isFocused: Boolean, val hasError: Boolean) : Serializable
}
