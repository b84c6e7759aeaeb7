/*
 * Shows an icon-only button by inflating an image view into this FrameLayout and configuring it
 * from XML attributes during construction. The required size attribute selects a size enum, from
 * which a content config (icon resource) and a style config (pixel size and tint) are built and
 * applied. The icon property swaps the drawable afterwards.
 */
package com.solvezo.empark.presentation.design_system.buttons

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import com.solvezo.empark.R
import unnamed.HasIntValue
import unnamed.IconButtonComponentBinding
import unnamed.getIntegerOrThrow

class IconButtonComponent constructor(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * Assigned in init before any setup runs; the icon setter and the setup methods reach the
     * image view through it.
     */
    private val binding: IconButtonComponentBinding

    // -1 means no icon resource is set
    @DrawableRes
    var icon: Int = -1
        set(value) {
            // Assigning -1 is ignored, so the previous drawable and stored value stay and the icon
            // cannot be cleared this way.
            if (value != -1) {
                field = value
                binding.iconImageView.setImageResource(value)
            }
        }

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = IconButtonComponentBinding.inflate(inflater, this, true)

        val componentType = context.theme.obtainStyledAttributes(
            attrs, R.styleable.IconButtonComponent, 0, 0
        )

        try {
            setupComponent(componentType)
        } finally {
            // The finally block returns the typed array even when setupComponent throws on an
            // unknown size value.
            componentType.recycle()
        }
    }

    private fun createContentConfig(
        size: IconButtonSize, typedArray: TypedArray
    ): IconContentConfig {
        return when (size) {
            IconButtonSize.STANDARD, IconButtonSize.SMALL -> {
                IconContentConfig(
                    iconResId = typedArray.getResourceId(R.styleable.IconButtonComponent_iconButtonIcon, -1)
                )
            }
        }
    }

    private fun createStyleConfig(
        size: IconButtonSize
    ): IconStyleConfig {
        // Both sizes share one tint list and differ only in dimension; getDimension returns float
        // pixels, so toInt truncates, e.g. 23.6 becomes 23.
        return when (size) {
            IconButtonSize.STANDARD -> {
                IconStyleConfig(
                    iconSize = context.resources.getDimension(R.dimen.icon_size_S).toInt(),
                    iconTint = context.getColorStateList(R.color.button_icon_icon_color_state_list)
                )
            }

            IconButtonSize.SMALL -> {
                IconStyleConfig(
                    iconSize = context.resources.getDimension(R.dimen.icon_size_XS).toInt(),
                    iconTint = context.getColorStateList(R.color.button_icon_icon_color_state_list)
                )
            }
        }
    }

    private fun setupComponent(
        typedArray: TypedArray
    ) {
        // Maps the stored integer to a size: 1 gives STANDARD, 2 gives SMALL, and any other value
        // such as 3 throws IllegalArgumentException.
        val iconButtonSize = typedArray.getIntegerOrThrow(R.styleable.IconButtonComponent_iconButtonSize).let { value ->
            IconButtonSize.values().firstOrNull { it.value == value }
                ?: throw IllegalArgumentException(
                    "Enum attribute with value $value could not be coerced to ${IconButtonSize::class.simpleName}."
                )
        }

        setupContent(
            createContentConfig(iconButtonSize, typedArray)
        )
        setupStyle(
            createStyleConfig(iconButtonSize)
        )
    }

    private fun setupContent(
        contentConfig: IconContentConfig
    ) {
        // A missing icon attribute arrives as -1, so the image view keeps what the inflated layout
        // shows.
        if (contentConfig.iconResId != -1) {
            icon = contentConfig.iconResId
            binding.iconImageView.setImageResource(contentConfig.iconResId)
        }
    }

    private fun setupStyle(styleConfig: IconStyleConfig) = binding.iconImageView.run {
        // Mutates the image view's existing params and reassigns them so the new square size is
        // laid out.
        layoutParams = layoutParams.apply {
            width = styleConfig.iconSize
            height = styleConfig.iconSize
        }
        imageTintList = styleConfig.iconTint
    }

    private enum class IconButtonSize(override val value: Int) : HasIntValue {
        STANDARD(1),
        SMALL(2);
    }

    private inner class IconContentConfig(
        @DrawableRes val iconResId: Int
    )

    private inner class IconStyleConfig(val iconSize: Int, val iconTint: ColorStateList)
}
