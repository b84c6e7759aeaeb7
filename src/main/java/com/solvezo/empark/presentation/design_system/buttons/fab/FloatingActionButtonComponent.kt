/*
 * Configures a floating action button's size, colors, icon, title and tag through one of two
 * routes. When inflated from XML, it reads the settings from styled attributes. When built in
 * code, the caller passes a SetupConfig to setup. Both routes turn a ButtonSize into a
 * StyleConfiguration for the colors and size. They also build a ContentConfiguration for the icon,
 * tint attribute, title and tag, then apply style before content. A button created in code with
 * null attrs skips the init block and stays unstyled until setup is called.
 */
package com.solvezo.empark.presentation.design_system.buttons.fab

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.solvezo.empark.R
import com.getbase.floatingactionbutton.FloatingActionButton
import unnamed.HasIntValue
import unnamed.getColorFromAttr
import unnamed.getColorStateListFromAttr
import androidx.core.content.ContextCompat
import unnamed.getEnumOrThrow

class FloatingActionButtonComponent constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FloatingActionButton(context, attrs) {

    /**
     * Runs only when attributes are present. The TypedArray is recycled in finally, so it is
     * released even if setupComponent throws.
     */
    init {
        attrs?.let {
            context.theme.obtainStyledAttributes(
                it,
                R.styleable.FloatingActionButtonComponent, 0, 0
            ).apply {
                try {
                    setupComponent(this)
                } finally {
                    recycle()
                }
            }
        }
    }

    private fun setupComponent(typedArray: TypedArray) {
        // The ButtonSize read at index 0 drives both the style and the icon tint chosen in
        // createContentConfig.
        val config = typedArray.getEnumOrThrow<ButtonSize>(0)

        setupStyle(createStyleConfig(config))
        setupContent(createContentConfig(config, typedArray))
    }

    private fun setupStyle(styleConfig: StyleConfiguration) {
        setColorNormal(styleConfig.iconTintNormalColor)
        setColorPressed(styleConfig.iconTintPressedColor)
        setSize(styleConfig.iconSize)
    }

    private fun createStyleConfig(config: ButtonSize): StyleConfiguration {
        return when (config) {
            ButtonSize.STANDARD -> {
                StyleConfiguration(
                    iconSize = FloatingActionButton.SIZE_NORMAL,
                    iconTintNormalColor = context.getColorFromAttr(R.attr.buttonPrimaryAccentBackgroundColor),
                    iconTintPressedColor = context.getColorFromAttr(R.attr.buttonPrimaryAccentBackgroundPressedColor)
                )
            }
            // SMALL uses the same label background color for both the normal and pressed states,
            // so pressing the button does not change its color.
            ButtonSize.SMALL -> {
                StyleConfiguration(
                    iconSize = FloatingActionButton.SIZE_MINI,
                    iconTintNormalColor = context.getColorFromAttr(R.attr.fabLabelBackgroundColor),
                    iconTintPressedColor = context.getColorFromAttr(R.attr.fabLabelBackgroundColor),
                )
            }

        }
    }

    private fun setupContent(contentConfig: ContentConfiguration) {
        setTitle(contentConfig.title)

        // A null icon falls back to ic_add_s. Calling mutate before tinting gives this drawable
        // its own state, so the tint does not spread to other uses of the same drawable resource.
        ContextCompat.getDrawable(context, contentConfig.icon ?: R.drawable.ic_add_s)?.let { iconDrawable ->
            contentConfig.iconTintId?.let {
                iconDrawable.mutate()
                iconDrawable.setTintList(context.getColorStateListFromAttr(it))
            }
            setIconDrawable(iconDrawable)
        }

        // The tag is later read by ExtendedFloatingActionButtonComponent.onItemClick as the
        // navigation target.
        tag = contentConfig.tag
    }

    private fun createContentConfig(
        config: ButtonSize,
        typedArray: TypedArray
    ): ContentConfiguration {
        // getResourceId returns 0 when no icon is set. takeIf turns that 0 into null, so
        // setupContent falls back to the default icon. A missing title or tag becomes an empty
        // string.
        return ContentConfiguration(
            icon = typedArray.getResourceId(R.styleable.FloatingActionButtonComponent_floatingActionButtonIcon, 0).takeIf { it != 0 },
            iconTintId = resolveIconTint(config, typedArray.getBoolean(R.styleable.FloatingActionButtonComponent_floatingActionButtonKeepOriginalIconColor, false)),
            title = typedArray.getStringOrDefault(4, ""),
            tag = typedArray.getStringOrDefault(3, "")
        )
    }

    private fun TypedArray.getStringOrDefault(id: Int, default: String) =
        getString(id) ?: default

    fun setup(setupConfig: SetupConfig) {
        // Unlike the XML route, the icon here is a non-null Int and is used as given, so the
        // ic_add_s fallback never applies.
        val contentConfig = ContentConfiguration(
            icon = setupConfig.icon,
            iconTintId = resolveIconTint(setupConfig.config, setupConfig.keepOriginalIconColor),
            title = setupConfig.title,
            tag = setupConfig.tag
        )
        setupStyle(createStyleConfig(setupConfig.config))
        setupContent(contentConfig)
    }

    data class SetupConfig(
        val config: ButtonSize,
        @DrawableRes
        val icon: Int,
        val title: String?,
        val tag: String?,
        val keepOriginalIconColor: Boolean
    )

    private data class ContentConfiguration(
        @DrawableRes
        val icon: Int?,
        @AttrRes
        val iconTintId: Int?,
        val title: String?,
        val tag: String?,
    )

    /**
     * A null result means no tint, so the drawable keeps its own colors. For example, SMALL with
     * fixedColor false resolves to fabSmallIconColor, while any size with fixedColor true resolves
     * to null.
     */
    private fun resolveIconTint(inputSize: ButtonSize, fixedColor: Boolean) = if (fixedColor) {
        null
    } else {
        when (inputSize) {
            ButtonSize.STANDARD -> R.attr.fabStandardIconColor
            ButtonSize.SMALL -> R.attr.fabSmallIconColor
        }
    }

    private data class StyleConfiguration(
        val iconSize: Int,
        @ColorInt
        val iconTintNormalColor: Int,
        @ColorInt
        val iconTintPressedColor: Int
    )

    /**
     * Each size exposes its integer through HasIntValue.
     */
    enum class ButtonSize(override val value: Int) : HasIntValue {
        STANDARD(1),
        SMALL(2)
    }
}
