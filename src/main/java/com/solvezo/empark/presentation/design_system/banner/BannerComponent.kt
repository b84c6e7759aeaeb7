/*
 * Renders a banner with an icon, a text and an optional right-hand control, styled by a Severity
 * and a Contrast. It is configured either from XML attributes during init or later through
 * setup(SetupConfig). Both paths split the work the same way: a ContentConfiguration sets the text
 * and control visibility, and resolveStyle turns severity and contrast into a StyleConfiguration
 * that setupStyle applies. HIGH contrast gives each severity its own colour set, while LOW
 * contrast shares colours and varies only the icon and its tint.
 */
package com.solvezo.empark.presentation.design_system.banner

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import com.solvezo.empark.R
import com.solvezo.empark.common.components.BoxComponent
import java.io.Serializable
import unnamed.ColorSpec
import unnamed.ComponentBannerBinding
import unnamed.HasIntValue
import unnamed.getIntegerOrThrow
import unnamed.getColorFromAttr
import unnamed.getColorStateListFromAttr
import unnamed.setImageResourceAndTint

class BannerComponent(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * Inflating with attachToParent true adds the layout root as a child of this FrameLayout, so
     * binding.root is that child and not the component itself.
     */
    private var binding: ComponentBannerBinding = ComponentBannerBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true)

    init {
        // Runs only when inflated with attributes; a banner built in code stays unstyled until
        // setup is called. The finally block recycles the TypedArray even when setupComponent
        // throws on a bad config value.
        attrs?.let { attributeSet ->
            context.theme.obtainStyledAttributes(
                attributeSet,
                R.styleable.BannerComponent,
                0,
                0,
            ).apply { try { setupComponent(this) } finally { recycle() } }
        }
    }

    fun getClickableView(): View {
        return binding.root
    }

    fun setText(text: String) {
        binding.text.text = text
    }

    /**
     * Content is applied before style; contrast falls back to HIGH through the SetupConfig
     * default.
     */
    fun setup(setupConfig: SetupConfig) {
        val contentConfig = setupConfig.toContentConfig()
        setupContent(contentConfig)
        val styleConfig = resolveStyle(setupConfig.config, setupConfig.contrast)
        setupStyle(styleConfig)
    }

    /**
     * The value numbers are matched against the integer XML attribute in setupComponent, so
     * bannerContrast 1 selects LOW.
     */
    enum class Contrast(override val value: Int) : HasIntValue {
        LOW(1),
        HIGH(2),
    }

    /**
     * XML bannerConfig values map through these numbers, so 3 selects WARNING.
     */
    enum class Severity(override val value: Int) : HasIntValue {
        INFO(value = 1),
        NEGATIVE(value = 2),
        WARNING(value = 3),
        POSITIVE(value = 4),
    }

    fun setMargins(left: Int, top: Int, right: Int, bottom: Int) {
        // binding.root was added to this FrameLayout, which gives it FrameLayout params that
        // extend MarginLayoutParams, so the cast holds. Margins are in pixels, and reassigning the
        // params requests a new layout.
        val layoutParams = binding.root.layoutParams as MarginLayoutParams
        layoutParams.setMargins(left, top, right, bottom)
        binding.root.layoutParams = layoutParams
    }

    fun resetMargins() {
        val layoutParams = binding.root.layoutParams as MarginLayoutParams
        // Sets all four margins to zero; it does not restore margins declared in the layout.
        layoutParams.setMargins(0, 0, 0, 0)
        binding.root.layoutParams = layoutParams
    }

    // Attribute indices: 0 config, 1 contrast, 2 showRightControl, 3 text
    private fun readContentConfig(typedArray: TypedArray): ContentConfiguration {
        // Missing text becomes an empty string, and the right control stays hidden unless the
        // attribute is true.
        return ContentConfiguration(
            text = typedArray.getString(R.styleable.BannerComponent_bannerText) ?: "",
            showRightControl = typedArray.getBoolean(R.styleable.BannerComponent_bannerShowRightControl, false),
        )
    }

    private fun setupComponent(typedArray: TypedArray) {
        val contentConfig = readContentConfig(typedArray)
        setupContent(contentConfig)

        val configValue = typedArray.getIntegerOrThrow(R.styleable.BannerComponent_bannerConfig)
        // An integer that matches no Severity throws, so bannerConfig 5 fails inflation.
        val config = Severity.values().firstOrNull { it.value == configValue }
            ?: throw IllegalArgumentException(
                "Enum attribute with value $configValue could not be coerced to ${Severity::class.simpleName}."
            )
        // A missing contrast attribute falls back to HIGH
        val contrast = try {
            val contrastValue = typedArray.getIntegerOrThrow(R.styleable.BannerComponent_bannerContrast)
            // An integer matching no Contrast gives null, which the line below turns into HIGH.
            // For example, 7 yields HIGH rather than throwing, unlike the config attribute.
            Contrast.values().firstOrNull { it.value == contrastValue }
        } catch (e: IllegalArgumentException) {
            return setupStyle(resolveStyle(config, Contrast.HIGH))
        }
        setupStyle(resolveStyle(config, contrast ?: Contrast.HIGH))
    }

    private fun setupContent(contentConfig: ContentConfiguration) {
        binding.text.text = contentConfig.text
        binding.rightControl.isVisible = contentConfig.showRightControl
    }

    /**
     * Background, border and icon-background values are theme attribute ids resolved here, while
     * textColor arrives already resolved. Border width and corner radius are the same for every
     * style.
     */
    private fun setupStyle(styleConfig: StyleConfiguration) {
        with(binding) {
            root.setupBox(
                BoxComponent.BoxSetupConfig(
                    backgroundColor = ColorSpec.Attr(styleConfig.backgroundColor),
                    borderColor = ColorSpec.Attr(styleConfig.borderColor),
                    borderWidth = R.dimen.standard_border_width,
                    cornerRadius = R.dimen.radius_M,
                ),
            )
            icon.setImageResourceAndTint(styleConfig.icon, styleConfig.iconColor)
            iconContainer.backgroundTintList = context.getColorStateListFromAttr(styleConfig.iconBackgroundColor)
            text.setTextColor(styleConfig.textColor)
        }
    }

    /**
     * The when covers both enum values, so adding a Contrast forces a new branch here.
     */
    private fun resolveStyle(config: Severity, contrast: Contrast) = when (contrast) {
        Contrast.LOW -> resolveLowStyle(config)
        Contrast.HIGH -> resolveHighStyle(config)
    }

    /**
     * Each severity gets its own background, border, icon-background and text attributes; only the
     * icon tint attribute is shared, and the xs icons are used.
     */
    private fun resolveHighStyle(config: Severity): StyleConfiguration {
        return when (config) {
            Severity.INFO -> StyleConfiguration(
                backgroundColor = R.attr.bannerHighInfoBackgroundColor,
                borderColor = R.attr.bannerHighInfoBorderColor,
                icon = R.drawable.ic_info_xs,
                iconColor = R.attr.bannerHighIconColor,
                iconBackgroundColor = R.attr.bannerHighInfoIconBackgroundColor,
                textColor = context.getColorFromAttr(R.attr.bannerHighInfoTextColor),
            )

            Severity.NEGATIVE -> StyleConfiguration(
                backgroundColor = R.attr.bannerHighNegativeBackgroundColor,
                borderColor = R.attr.bannerHighNegativeBorderColor,
                icon = R.drawable.ic_danger_xs,
                iconColor = R.attr.bannerHighIconColor,
                iconBackgroundColor = R.attr.bannerHighNegativeIconBackgroundColor,
                textColor = context.getColorFromAttr(R.attr.bannerHighNegativeTextColor),
            )

            Severity.WARNING -> StyleConfiguration(
                backgroundColor = R.attr.bannerHighWarningBackgroundColor,
                borderColor = R.attr.bannerHighWarningBorderColor,
                icon = R.drawable.ic_warning_xs,
                iconColor = R.attr.bannerHighIconColor,
                iconBackgroundColor = R.attr.bannerHighWarningIconBackgroundColor,
                textColor = context.getColorFromAttr(R.attr.bannerHighWarningTextColor),
            )

            Severity.POSITIVE -> StyleConfiguration(
                backgroundColor = R.attr.bannerHighPositiveBackgroundColor,
                borderColor = R.attr.bannerHighPositiveBorderColor,
                icon = R.drawable.ic_check_circle_xs,
                iconColor = R.attr.bannerHighIconColor,
                iconBackgroundColor = R.attr.bannerHighPositiveIconBackgroundColor,
                textColor = context.getColorFromAttr(R.attr.bannerHighPositiveTextColor),
            )
        }
    }

    private fun resolveLowStyle(config: Severity): StyleConfiguration {
        // In LOW contrast only the icon (s size) and its tint depend on severity. All other
        // colours are common, so every LOW banner looks alike apart from its icon.
        val (icon: Int, iconColor: Int) = when (config) {
            Severity.INFO -> R.drawable.ic_info_s to R.attr.bannerLowInfoIconColor
            Severity.NEGATIVE -> R.drawable.ic_danger_s to R.attr.bannerLowNegativeIconColor
            Severity.WARNING -> R.drawable.ic_warning_s to R.attr.bannerLowWarningIconColor
            Severity.POSITIVE -> R.drawable.ic_check_circle_s to R.attr.bannerLowPositiveIconColor
        }
        return StyleConfiguration(
            backgroundColor = R.attr.bannerLowBackgroundColor,
            borderColor = R.attr.bannerLowBorderColor,
            icon = icon,
            iconColor = iconColor,
            iconBackgroundColor = R.attr.bannerLowIconBackgroundColor,
            textColor = context.getColorFromAttr(R.attr.bannerLowTextColor),
        )
    }

    private data class ContentConfiguration(
        val text: String,
        val showRightControl: Boolean,
    )

    /**
     * Being Serializable lets a banner configuration travel in a Bundle or Intent extra.
     */
    data class SetupConfig(
        val config: Severity,
        val text: String,
        val showRightControl: Boolean = false,
        val contrast: Contrast = Contrast.HIGH,
    ) : Serializable

    /**
     * Most colour fields hold theme attribute ids; only textColor holds a resolved colour int.
     */
    private data class StyleConfiguration(
        val backgroundColor: Int,
        val borderColor: Int,
        @DrawableRes val icon: Int,
        val iconColor: Int,
        val iconBackgroundColor: Int,
        @ColorInt val textColor: Int,
    )

    /**
     * Drops config and contrast, which are handled separately by resolveStyle in setup.
     */
    private fun SetupConfig.toContentConfig(): ContentConfiguration {
        return ContentConfiguration(
            text = text,
            showRightControl = showRightControl,
        )
    }
}
