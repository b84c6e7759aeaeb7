/*
 * Builds a styled secondary button as a FrameLayout around an inflated binding, in one of four
 * variants. The variant comes either from XML attributes at construction or from a
 * SetupConfiguration subclass passed to setup. Both paths produce a ContentConfiguration holding
 * the label and a StyleConfiguration holding sizes, colors and corner radius. setupContent and
 * setupStyle then apply these to the binding's text view and its root box. The style comes
 * entirely from the variant, so XML can set only the text and the variant.
 */
package com.solvezo.empark.presentation.design_system.buttons

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DimenRes
import com.solvezo.empark.R
import com.solvezo.empark.common.components.BoxComponent
import java.io.Serializable
import unnamed.ColorSpec
import unnamed.HasIntValue
import unnamed.SecondaryButtonComponentBinding
import unnamed.getColorStateListFromAttr
import unnamed.getEnumOrThrow

class SecondaryButtonComponent(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    // value matches the integer of the XML enum attribute
    private enum class ButtonVariant (override val value: Int) : HasIntValue {
        /**
         * Each variant maps to exactly one SetupConfiguration subclass through getVariant, and to
         * one StyleConfiguration through getStyle.
         */
        NEUTRAL(1),
        NEGATIVE(2),
        SMALL_ACCENT_TEXT(3),
        SMALL_POSITIVE_TEXT(4)
    }

    /**
     * A caller supplies only the label text, and the chosen subclass alone decides the look.
     * Implementing Serializable lets instances go through Java serialization.
     */
    sealed class SetupConfiguration : Serializable {

        abstract fun getText(): String

        data class Neutral(
            private val text: String
        ) : SetupConfiguration() {
            override fun getText(): String = text
        }

        data class Negative(
            private val text: String
        ) : SetupConfiguration() {
            override fun getText(): String = text
        }

        data class SmallAccentText(
            private val text: String
        ) : SetupConfiguration() {
            override fun getText(): String = text
        }

        data class SmallPositiveText(
            private val text: String
        ) : SetupConfiguration() {
            override fun getText(): String = text
        }
    }

    /**
     * Inflating with attachToRoot true adds the layout as a child of this FrameLayout. Its layout
     * params are therefore FrameLayout params, which is what lets setupStyle cast them to
     * MarginLayoutParams.
     */
    private val binding = SecondaryButtonComponentBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true)

    init {
        // With null attrs nothing is applied here, and the button stays unstyled and empty until
        // setup is called.
        attrs?.let {
            with(context.theme.obtainStyledAttributes(attrs, R.styleable.SecondaryButtonComponent, 0, 0)) {
                try {
                    // The variant is read first because both the content and the style builders
                    // take it.
                    val variant = getEnumOrThrow<ButtonVariant>(2)
                    val content = buildContent(this, variant)
                    setupContent(content)
                    val style = buildStyle(this, variant)
                    setupStyle(style)
                } finally {
                    // Sits in finally so the TypedArray is returned even when reading the enum
                    // throws.
                    recycle()
                }
            }
        }
    }

    private data class ContentConfiguration(
        val text: String
    )

    /**
     * height, horizontalMargin and textSize are pixel values. borderRadius is a dimen resource id,
     * not a size. A null color means that layer is passed to the box as absent.
     */
    private data class StyleConfiguration(
        val height: Int,
        val horizontalMargin: Int,
        val textSize: Float,
        val foregroundColor: ColorStateList?,
        val backgroundColor: ColorStateList?,
        val rippleColor: ColorStateList?,
        @DimenRes val borderRadius: Int = R.dimen.radius_full,
        val borderColor: ColorStateList?
    )

    /**
     * Changes only the label; the current style is kept.
     */
    var text: String
        get() = binding.textView.text.toString()
        set(value) {
            binding.textView.text = value
        }

    /**
     * Content is applied before style, matching the order used in init.
     */
    fun setup(setupConfig: SetupConfiguration) {
        setupContent(setupConfig.toContentConfiguration())
        setupStyle(setupConfig.getStyle())
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Passes the enabled state down to the root so its state-list colors follow it; otherwise
        // only this outer frame would change state.
        binding.root.isEnabled = enabled
    }

    /**
     * A missing text attribute gives an empty label rather than null. The variant parameter is not
     * used.
     */
    private fun buildContent(typedArray: TypedArray, variant: ButtonVariant): ContentConfiguration =
        ContentConfiguration(
            text = typedArray.getString(R.styleable.SecondaryButtonComponent_secondaryButtonText).orEmpty()
        )

    /**
     * The TypedArray is ignored, so no XML attribute can override the variant's style.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun buildStyle(typedArray: TypedArray, variant: ButtonVariant): StyleConfiguration =
        variant.getStyle()

    /**
     * getDimension returns pixels as a Float and toInt truncates, so 47.9px becomes a height of
     * 47. NEUTRAL and NEGATIVE share height, margin, text size and border color, and differ only
     * in foreground, background and ripple.
     */
    private fun ButtonVariant.getStyle(): StyleConfiguration =
        when (this) {
            ButtonVariant.NEUTRAL -> StyleConfiguration(
                height = context.resources.getDimension(R.dimen.button_height).toInt(),
                horizontalMargin = context.resources.getDimension(R.dimen.spacing_M).toInt(),
                textSize = context.resources.getDimension(R.dimen.button_secondary_text_size),
                foregroundColor = context.getColorStateList(R.color.button_secondary_neutral_foreground_color_state_list),
                backgroundColor = context.getColorStateList(R.color.button_secondary_neutral_background_color_state_list),
                rippleColor = context.getColorStateListFromAttr(R.attr.buttonSecondaryNeutralBackgroundPressedColor),
                borderColor = context.getColorStateListFromAttr(R.attr.buttonSecondaryBorderColor)
            )
            ButtonVariant.NEGATIVE -> StyleConfiguration(
                height = context.resources.getDimension(R.dimen.button_height).toInt(),
                horizontalMargin = context.resources.getDimension(R.dimen.spacing_M).toInt(),
                textSize = context.resources.getDimension(R.dimen.button_secondary_text_size),
                foregroundColor = context.getColorStateList(R.color.button_secondary_negative_foreground_color_state_list),
                backgroundColor = context.getColorStateList(R.color.button_secondary_negative_background_color_state_list),
                rippleColor = context.getColorStateListFromAttr(R.attr.buttonSecondaryNegativeBackgroundPressedColor),
                borderColor = context.getColorStateListFromAttr(R.attr.buttonSecondaryBorderColor)
            )
            // The small text variants have no background, ripple or border, no side margin and
            // square corners, so only the text color distinguishes them.
            ButtonVariant.SMALL_ACCENT_TEXT -> StyleConfiguration(
                height = context.resources.getDimension(R.dimen.button_small_height).toInt(),
                horizontalMargin = 0,
                textSize = context.resources.getDimension(R.dimen.button_secondary_small_text_size),
                foregroundColor = context.getColorStateList(R.color.button_secondary_accent_foreground_color_state_list),
                backgroundColor = null,
                rippleColor = null,
                borderRadius = R.dimen.radius_none,
                borderColor = null,
            )
            ButtonVariant.SMALL_POSITIVE_TEXT -> StyleConfiguration(
                height = context.resources.getDimension(R.dimen.button_small_height).toInt(),
                horizontalMargin = 0,
                textSize = context.resources.getDimension(R.dimen.button_secondary_small_text_size),
                foregroundColor = context.getColorStateList(R.color.button_secondary_positive_foreground_color_state_list),
                backgroundColor = null,
                rippleColor = null,
                borderRadius = R.dimen.radius_none,
                borderColor = null,
            )
        }

    private fun SetupConfiguration.getStyle(): StyleConfiguration =
        getVariant().getStyle()

    /**
     * The when is exhaustive over the sealed class, so adding a subclass will not compile until it
     * is mapped here.
     */
    private fun SetupConfiguration.getVariant(): ButtonVariant =
        when (this) {
            is SetupConfiguration.Neutral -> ButtonVariant.NEUTRAL
            is SetupConfiguration.Negative -> ButtonVariant.NEGATIVE
            is SetupConfiguration.SmallAccentText -> ButtonVariant.SMALL_ACCENT_TEXT
            is SetupConfiguration.SmallPositiveText -> ButtonVariant.SMALL_POSITIVE_TEXT
        }

    private fun SetupConfiguration.toContentConfiguration(): ContentConfiguration =
        ContentConfiguration(
            text = getText()
        )

    private fun setupContent(contentConfig: ContentConfiguration) {
        with(binding) {
            textView.text = contentConfig.text
        }
    }

    private fun setupStyle(styleConfig: StyleConfiguration) {
        with(binding.root) {
            // Width is always forced to MATCH_PARENT. Margins are applied only on the left and
            // right, with top and bottom set to 0.
            val params = layoutParams.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = styleConfig.height
                (this as MarginLayoutParams).setMargins(styleConfig.horizontalMargin, 0, styleConfig.horizontalMargin, 0)
            }
            // Reassigning the params, rather than only mutating them, makes the view request a new
            // layout with the new size.
            layoutParams = params
        }

        with(binding) {
            textView.setTextColor(styleConfig.foregroundColor)
            // The size is already in pixels from getDimension, so the PX unit stops it from being
            // scaled again as sp.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, styleConfig.textSize)
            // Each nullable color is wrapped as a state-list ColorSpec only when present. Border
            // width is the same standard dimen for every variant.
            root.setupBox(
                (BoxComponent.BoxSetupConfig(
                    backgroundColor = styleConfig.backgroundColor?.let { ColorSpec.StateList(it) },
                    rippleColor = styleConfig.rippleColor?.let { ColorSpec.StateList(it) },
                    borderColor = styleConfig.borderColor?.let { ColorSpec.StateList(it) },
                    borderWidth = R.dimen.standard_border_width,
                    cornerRadius = styleConfig.borderRadius
                ))
            )
        }
    }
}
