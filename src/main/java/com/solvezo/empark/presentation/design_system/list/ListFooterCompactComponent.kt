/*
 * A compact list footer view that shows a left title, an optional right title, an optional divider
 * and a themed background colour. It is configured in one of two ways: from XML attributes read
 * once in init, where the footer type picks the background, or at runtime through setup with a
 * SetupConfig variant. Both paths build a ContentConfig and a StyleConfig and apply content before
 * style.
 */
package com.solvezo.empark.presentation.design_system.list

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.solvezo.empark.R
import unnamed.getColorFromAttr
import unnamed.HasIntValue
import unnamed.FooterBinding
import unnamed.SerializableMarker
import unnamed.getEnumOrThrow
import unnamed.getIntegerOrThrow
import unnamed.isNotBlank

class ListFooterCompactComponent
constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    // The footer layout is inflated with attachToRoot true, so its views become children of this
    // FrameLayout.
    private val binding = FooterBinding.inflate((context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater), this, true)
    private var leftTitle: String
        get() = binding.leftTitle.text.toString()
        set(value) {
            binding.leftTitle.text = value
        }
    // A value for which isNotBlank is false hides the view but keeps its earlier text, so the
    // getter can still return that old text afterwards.
    private var rightTitle: String?
        get() = binding.rightTitle.text.toString()
        set(value) {
            if (value.isNotBlank()) {
                binding.rightTitle.visibility = View.VISIBLE
                binding.rightTitle.text = value
            } else {
                binding.rightTitle.visibility = View.GONE
            }
        }

    init {
        // Attributes are read only when attrs is non-null, so an instance created in code keeps
        // the inflated defaults until setup is called.
        attrs?.let {
            val typedArray = context.theme.obtainStyledAttributes(it, R.styleable.ListFooterCompactComponent, 0, 0)
            try {
                setupComponent(typedArray)
            } finally {
                // Recycling sits in finally so the TypedArray is released even when setupComponent
                // throws.
                typedArray.recycle()
            }
        }
    }

    // A missing left title becomes an empty string, while a missing right title stays null, which
    // hides the right title.
    private fun getContentConfig(typedArray: TypedArray) =
        ContentConfig(
            typedArray.getString(LEFT_TITLE_ATTR) ?: "",
            typedArray.getString(RIGHT_TITLE_ATTR),
        )

    // backgroundColorRes holds a theme attribute id, not a colour; setupStyle later resolves it
    // with getColorFromAttr. All three branches read the divider flag the same way, defaulting to
    // false.
    private fun getStyleConfig(
        footerType: FooterType,
        typedArray: TypedArray,
    ) = when (footerType) {
        FooterType.INFO ->
            StyleConfig(
                backgroundColorRes = R.attr.listFooterInfoBackgroundColor,
                hasDivider = typedArray.getBoolean(DIVIDER_ATTR, false),
            )

        FooterType.NEUTRAL ->
            StyleConfig(
                backgroundColorRes = R.attr.listFooterNeutralBackgroundColor,
                hasDivider = typedArray.getBoolean(DIVIDER_ATTR, false),
            )

        FooterType.POSITIVE ->
            StyleConfig(
                backgroundColorRes = R.attr.listFooterPositiveBackgroundColor,
                hasDivider = typedArray.getBoolean(DIVIDER_ATTR, false),
            )
    }

    private fun setupComponent(typedArray: TypedArray) {
        // The type is read before any view is changed, so if this call throws, the footer is left
        // untouched.
        val footerType = typedArray.getEnumOrThrow<FooterType>(TYPE_ATTR)
        val contentConfig = getContentConfig(typedArray)
        val styleConfig = getStyleConfig(footerType, typedArray)
        setupContent(contentConfig)
        setupStyle(styleConfig)
    }

    private fun setupContent(contentConfig: ContentConfig) {
        leftTitle = contentConfig.leftTitle
        rightTitle = contentConfig.rightTitle
    }

    private fun setupStyle(styleConfig: StyleConfig) {
        binding.divider.visibility = if (styleConfig.hasDivider) View.VISIBLE else View.GONE
        setBackgroundColor(context.getColorFromAttr(styleConfig.backgroundColorRes))
    }

    // Each call overwrites the titles, divider visibility and background, so it can be called
    // again to switch variants.
    fun setup(setupConfig: SetupConfig) {
        val contentConfig =
            ContentConfig(
                leftTitle = setupConfig.leftTitle,
                rightTitle = setupConfig.rightTitle,
            )
        val styleConfig =
            StyleConfig(
                backgroundColorRes = setupConfig.backgroundColorRes,
                hasDivider = setupConfig.hasDivider,
            )

        setupContent(contentConfig)
        setupStyle(styleConfig)
    }

    // Each variant fixes backgroundColorRes to the same theme attribute that the XML path picks
    // for the matching FooterType, so callers supply only the titles and the divider flag.
    sealed class SetupConfig : SerializableMarker {
        abstract val leftTitle: String

        abstract val rightTitle: String?

        abstract val backgroundColorRes: Int
        abstract val hasDivider: Boolean

        data class Info(
            override val leftTitle: String,
            override val rightTitle: String? = null,
            override val hasDivider: Boolean = false,
        ) : SetupConfig() {
            override val backgroundColorRes = R.attr.listFooterInfoBackgroundColor
        }

        data class Neutral(
            override val leftTitle: String,
            override val rightTitle: String? = null,
            override val hasDivider: Boolean = false,
        ) : SetupConfig() {
            override val backgroundColorRes = R.attr.listFooterNeutralBackgroundColor
        }

        data class Positive(
            override val leftTitle: String,
            override val rightTitle: String? = null,
            override val hasDivider: Boolean = false,
        ) : SetupConfig() {
            override val backgroundColorRes = R.attr.listFooterPositiveBackgroundColor
        }
    }

    private class ContentConfig(
        val leftTitle: String,
        val rightTitle: String?,
    )

    private class StyleConfig(
        val backgroundColorRes: Int,
        val hasDivider: Boolean,
    )

    enum class FooterType(override val value: Int) : HasIntValue {
        POSITIVE(1),
        INFO(2),
        NEUTRAL(3),
    }

    companion object {
        // Indices into the component's styleable attribute array
        private val TYPE_ATTR = 2
        /**
         * These positions must match the attribute order in
         * R.styleable.ListFooterCompactComponent, or each getter reads the wrong attribute.
         */
        private val LEFT_TITLE_ATTR = 1
        private val RIGHT_TITLE_ATTR = 3
        private val DIVIDER_ATTR = 0
    }
}
