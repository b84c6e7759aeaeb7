/*
 * Builds a rounded primary button from a layout that holds a box component and a text view. It can
 * be configured from XML attributes when the view is inflated, or later through setup. Both paths
 * build a ContentConfiguration for the label and a StyleConfiguration of three color state lists,
 * which setupContent and setupStyle apply to the text view and the box. XML supplies a style value
 * and, for the custom style, a type value, while code passes a ButtonConfig whose subclass picks
 * the style. Enabling or disabling the view also updates the box, and clicks are ignored while it
 * is disabled.
 */
package com.solvezo.empark.presentation.design_system.buttons

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.solvezo.empark.R
import com.solvezo.empark.common.components.BoxComponent
import java.io.Serializable
import unnamed.ColorSpec
import unnamed.HasIntValue
import unnamed.PrimaryButtonComponentBinding
import unnamed.getColorStateListFromAttr
import unnamed.getIntegerOrThrow

/**
 * A custom made component that shows the primary button of the app.
 *
 * ### Styles
 * ```
 * accent - Accent style button.
 * negative - Negative actions button.
 * custom - One of the [CustomType] styles.
 * ```
 *
 * #### Code
 * ```kotlin
 * val config: PrimaryButtonComponent.ButtonConfig =
 *     PrimaryButtonComponent.ButtonConfig.Accent(text = "Continue")
 * binding.pbc.setup(setupConfig = config)
 * ```
 */
class PrimaryButtonComponent
constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    // Declared before the init block, so it is inflated before any attributes are applied;
    // attaching to this layout makes the inflated views its children.
    private var binding = PrimaryButtonComponentBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true)


    // Runs only when the view is inflated with attributes; views created in code keep the layout
    // defaults until setup is called. The finally block recycles the typed array even when a style
    // or type value matches no entry and an exception is thrown.
    init {
        if (attrs != null) {
            val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.PrimaryButtonComponent, 0, 0)
            try {
                val contentConfig = readContent(typedArray)
                setupContent(contentConfig)

                val styleConfig = readStyle(typedArray)
                setupStyle(styleConfig)
            } finally {
                typedArray.recycle()
            }
        }
    }

    // Attribute index 2 holds the button text
    private fun readContent(typedArray: TypedArray) = ContentConfiguration(
        text = typedArray.getString(R.styleable.PrimaryButtonComponent_primaryButtonText) ?: "",
    )

    private fun toContent(config: ButtonConfig) = ContentConfiguration(
        text = config.text,
    )

    // Attribute index 1 holds the button style, index 0 the custom type
    private fun readStyle(typedArray: TypedArray): StyleConfiguration {
        // The style attribute is required. For example, a value of 3 matches CUSTOM, while a value
        // such as 5 matches no entry and throws IllegalArgumentException.
        val styleValue = typedArray.getIntegerOrThrow(R.styleable.PrimaryButtonComponent_primaryButtonStyle)
        val style = ButtonStyle.values().firstOrNull { it.value == styleValue }
            ?: throw IllegalArgumentException("Enum attribute with value $styleValue could not be coerced to ${ButtonStyle::class.simpleName}.")
        return when (style) {
            ButtonStyle.CUSTOM -> {
                // Only the custom style reads the type attribute, so accent and negative buttons
                // can leave it out; a type value of 1 resolves to EV.
                val typeValue = typedArray.getIntegerOrThrow(R.styleable.PrimaryButtonComponent_primaryButtonType)
                val type = CustomType.values().firstOrNull { it.value == typeValue }
                    ?: throw IllegalArgumentException("Enum attribute with value $typeValue could not be coerced to ${CustomType::class.simpleName}.")
                createStyle(style, type)
            }
            else -> createStyle(style)
        }

    }

    // Accent and negative styles use fixed color resources, with the ripple color taken from a
    // theme attribute; the custom type is ignored for them.
    private fun createStyle(style: ButtonStyle, customType: CustomType? = null): StyleConfiguration = when (style) {
        ButtonStyle.ACCENT -> {
            StyleConfiguration(
                backgroundColor = context.getColorStateList(R.color.button_primary_accent_background_color_state_list),
                rippleColor = context.getColorStateListFromAttr(R.attr.buttonPrimaryAccentBackgroundPressedColor),
                foregroundColor = context.getColorStateList(R.color.button_primary_accent_foreground_color_state_list),
            )
        }
        ButtonStyle.NEGATIVE -> {
            StyleConfiguration(
                backgroundColor = context.getColorStateList(R.color.button_primary_negative_background_color_state_list),
                rippleColor = context.getColorStateListFromAttr(R.attr.buttonPrimaryNegativeBackgroundPressedColor),
                foregroundColor = context.getColorStateList(R.color.button_primary_negative_foreground_color_state_list),
            )
        }
        ButtonStyle.CUSTOM -> {
            // Throws IllegalArgumentException if CUSTOM is chosen without a type, since all three
            // colors come from that type.
            requireNotNull(customType) { "Missing custom_type for CUSTOM config in ${ButtonStyle::class.qualifiedName}" }
            StyleConfiguration(
                backgroundColor = customType.backgroundColor.resolve(context),
                rippleColor = customType.rippleColor.resolve(context),
                foregroundColor = customType.foregroundColor.resolve(context),
            )
        }
    }


    private fun buildStyle(config: ButtonConfig): StyleConfiguration {
        val style = resolveStyle(config)
        // Only the Custom config carries a type to pass on.
        return if (config is ButtonConfig.Custom) createStyle(style, config.type) else createStyle(style)
    }


    // ButtonConfig has just the Accent and Custom subclasses, so setup from code yields ACCENT or
    // CUSTOM; NEGATIVE is reachable only through the XML attribute.
    private fun resolveStyle(config: ButtonConfig) = when (config) {
        is ButtonConfig.Accent -> ButtonStyle.ACCENT
        is ButtonConfig.Custom -> ButtonStyle.CUSTOM
    }

    private fun setupContent(configuration: ContentConfiguration) {
        text = configuration.text
    }

    private fun setupStyle(configuration: StyleConfiguration) {
        // Null colors stay null instead of being wrapped, and the corner radius is always the full
        // radius dimension.
        binding.boxComponent.setupBox(
            config = BoxComponent.BoxSetupConfig(
                backgroundColor = configuration.backgroundColor?.let { ColorSpec.StateList(it) },
                rippleColor = configuration.rippleColor?.let { ColorSpec.StateList(it) },
                cornerRadius = R.dimen.radius_full
            )
        )
        binding.textView.setTextColor(configuration.foregroundColor)
    }

    // Has no backing field: reads and writes go straight to the text view, so this returns
    // whatever label XML or setup last applied.
    var text: String
        get() = binding.textView.text.toString()
        set(value) {
            binding.textView.text = value
        }

    // A disabled button reports the click as unhandled and skips the click listener.
    override fun performClick(): Boolean = if (isEnabled) {
        super.performClick()
    } else {
        false
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Keeps the box's enabled state in step with this view, so its state-list colors show the
        // disabled look.
        binding.boxComponent.setEnabled(enabled)
    }

    /**
     * Programmatically setup the button
     */
    fun setup(setupConfig: ButtonConfig) {
        // Replaces both the label and the colors; calling it after XML inflation overrides the
        // attribute values.
        setupContent(toContent(setupConfig))

        setupStyle(buildStyle(setupConfig))
    }

    private data class ContentConfiguration(
        val text: String
    )

    private data class StyleConfiguration(
        val backgroundColor: ColorStateList?,
        val rippleColor: ColorStateList?,
        val foregroundColor: ColorStateList?,
    )

    // Implements Serializable, so a config can be stored wherever Java serialization is accepted,
    // such as a Bundle.
    sealed class ButtonConfig: Serializable {
        abstract val text: String
        data class Accent(override val text: String): ButtonConfig()
        data class Custom(
            override val text: String,
            val type: CustomType
        ): ButtonConfig()
    }

    // These values are matched against the integer read from the style attribute in readStyle.
    private enum class ButtonStyle(override val value: Int) : HasIntValue {
        ACCENT(value = 1),
        NEGATIVE(value = 2),
        CUSTOM(value = 3)
    }

    // Each entry pairs its value for the type attribute with color specs that createStyle resolves
    // against the context.
    enum class CustomType private constructor(
        override val value: Int,
        val foregroundColor: ColorSpec.Res,
        val backgroundColor: ColorSpec.Res,
        val rippleColor: ColorSpec.Attr,
    ) : HasIntValue {
        EV(
            value = 1,
            foregroundColor = ColorSpec.Res(R.color.button_primary_custom_ev_foreground_color_state_list),
            backgroundColor = ColorSpec.Res(R.color.button_primary_custom_ev_background_color_state_list),
            rippleColor = ColorSpec.Attr(R.attr.buttonPrimaryCustomEVBackgroundPressedColor)
        ),
    }
}
