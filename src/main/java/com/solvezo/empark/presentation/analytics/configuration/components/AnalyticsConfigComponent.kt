/*
 * A custom view that inflates a layout holding a switch and a note, fills their text from XML
 * attributes, and exposes the switch's state to callers. The text is applied once during
 * construction. After that, callers register a toggle listener and set the starting checked state.
 */
package com.solvezo.empark.presentation.analytics.configuration.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.solvezo.empark.presentation.design_system.note.NoteComponent
import unnamed.AnalyticsConfigComponentBinding
import unnamed.Styleable
import unnamed.applyOrHide

class AnalyticsConfigComponent(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private var binding: AnalyticsConfigComponentBinding

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = AnalyticsConfigComponentBinding.inflate(inflater, this)

        context.theme.obtainStyledAttributes(attrs, Styleable.AnalyticsConfigComponent, 0, 0).apply {

            // Attribute index 1 holds the label, index 0 the message
            setConfigText(getString(1),
                getString(0))
            // Recycling releases the TypedArray, so it must come after both getString reads.
            recycle()
        }
    }

    private fun setConfigText(label: String?, note: String?) {
        with(binding){
            // A null label is shown as empty text rather than left unset.
            switch.setLabel(label ?: "")
            noteComponent.applyOrHide(note) { text ->
                setup(NoteComponent.Model(text))
            }
        }
    }

    fun setOnToggleListener(action: (Boolean) -> Unit){
        // Only the new checked flag is forwarded; the button argument is dropped.
        binding.switch.setOnCheckedChangeListener { action(it) }
    }
    fun setupInitialValue(enable: Boolean){
        binding.switch.setChecked(enable)
    }
}
