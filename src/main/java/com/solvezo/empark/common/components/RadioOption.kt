package com.solvezo.empark.common.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatRadioButton

/**
 * One option of a [RadioGroupComponent]. Each option gets its own view id, so the group can check
 * it by id.
 */
class RadioOption(context: Context, attrs: AttributeSet?) : AppCompatRadioButton(context, attrs) {

    /**
     * Whether the option is checked when the group is set up with it.
     */
    var state: Boolean = false
        private set

    init {
        id = View.generateViewId()
    }

    fun bind(text: String, checked: Boolean) {
        this.text = text
        state = checked
        isChecked = checked
    }
}
