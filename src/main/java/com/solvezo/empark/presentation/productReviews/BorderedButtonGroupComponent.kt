/*
 * Lays out SelectableImageView buttons in a horizontal row and tracks one current selection.
 * addButton spaces each button, routes its onSelected callback into select and records it. select
 * then resets the previous choice, stores the new one and passes it to onButtonSelected.
 */
package com.solvezo.empark.presentation.productReviews

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.solvezo.empark.R
import unnamed.SelectableImageView

class BorderedButtonGroupComponent(
    context: Context,
    attributeSet: AttributeSet?
) : LinearLayout(context, attributeSet) {

    private val buttons = ArrayList<SelectableImageView>()
    private var selectedButton: SelectableImageView? = null

    val buttonsList: List<SelectableImageView>
        get() = buttons

    var onButtonSelected: ((SelectableImageView) -> Unit)? = null

    init {
        orientation = HORIZONTAL
    }

    private fun select(selected: SelectableImageView) {
        // Choosing the current button again returns early, so it is not reset and the listener
        // does not fire a second time.
        if (selectedButton == selected) {
            return
        }

        selectedButton?.reset()
        selectedButton = selected
        onButtonSelected?.invoke(selected)
    }

    fun addButton(button: SelectableImageView, isLast: Boolean) {
        val layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            // Only buttons not flagged as last get trailing spacing, so the row does not end with
            // an extra margin.
            if (!isLast) marginEnd = resources.getDimensionPixelSize(R.dimen.spacing_L)
        }

        button.layoutParams = layoutParams
        button.isClickable = true
        button.isFocusable = true

        button.onSelected = { selected -> select(selected) }

        buttons.add(button)
        addView(button)
    }
}
