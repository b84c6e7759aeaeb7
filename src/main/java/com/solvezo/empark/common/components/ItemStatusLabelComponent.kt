/*
 * Shows a short status text whose text color and background tint come from one of five styles. All
 * ten colors are read once, from theme attributes of the constructing context, when the view is
 * built, so the label does not follow a later theme change. Callers build a Config and pass it to
 * setup, which picks the matching pair of colors and writes the text, text color and background
 * tint onto the inflated statusLabel.
 */
package com.solvezo.empark.common.components

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import com.solvezo.empark.R

import unnamed.ItemStatusLabelComponentBinding
import unnamed.getColorFromAttr

class ItemStatusLabelComponent(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * These initializers are declared before the init block and run before it, so every color is
     * resolved before any setup call can use it.
     */
    private val positiveTextColor = context.getColorFromAttr(R.attr.cellStatusPositiveTextColor)
    private val positiveBackgroundColor = context.getColorFromAttr(R.attr.cellStatusPositiveBackgroundColor)
    private val criticalTextColor = context.getColorFromAttr(R.attr.cellStatusCriticalTextColor)
    private val criticalBackgroundColor = context.getColorFromAttr(R.attr.cellStatusCriticalBackgroundColor)
    private val warningTextColor = context.getColorFromAttr(R.attr.cellStatusWarningTextColor)
    private val warningBackgroundColor = context.getColorFromAttr(R.attr.cellStatusWarningBackgroundColor)
    private val disabledTextColor = context.getColorFromAttr(R.attr.cellStatusDisabledTextColor)
    private val disabledBackgroundColor = context.getColorFromAttr(R.attr.cellStatusDisabledBackgroundColor)
    private val infoTextColor = context.getColorFromAttr(R.attr.cellStatusInfoTextColor)
    private val infoBackgroundColor = context.getColorFromAttr(R.attr.cellStatusInfoBackgroundColor)

    private var binding: ItemStatusLabelComponentBinding

    init {
        // Passing this view as parent with attach set to true adds the inflated views as children
        // of this FrameLayout, so no addView call is needed.
        binding = ItemStatusLabelComponentBinding.inflate(
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
            this,
            true
        )
    }

    /**
     * Each style helper sets all three of text, text color and background tint, so a later call
     * fully replaces an earlier style. The background is tinted rather than replaced, so
     * statusLabel must already have a background drawable from its layout.
     */
    private fun setupCriticalItemStatusLabel(label: String) {
        binding.statusLabel.text = label
        binding.statusLabel.setTextColor(criticalTextColor)
        binding.statusLabel.background.setTint(criticalBackgroundColor)
    }

    private fun setupDisabledItemStatusLabel(label: String) {
        binding.statusLabel.text = label
        binding.statusLabel.setTextColor(disabledTextColor)
        binding.statusLabel.background.setTint(disabledBackgroundColor)
    }

    private fun setupInfoItemStatusLabel(label: String) {
        binding.statusLabel.text = label
        binding.statusLabel.setTextColor(infoTextColor)
        binding.statusLabel.background.setTint(infoBackgroundColor)
    }

    private fun setupPositiveItemStatusLabel(label: String) {
        binding.statusLabel.text = label
        binding.statusLabel.setTextColor(positiveTextColor)
        binding.statusLabel.background.setTint(positiveBackgroundColor)
    }

    private fun setupWarningItemStatusLabel(label: String) {
        binding.statusLabel.text = label
        binding.statusLabel.setTextColor(warningTextColor)
        binding.statusLabel.background.setTint(warningBackgroundColor)
    }

    /**
     * Can be called any number of times; for example, calling it with CRITICAL and then INFO
     * leaves only the info colors and the second label.
     */
    fun setup(config: Config) {
        when (config.style) {
            Style.POSITIVE -> setupPositiveItemStatusLabel(config.label)
            Style.CRITICAL -> setupCriticalItemStatusLabel(config.label)
            Style.WARNING -> setupWarningItemStatusLabel(config.label)
            Style.DISABLED -> setupDisabledItemStatusLabel(config.label)
            Style.INFO -> setupInfoItemStatusLabel(config.label)
            else -> Unit
        }
    }

    /**
     * Carries both the style and the text, so one setup call applies them together.
     */
    data class Config(
        val style: Style,
        val label: String
    )

    enum class Style(val value: Int) {
        /**
         * fromTypedArray matches attribute integers against these numbers, so they must stay
         * unique and keep the same meaning as the stored attribute values.
         */
        POSITIVE(1),
        CRITICAL(2),
        WARNING(3),
        DISABLED(4),
        INFO(5);

        companion object {
            // Returns the style whose value matches the attribute at [styleableRes], or null if none does
            fun fromTypedArray(typedArray: TypedArray, styleableRes: Int): Style? {
                // An absent attribute yields the default 0, which no style uses, so the result is
                // null. A stored 3 gives WARNING.
                val value = typedArray.getInteger(styleableRes, 0)
                return Style.values().firstOrNull { it.value == value }
            }
        }
    }
}
