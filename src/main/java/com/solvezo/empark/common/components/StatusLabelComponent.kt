/*
 * Renders a text label in a rounded box whose background and text colours come from one of six
 * tones. Configuration arrives either from XML attributes in the init block or from a LabelConfig
 * passed to setup. Both paths reduce to a ContentConfiguration for the text and a
 * StyleConfiguration for the colours, then apply them through setupContent followed by setupStyle.
 * Preset tones resolve paired theme colour attributes, while the custom tone takes explicit
 * colours. fromTypedArray lets another component's attributes be turned into a LabelConfig without
 * inflating this view.
 */
package com.solvezo.empark.common.components

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.AttrRes
import com.solvezo.empark.R
import java.io.Serializable
import unnamed.ColorSpec
import unnamed.HasIntValue
import unnamed.StatusLabelBinding
import unnamed.getColorStateListFromAttr
import unnamed.getIntegerOrThrow

class StatusLabelComponent constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BoxComponent(context, attrs) {

    /**
     * Lookups compare against value, not ordinal, so reordering entries is harmless but changing a
     * number changes which XML value maps to which tone.
     */
    private enum class Tone(override val value: Int) : HasIntValue {
        POSITIVE(1),
        CRITICAL(2),
        WARNING(3),
        DISABLED(4),
        INFO(5),
        CUSTOM(6),
    }

    companion object {
        // Indices into the status label styleable attributes
        private const val backgroundStyleable = 0
        private const val toneStyleable = 1
        private const val foregroundStyleable = 2
        private const val textStyleable = 3

        /**
         * Builds a LabelConfig from another styleable's attributes at the caller's indices. It
         * returns null when the text is absent, when the tone attribute is missing or matches no
         * entry, or when the tone is CUSTOM, which has no branch below and falls to else. Example:
         * text "Paid" with tone 3 yields Warning("Paid").
         */
        internal fun fromTypedArray(
            typedArray: TypedArray,
            configStyleableRes: Int,
            textStyleableRes: Int
        ): LabelConfig? {
            val text = typedArray.getString(textStyleableRes) ?: return null
            val tone = try {
                val value = typedArray.getIntegerOrThrow(configStyleableRes)
                Tone.values().firstOrNull { it.value == value }
            } catch (e: IllegalArgumentException) {
                null
            }

            return when (tone) {
                Tone.POSITIVE -> LabelConfig.Positive(text)
                Tone.CRITICAL -> LabelConfig.Critical(text)
                Tone.WARNING -> LabelConfig.Warning(text)
                Tone.DISABLED -> LabelConfig.Disabled(text)
                Tone.INFO -> LabelConfig.Info(text)
                else -> null
            }
        }
    }

    private data class StyleConfiguration(
        val backgroundColor: ColorStateList?,
        val foregroundColor: ColorStateList?
    )

    private data class ContentConfiguration(val text: String)

    /**
     * Public description of a label for setup. Custom carries theme attribute ids rather than
     * colour values, and they are resolved only when the config is applied.
     */
    sealed class LabelConfig : Serializable {
        abstract val text: String

        data class Positive(override val text: String) : LabelConfig()
        data class Critical(override val text: String) : LabelConfig()
        data class Warning(override val text: String) : LabelConfig()
        data class Disabled(override val text: String) : LabelConfig()
        data class Info(override val text: String) : LabelConfig()
        data class Custom(
            override val text: String,
            @AttrRes val backgroundColorAttr: Int,
            @AttrRes val foregroundColorAttr: Int,
        ) : LabelConfig()
    }

    /**
     * Property initializers run in declaration order before init, so the binding already exists
     * when init applies the attributes.
     */
    private val binding: StatusLabelBinding = StatusLabelBinding.inflate(
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
        this
    )

    var text: String
        get() = binding.label.text.toString()
        set(value) {
            binding.label.text = value
        }

    /**
     * Attributes are parsed only when an AttributeSet is given; a label built in code keeps the
     * layout's defaults until setup is called. The typed array is recycled in finally, so it is
     * released even if reading or colour resolution throws.
     */
    init {
        attrs?.also { attributeSet ->
            val typedArray = context.theme.obtainStyledAttributes(
                attributeSet,
                R.styleable.StatusLabelComponent,
                0,
                0
            )
            try {
                setupContent(readContent(typedArray))
                setupStyle(readLabelStyle(typedArray))
            } finally {
                typedArray.recycle()
            }
        }
    }

    private fun resolveColor(@AttrRes colorId: Int): ColorStateList {
        return context.getColorStateListFromAttr(
            colorId
        )
    }

    private fun readContent(typedArray: TypedArray): ContentConfiguration {
        // A missing text attribute becomes an empty string rather than leaving the layout's text
        // in place.
        val text = typedArray.getString(textStyleable) ?: ""
        return ContentConfiguration(text)
    }

    private fun contentOf(config: LabelConfig): ContentConfiguration {
        return ContentConfiguration(config.text)
    }

    private fun readLabelStyle(typedArray: TypedArray): StyleConfiguration {
        // Unlike fromTypedArray, a missing or unknown tone falls back to POSITIVE here, so an XML
        // label always ends up with a style.
        val tone = try {
            val value = typedArray.getIntegerOrThrow(toneStyleable)
            Tone.values().firstOrNull { it.value == value }
        } catch (e: IllegalArgumentException) {
            null
        } ?: Tone.POSITIVE
        return when (tone) {
            Tone.CUSTOM -> {
                // Either colour is null when its attribute is unset; setupStyle then skips a null
                // text colour and passes a null background on to setupBox.
                val backgroundColor = typedArray.getColorStateList(backgroundStyleable)
                val foregroundColor = typedArray.getColorStateList(foregroundStyleable)

                styleFor(
                    tone = tone,
                    customBackground = backgroundColor,
                    customForeground = foregroundColor
                )
            }
            else -> styleFor(tone)
        }
    }

    /**
     * Preset tones resolve their paired theme attributes through resolveColor and ignore the
     * custom arguments; CUSTOM uses only those arguments, which default to null.
     */
    private fun styleFor(
        tone: Tone,
        customBackground: ColorStateList? = null,
        customForeground: ColorStateList? = null,
    ): StyleConfiguration {
        return when (tone) {
            Tone.POSITIVE -> StyleConfiguration(
                backgroundColor = resolveColor(R.attr.cellStatusPositiveBackgroundColor),
                foregroundColor = resolveColor(R.attr.cellStatusPositiveTextColor)
            )
            Tone.CRITICAL -> StyleConfiguration(
                backgroundColor = resolveColor(R.attr.cellStatusCriticalBackgroundColor),
                foregroundColor = resolveColor(R.attr.cellStatusCriticalTextColor)
            )
            Tone.WARNING -> StyleConfiguration(
                backgroundColor = resolveColor(R.attr.cellStatusWarningBackgroundColor),
                foregroundColor = resolveColor(R.attr.cellStatusWarningTextColor),
            )
            Tone.DISABLED -> StyleConfiguration(
                backgroundColor = resolveColor(R.attr.cellStatusDisabledBackgroundColor),
                foregroundColor = resolveColor(R.attr.cellStatusDisabledTextColor),
            )
            Tone.INFO -> StyleConfiguration(
                backgroundColor = resolveColor(R.attr.cellStatusInfoBackgroundColor),
                foregroundColor = resolveColor(R.attr.cellStatusInfoTextColor),
            )
            Tone.CUSTOM -> StyleConfiguration(
                backgroundColor = customBackground,
                foregroundColor = customForeground
            )
        }
    }

    /**
     * For Custom configs the stored attribute ids are resolved against the current theme at this
     * point, so the same config can give different colours under different themes.
     */
    private fun styleOf(config: LabelConfig): StyleConfiguration {
        val tone = toneOf(config)

        return when (config) {
            is LabelConfig.Custom -> styleFor(
                tone = tone,
                customBackground = resolveColor(config.backgroundColorAttr),
                customForeground = resolveColor(config.foregroundColorAttr),
            )
            else -> styleFor(tone = tone)
        }
    }

    private fun toneOf(config: LabelConfig): Tone {
        return when (config) {
            is LabelConfig.Positive -> Tone.POSITIVE
            is LabelConfig.Critical -> Tone.CRITICAL
            is LabelConfig.Warning -> Tone.WARNING
            is LabelConfig.Disabled -> Tone.DISABLED
            is LabelConfig.Info -> Tone.INFO
            is LabelConfig.Custom -> Tone.CUSTOM
        }
    }

    private fun setupContent(contentConfig: ContentConfiguration) {
        text = contentConfig.text
    }

    private fun setupStyle(styleConfig: StyleConfiguration) {
        styleConfig.foregroundColor?.let { binding.label.setTextColor(it) }
        // The corner radius is fixed at radius_XS whatever the tone.
        setupBox(BoxComponent.BoxSetupConfig(
            backgroundColor = styleConfig.backgroundColor?.let { ColorSpec.StateList(it) },
            cornerRadius = R.dimen.radius_XS
        ))
    }

    /**
     * Replaces both text and colours, so calling it after XML inflation overrides whatever the
     * attributes set.
     */
    fun setup(setupConfig: LabelConfig) {
        setupContent(contentOf(setupConfig))
        setupStyle(styleOf(setupConfig))
    }
}
