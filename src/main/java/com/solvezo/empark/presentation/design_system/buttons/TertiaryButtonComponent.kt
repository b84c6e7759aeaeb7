/*
 * Provides a tertiary button that is itself a box with a fixed background, ripple and fully
 * rounded corners, showing a label and an optional icon. init applies the box styling first, then
 * reads the variant, text and icon from XML attributes through setupComponent. setup later
 * replaces only the text and icon, through the same setupContent path, and leaves the box styling
 * unchanged.
 */
package com.solvezo.empark.presentation.design_system.buttons

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import com.solvezo.empark.R
import com.solvezo.empark.common.components.BoxComponent
import java.io.Serializable
import unnamed.ColorSpec
import unnamed.HasIntValue
import unnamed.TertiaryButtonComponentBinding
import unnamed.getEnumOrThrow

class TertiaryButtonComponent(
    context: Context,
    attrs: AttributeSet?
) : BoxComponent(context, attrs) {

    // value matches the integer of the XML enum attribute
    private enum class ButtonVariant(override val value: Int) : HasIntValue {
        /**
         * The only variant. Its integer must match the XML enum value for getEnumOrThrow to
         * resolve it.
         */
        STANDARD(1)
    }

    data class SetupConfiguration(
        private val text: String,
        private val icon: Int? = null
    ) : Serializable {

        fun getIcon(): Int? = icon

        fun getText(): String = text

        override fun toString(): String = "SetupConfig(text=$text, icon=$icon)"
    }

    private val binding = TertiaryButtonComponentBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this)

    init {
        // This box styling is the same for every instance, and neither the attributes nor setup
        // change it.
        setupBox(
            BoxComponent.BoxSetupConfig(
                backgroundColor = ColorSpec.Res(R.color.button_tertiary_background_color_state_list),
                rippleColor = ColorSpec.Attr(R.attr.buttonTertiaryBackgroundPressedColor),
                cornerRadius = R.dimen.radius_full
            )
        )

        // Unlike the secondary button, attributes are read here even when attrs is null.
        with(context.theme.obtainStyledAttributes(attrs, R.styleable.TertiaryButtonComponent, 0, 0)) {
            try {
                setupComponent(this)
            } finally {
                // Runs in finally so the TypedArray is recycled even if reading the variant
                // throws.
                recycle()
            }
        }
    }

    private data class ContentConfiguration(
        @DrawableRes val icon: Int?,
        val text: String
    )

    fun setup(setupConfig: SetupConfiguration) {
        setupContent(setupConfig.toContentConfiguration())
    }

    private fun SetupConfiguration.toContentConfiguration(): ContentConfiguration =
        ContentConfiguration(
            icon = getIcon(),
            text = getText()
        )

    private fun buildContent(variant: ButtonVariant, typedArray: TypedArray): ContentConfiguration =
        when (variant) {
            ButtonVariant.STANDARD -> ContentConfiguration(
                icon = typedArray.getResourceId(R.styleable.TertiaryButtonComponent_tertiaryButtonIcon, 0),
                text = typedArray.getString(R.styleable.TertiaryButtonComponent_tertiaryButtonText).orEmpty()
            )
        }

    private fun setupComponent(typedArray: TypedArray) {
        val variant = typedArray.getEnumOrThrow<ButtonVariant>(1)
        setupContent(buildContent(variant, typedArray))
    }

    private fun setupContent(contentConfig: ContentConfiguration) {
        with(binding) {
            textView.text = contentConfig.text
            // Both a null and a 0 icon become 0 and hide the image. For example,
            // SetupConfiguration("Pay") with no icon shows only the text.
            iconImageView.isVisible = (contentConfig.icon ?: 0) > 0
            // The image is set only when the view is shown, so a hidden view keeps whatever
            // drawable it had before.
            if (iconImageView.isVisible) {
                iconImageView.setImageResource(contentConfig.icon ?: 0)
            }
        }
    }
}
