/*
 * Renders a fully rounded, elevated button with an icon and optional text, styled by one of three
 * variants. It is configured either from XML attributes in the init block or later through
 * setup(OverlayConfig); both paths build a content config and a style config and pass them through
 * setupContent and setupStyle. STANDARD and INVERSE take their colors from fixed color resources
 * and theme attributes, while CUSTOM uses colors supplied by the caller. A touch handler lowers
 * the elevation while pressed and restores it on release or cancel.
 */
package com.solvezo.empark.presentation.design_system.buttons

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import com.solvezo.empark.R
import com.solvezo.empark.common.components.BoxComponent
import java.io.Serializable
import unnamed.ThemeColorResolver
import unnamed.ColorSpec
import unnamed.HasIntValue
import unnamed.OverlayButtonComponentBinding
import unnamed.getIntegerOrThrow

class OverlayButtonComponent constructor(
    context: Context, attrs: AttributeSet? = null
) : BoxComponent(context, attrs) {

    var binding: OverlayButtonComponentBinding

    /**
     * The text view is hidden for null or empty text, so "" hides it and "Pay" shows it.
     */
    var text: String? = null
        set(value) {
            field = value
            binding.textView.text = field
            binding.textView.isVisible = field?.isNotEmpty() ?: false
        }

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = OverlayButtonComponentBinding.inflate(inflater, this)

        val componentType = context.theme.obtainStyledAttributes(
            attrs, R.styleable.OverlayButtonComponent, 0, 0
        )

        try {
            setupComponent(componentType)
        } finally {
            componentType.recycle()
        }
    }


    /**
     * A missing icon attribute falls back to the placeholder drawable, and a missing text
     * attribute yields null, which hides the text.
     */
    private fun createContentConfig(typedArray: TypedArray): OverlayContentConfig {
        return OverlayContentConfig(
            text = typedArray.getString(textAttrIndex),
            icon = typedArray.getResourceId(iconAttrIndex, R.drawable.ic_placeholder_s)
        )
    }

    private fun createContentConfig(config: OverlayConfig): OverlayContentConfig {
        return OverlayContentConfig(
            text = config.text,
            icon = config.icon
        )
    }

    /**
     * The custom colors are used only by CUSTOM and ignored by the other variants; CUSTOM with all
     * three null yields a config of nulls.
     */
    private fun createStyleConfig(
        variant: OverlayVariant,
        customBackgroundColor: ColorStateList? = null,
        customRippleColor: ColorStateList? = null,
        customForegroundColor: ColorStateList? = null
    ): OverlayStyleConfig {
        return when (variant) {
            OverlayVariant.STANDARD -> {
                OverlayStyleConfig(
                    backgroundColor = context.getColorStateList(R.color.button_overlay_standard_background_color_state_list),
                    rippleColor = ThemeColorResolver.resolveColorStateList(
                        context, R.attr.buttonOverlayStandardBackgroundPressedColor
                    ),
                    foregroundColor = ThemeColorResolver.resolveColorStateList(
                        context, R.attr.buttonOverlayStandardForegroundColor
                    )
                )
            }

            OverlayVariant.INVERSE -> {
                OverlayStyleConfig(
                    backgroundColor = context.getColorStateList(R.color.button_overlay_inverse_background_color_state_list),
                    rippleColor = ThemeColorResolver.resolveColorStateList(
                        context, R.attr.buttonOverlayInverseBackgroundPressedColor
                    ),
                    foregroundColor = ThemeColorResolver.resolveColorStateList(
                        context, R.attr.buttonOverlayInverseForegroundColor
                    )
                )
            }

            OverlayVariant.CUSTOM -> {
                OverlayStyleConfig(
                    backgroundColor = customBackgroundColor,
                    rippleColor = customRippleColor,
                    foregroundColor = customForegroundColor
                )
            }
        }
    }

    private fun createStyleConfig(
        config: OverlayConfig
    ): OverlayStyleConfig {
        // Only INVERSE or CUSTOM can come from here, because resolveVariant covers just those two
        // subclasses, so STANDARD is reachable only from XML.
        val variant = resolveVariant(config)

        // For Custom the three stored theme attributes are resolved against this view's context;
        // other configs get the variant's fixed palette.
        return when (config) {
            is OverlayConfig.Custom -> createStyleConfig(
                variant = variant,
                customBackgroundColor = ThemeColorResolver.resolveColorStateList(
                    context, config.backgroundColorAttr
                ),
                customRippleColor = ThemeColorResolver.resolveColorStateList(
                    context, config.rippleColorAttr
                ),
                customForegroundColor = ThemeColorResolver.resolveColorStateList(
                    context, config.foregroundColorAttr
                )
            )

            else -> {
                createStyleConfig(variant)
            }
        }
    }

    private fun resolveVariant(config: OverlayConfig): OverlayVariant {
        return when (config) {
            is OverlayConfig.Inverse -> OverlayVariant.INVERSE
            is OverlayConfig.Custom -> OverlayVariant.CUSTOM
        }
    }


    private fun setupComponent(typedArray: TypedArray) {
        // A missing or unknown style attribute falls back to the standard variant
        val overlayVariant = try {
            // A stored 2 gives INVERSE and an unmatched 5 gives STANDARD through the inner elvis;
            // a thrown IllegalArgumentException yields null and reaches the outer one.
            val version = typedArray.getIntegerOrThrow(styleAttrIndex)
            OverlayVariant.values().firstOrNull { it.value == version }
                ?: OverlayVariant.STANDARD
        } catch (e: IllegalArgumentException) {
            null
        } ?: OverlayVariant.STANDARD

        setupContent(
            createContentConfig(typedArray)
        )
        // All three color attributes are read whatever the variant, but only CUSTOM applies them.
        setupStyle(
            createStyleConfig(overlayVariant,
                typedArray.getColorStateList(backgroundColorIndex),
                typedArray.getColorStateList(rippleColorIndex),
                typedArray.getColorStateList(foregroundColorIndex)
            )
        )
    }

    private fun setupContent(contentConfig: OverlayContentConfig) {
        // Setting text through the property also updates the text view's visibility.
        binding.iconImageView.setImageResource(contentConfig.icon)
        text = contentConfig.text
    }

    private fun setupStyle(styleConfig: OverlayStyleConfig) {
        setupBox(
            BoxComponent.BoxSetupConfig(
                backgroundColor = styleConfig.backgroundColor?.let { ColorSpec.StateList(it) },
                rippleColor = styleConfig.rippleColor?.let { ColorSpec.StateList(it) },
                cornerRadius = R.dimen.radius_full
            )
        )
        // Resets the resting elevation on every style setup, matching the value restored after a
        // touch ends.
        elevation = context.resources.getDimension(R.dimen.elevation_S)
        // A null foreground keeps the previous text color, yet the icon tint is assigned as is, so
        // null removes it.
        styleConfig.foregroundColor?.let { binding.textView.setTextColor(it) }
        binding.iconImageView.imageTintList = styleConfig.foregroundColor
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A null event or an action like ACTION_MOVE changes nothing; every event still goes to
        // the superclass, whose result is returned.
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> elevation = context.resources.getDimension(R.dimen.elevation_XS)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                elevation = context.resources.getDimension(R.dimen.elevation_S)
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Can be called after construction to replace the content and style that came from the XML
     * attributes.
     */
    fun setup(setupConfig: OverlayConfig) {
        setupContent(
            createContentConfig(setupConfig)
        )

        setupStyle(
            createStyleConfig(setupConfig)
        )
    }

    private inner class OverlayContentConfig(
        @param:DrawableRes val icon: Int,
        val text: String?
    )

    private enum class OverlayVariant(override val value: Int) : HasIntValue {
        STANDARD(1), INVERSE(2), CUSTOM(3)
    }

    private inner class OverlayStyleConfig(
        val backgroundColor: ColorStateList?,
        val rippleColor: ColorStateList?,
        val foregroundColor: ColorStateList?
    )

    /**
     * Serializable, so a config can go wherever Java serialization is accepted; icon and text are
     * the shared content each subclass supplies.
     */
    sealed class OverlayConfig : Serializable {

        abstract val icon: Int
        abstract val text: String?

        data class Inverse(
            override val icon: Int,
            override val text: String? = null
        ) : OverlayConfig()

        class Custom protected constructor() : OverlayConfig() {
            final override var icon: Int = 0
                private set
            final override var text: String? = null
                private set

            var backgroundColorAttr: Int = 0
                private set
            var rippleColorAttr: Int = 0
                private set
            var foregroundColorAttr: Int = 0
                private set

            // Two Custom configs are equal when all five fields match, which keeps equality
            // consistent with hashCode.
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Custom) return false
                if (icon != other.icon) return false
                if (text != other.text) return false
                if (backgroundColorAttr != other.backgroundColorAttr) return false
                if (rippleColorAttr != other.rippleColorAttr) return false
                return foregroundColorAttr == other.foregroundColorAttr
            }

            override fun hashCode(): Int {
                // Folds each field in with the multiplier 31, treating null text as 0, so equal
                // configs hash alike.
                var result = icon.hashCode()
                result = result * 31 + (text?.hashCode() ?: 0)
                result = result * 31 + backgroundColorAttr.hashCode()
                result = result * 31 + rippleColorAttr.hashCode()
                result = result * 31 + foregroundColorAttr.hashCode()
                return result
            }

            override fun toString(): String {
                return "Custom(icon=$icon, text=$text, backgroundColorAttr=$backgroundColorAttr, " +
                    "rippleColorAttr=$rippleColorAttr, foregroundColorAttr=$foregroundColorAttr)"
            }
        }
    }

    companion object {

        /**
         * Fixed positions into the OverlayButtonComponent styleable array; each must match that
         * array's order, or the wrong attribute is read.
         */
        private val backgroundColorIndex = 0
        private val foregroundColorIndex = 1
        private val iconAttrIndex = 2
        private val styleAttrIndex = 3
        private val rippleColorIndex = 4
        private val textAttrIndex = 5
    }
}
