/*
 * A compact list row that shows an optional icon, a left title, an optional right title and a
 * divider. It is configured either from XML attributes when inflated or from a SetupConfig passed
 * to setup in code. Both paths turn their input into a private ContentConfig and StyleConfig, then
 * call setupContent and setupStyle, which write to the inflated binding views. The XML path picks
 * a ContentLayout from an integer attribute and reads the other attributes according to that
 * layout. The code path always passes false for keepOriginalIconColor, so the icon is always
 * tinted.
 */
package com.solvezo.empark.presentation.design_system.list

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent.MarginStyle
import unnamed.HasIntValue
import unnamed.ListItemCompactNavigationBinding
import unnamed.ListItemContracts.Row.RowListItemComponent
import unnamed.ListItemContracts.Row.RowListItemSetupConfig
import unnamed.getIntegerOrThrow
import unnamed.setImageTintFromAttr

class ListItemCompactNavigationComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs),
    RowListItemComponent<ListItemCompactNavigationComponent.SetupConfig> {

    companion object

    /**
     * Inflated with attachToRoot true, so the row layout becomes this FrameLayout's child. It is
     * declared above the init block, so it is already assigned when setupComponent writes to the
     * views.
     */
    private val binding =
        ListItemCompactNavigationBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true)

    init {
        // When built from code with no attrs, no XML setup runs, and the views keep their layout
        // defaults until setup is called.
        if (attrs != null) {
            context.theme.obtainStyledAttributes(attrs, R.styleable.ListItemCompactNavigationComponent, 0, 0).apply {
                try {
                    setupComponent(this)
                } finally {
                    // Runs in finally, so the TypedArray is recycled even when setupComponent
                    // throws for a bad layout value.
                    recycle()
                }
            }
        }
    }

    // region Config classes
    private class ContentConfig(
        val icon: Int = -1,
        val leftTitle: String,
        val rightTitle: String? = null,
    )

    /**
     * keepOriginalIconColor controls whether setupStyle applies the theme tint to the icon.
     */
    private class StyleConfig(
        val keepOriginalIconColor: Boolean = false,
        val dividerConfig: MarginStyle
    )

    /**
     * The value of each entry is compared with the integer layout attribute; for example, 3
     * selects ICON_TITLE.
     */
    enum class ContentLayout(override val value: Int) : HasIntValue {
        TITLE(1),
        LEFT_TITLE_RIGHT_TITLE(2),
        ICON_TITLE(3),
        ICON_LEFT_TITLE_RIGHT_TITLE(4);
    }
    // endregion

    // region Setup config init
    sealed class SetupConfig : RowListItemSetupConfig {
        /**
         * Every variant overrides this, so setup can read the divider style without casting.
         */
        abstract val dividerConfig: MarginStyle

        data class Title(
            val title: String,
            override val dividerConfig: MarginStyle
        ) : SetupConfig()

        data class IconTitle(
            @DrawableRes val icon: Int,
            val title: String,
            override val dividerConfig: MarginStyle
        ) : SetupConfig()

        /**
         * All fields are lateinit, so each must be assigned before setup, equals, hashCode or
         * toString reads it; otherwise an UninitializedPropertyAccessException is thrown.
         */
        class LeftTitleRightTitle protected constructor() : SetupConfig() {
            lateinit var leftTitle: String
            lateinit var rightTitle: String
            override lateinit var dividerConfig: MarginStyle

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is LeftTitleRightTitle) return false

                if (leftTitle != other.leftTitle)
                    return false
                if (rightTitle != other.rightTitle)
                    return false
                if (dividerConfig != other.dividerConfig)
                    return false

                return true
            }

            /**
             * Combines the same three fields that equals compares, using multiplier 31, so equal
             * instances produce equal hashes.
             */
            override fun hashCode(): Int {
                var result = leftTitle.hashCode()
                result = 31 * result + rightTitle.hashCode()
                result = 31 * result + dividerConfig.hashCode()
                return result
            }

            override fun toString(): String {
                return "LeftTitleRightTitle(leftTitle=$leftTitle, rightTitle=$rightTitle, dividerConfig=$dividerConfig)"
            }
        }
    }
    // endregion

    override fun setup(setupConfig: SetupConfig) {
        val content: ContentConfig
        // A Title keeps the default icon of -1 and a null right title, so both the icon and the
        // right title view end up GONE.
        if (setupConfig is SetupConfig.Title) {
            content = ContentConfig(
                leftTitle = setupConfig.title
            )
        } else if (setupConfig is SetupConfig.LeftTitleRightTitle) {
            val left = setupConfig as SetupConfig.LeftTitleRightTitle
            content = ContentConfig(
                leftTitle = left.leftTitle,
                rightTitle = left.rightTitle
            )
        } else {
            // SetupConfig is sealed with three subclasses, so after the first two checks,
            // IconTitle is the only case left for this cast.
            val left = setupConfig as SetupConfig.IconTitle
            content = ContentConfig(
                left.icon,
                left.title
            )
        }

        // Passing false here means code-configured rows always get the listItemIconColor tint.
        val style = StyleConfig(
            false,
            dividerConfig = setupConfig.dividerConfig
        )

        setupContent(content)
        setupStyle(style)
    }

    // region XML init
    // Styleable indices: 0 divider, 1 icon, 2 keepOriginalIconColor, 3 title, 4 layout, 5 right title
    private fun setupComponent(typedArray: TypedArray) {
        // The integer is matched against ContentLayout values. A value that matches no entry, such
        // as 5, throws IllegalArgumentException.
        val layout = typedArray.getIntegerOrThrow(R.styleable.ListItemCompactNavigationComponent_listItemCompactNavigationLayout).let { value ->
            ContentLayout.values().firstOrNull { it.value == value }
                ?: throw IllegalArgumentException("Enum attribute with value $value could not be coerced to ${ContentLayout::class.simpleName}.")
        }
        // Content is applied before style, mirroring the order used in setup.
        val content = parseContent(layout, typedArray)
        setupContent(content)

        val styleConfig = parseStyleConfig(layout, typedArray)
        setupStyle(styleConfig)
    }

    private fun parseContent(contentLayout: ContentLayout, typedArray: TypedArray): ContentConfig {
        return when (contentLayout) {
            // A missing left title attribute becomes an empty string instead of null.
            ContentLayout.TITLE -> {
                ContentConfig(
                    leftTitle = typedArray.getString(R.styleable.ListItemCompactNavigationComponent_listItemCompactNavigationLeftTitle) ?: "",
                )
            }
            // A missing icon attribute yields -1, which the icon setter treats as "hide the icon".
            ContentLayout.ICON_TITLE -> {
                ContentConfig(
                    icon = typedArray.getResourceId(R.styleable.ListItemCompactNavigationComponent_listItemCompactNavigationIcon, -1),
                    leftTitle = typedArray.getString(R.styleable.ListItemCompactNavigationComponent_listItemCompactNavigationLeftTitle) ?: "",
                )
            }
            // The right title may be null here; the rightTitle setter then hides its view.
            ContentLayout.LEFT_TITLE_RIGHT_TITLE -> {
                ContentConfig(
                    leftTitle = typedArray.getString(R.styleable.ListItemCompactNavigationComponent_listItemCompactNavigationLeftTitle) ?: "",
                    rightTitle = typedArray.getString(R.styleable.ListItemCompactNavigationComponent_listItemCompactNavigationRightTitle)
                )
            }
            ContentLayout.ICON_LEFT_TITLE_RIGHT_TITLE -> ContentConfig(
                icon = typedArray.getResourceId(R.styleable.ListItemCompactNavigationComponent_listItemCompactNavigationIcon, -1),
                leftTitle = typedArray.getString(R.styleable.ListItemCompactNavigationComponent_listItemCompactNavigationLeftTitle) ?: "",
                rightTitle = typedArray.getString(R.styleable.ListItemCompactNavigationComponent_listItemCompactNavigationRightTitle)
            )
        }
    }

    /**
     * keepOriginalIconColor defaults to false, so the icon is tinted unless the attribute is set
     * to true. The divider style is parsed from the same TypedArray.
     */
    private fun parseStyleConfig(contentLayout: ContentLayout, typedArray: TypedArray): StyleConfig {
        return StyleConfig(
            keepOriginalIconColor = typedArray.getBoolean(R.styleable.ListItemCompactNavigationComponent_listItemCompactNavigationKeepOriginalIconColor, false),
            dividerConfig = MarginStyle.parseStyle(
                typedArray,
                0
            )
        )
    }
    // endregion

    // region Private attributes
    private var leftTitle: String
        get() = binding.leftTitle.text.toString()
        set(value) {
            value?.let {
                binding.leftTitle.setText(it)
            }
        }

    /**
     * -1 is the "no icon" value: the setter hides the ImageView. Any other value is loaded as a
     * drawable resource and shown. Reading this property gives -1 whatever is displayed.
     */
    private var icon: Int
        @Suppress("UNUSED")
        get() = -1
        set(value) {
            if (value != -1) {
                binding.icon.setImageResource(value)
                binding.icon.visibility = View.VISIBLE
            } else {
                binding.icon.visibility = View.GONE
            }
        }

    private var rightTitle: String?
        get() = binding.rightTitle.text.toString()
        set(value) {
            // Null, empty or whitespace text hides the view without changing its text. For
            // example, "  " makes it GONE while the old text remains.
            if (value.isNullOrBlank()) {
                binding.rightTitle.visibility = View.GONE
            } else {
                binding.rightTitle.visibility = View.VISIBLE
                binding.rightTitle.setText(value)
            }
        }
    // endregion

    // region Private methods
    private fun setupContent(contentConfig: ContentConfig) {
        // All three setters run on every call, so reusing the row with a new config clears an icon
        // or right title that the new config does not have.
        icon = contentConfig.icon
        leftTitle = contentConfig.leftTitle
        rightTitle = contentConfig.rightTitle
    }

    private fun setupStyle(styleConfig: StyleConfig) {
        // The divider margins come from the MarginStyle chosen by the config or by the XML
        // attributes.
        binding.divider.applyStyle(styleConfig.dividerConfig)
        binding.icon.setImageTintFromAttr(
            tintAttr = if (!styleConfig.keepOriginalIconColor) {
                R.attr.listItemIconColor
            } else {
                null
            }
        )
    }
    // endregion
}
