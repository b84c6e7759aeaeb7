/*
 * Shows a horizontal divider line styled by a MarginStyle and a ColorSpec. XML attributes are read
 * once in init and routed through applyStyle, the same entry point callers use later. applyStyle
 * either hides the whole component (NONE) or shows it and sets the inflated line's start margin,
 * then tints the line. Missing or unknown attribute values fall back to FULL_WIDTH and the theme's
 * cellDividerColor.
 */
package com.solvezo.empark.presentation.design_system.divider

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.solvezo.empark.R
import unnamed.ColorSpec
import unnamed.DividerBinding
import unnamed.HasIntValue
import unnamed.getColorOrThrow
import unnamed.getIntegerOrThrow
import unnamed.getColorFromAttr

class HorizontalDividerComponent(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private val binding = DividerBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true)

    init {
        // Without XML attributes nothing is applied, so the inflated layout's own look stays until
        // applyStyle is called.
        if (attrs != null) {
            context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.HorizontalDividerComponent,
                0,
                0,
            )
                .apply {
                    try {
                        // Any failure reading the color, such as an unset attribute, falls back to
                        // the theme attribute's color.
                        val color =
                            runCatching { getColorOrThrow(colorIndex) }
                                .getOrElse { context.getColorFromAttr(defaultColorAttr) }
                        applyStyle(
                            config = MarginStyle.parseStyle(this, configIndex),
                            color = ColorSpec.ColorInt(color),
                        )
                    } finally {
                        // Recycled in finally so the TypedArray is returned even if parsing or
                        // styling throws.
                        recycle()
                    }
                }
        }
    }

    private fun setStartMargin(margin: Int) {
        // Undoes a previous NONE, which set the component to GONE.
        setVisibility(View.VISIBLE)

        // With no layout params on the line, only visibility changes.
        val margins = binding.root.layoutParams as ViewGroup.MarginLayoutParams? ?: return

        margins.setMargins(
            margin,
            0,
            0,
            0,
        )
        binding.root.layoutParams = margins
        requestLayout()
    }

    fun applyStyle(
        config: MarginStyle,
        color: ColorSpec = ColorSpec.Attr(defaultColorAttr),
    ) {
        when (config) {
            MarginStyle.FULL_WIDTH -> setStartMargin(0)
            MarginStyle.TITLE_MARGIN -> setStartMargin(
                context.resources.getDimension(R.dimen.horizontal_divider_title_margin).toInt(),
            )

            MarginStyle.ICON_TITLE_MARGIN -> setStartMargin(
                context.resources.getDimension(R.dimen.horizontal_divider_icon_title_margin).toInt(),
            )

            MarginStyle.NONE -> setVisibility(View.GONE)
        }

        // Tint is applied in every case, including NONE.
        binding.root.setBackgroundTintList(color.resolve(context))
    }

    enum class MarginStyle(override val value: Int) : HasIntValue {
        FULL_WIDTH(1),
        TITLE_MARGIN(2),
        ICON_TITLE_MARGIN(3),
        NONE(4);

        companion object {
            fun parseStyle(
                typedArray: TypedArray,
                styleableRes: Int,
                defaultConfig: MarginStyle = MarginStyle.FULL_WIDTH,
            ): MarginStyle {
                // An unreadable value returns the default at once; a readable but unknown one,
                // e.g. 7, also yields the default, while 3 gives ICON_TITLE_MARGIN.
                val intValue = try {
                    typedArray.getIntegerOrThrow(styleableRes)
                } catch (e: IllegalArgumentException) {
                    return defaultConfig
                }
                return entries.firstOrNull { it.value == intValue } ?: defaultConfig
            }
        }
    }

    companion object {
        /**
         * Positions in R.styleable.HorizontalDividerComponent; they must follow its order.
         */
        private val colorIndex = 0
        private val configIndex = 1
        private val defaultColorAttr = R.attr.cellDividerColor
    }
}
