/*
 * A FrameLayout list row that inflates its own binding and shows an optional icon, left and right
 * titles and descriptions, two badges, a checkbox and a divider. It is filled either from XML,
 * where init maps an integer style attribute to a ListItemStyle and builds a ContentConfig and a
 * StyleConfig from the TypedArray, or from code, where setup turns an ItemModel into the same two
 * configs. Both paths run setupContent and then setupStyle. These write through private properties
 * without backing fields, so the views themselves hold all state.
 */
package unnamed

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.core.content.res.use
import com.solvezo.empark.R
import com.solvezo.empark.common.components.StatusLabelComponent
import com.solvezo.empark.common.components.StatusLabelComponent.LabelConfig
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent.MarginStyle
import unnamed.ListItemView4.ListItemStyle.ICON_TITLE
import unnamed.ListItemView4.ListItemStyle.ICON_TITLE_DESCRIPTION
import unnamed.ListItemView4.ListItemStyle.LEFT_TITLE_RIGHT_TITLE_DESCRIPTION
import unnamed.ListItemView4.ListItemStyle.TITLE

class ListItemView4(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * Each value is the integer the XML style attribute carries; setupComponent matches on this
     * value, not on the ordinal, so changing a number changes which XML value selects the style.
     */
    enum class ListItemStyle(override val value: Int) : HasIntValue {
        TITLE(1),
        ICON_TITLE(2),
        ICON_TITLE_DESCRIPTION(3),
        LEFT_TITLE_RIGHT_TITLE_DESCRIPTION(4)
    }

    private class StyleConfig(
        val leftTitleMaxLines: Int = 1,
        val keepOriginalIconColor: Boolean = false,
        val dividerConfig: MarginStyle,
    )

    /**
     * An iconRes of -1, null texts and a null badge config each leave their view hidden, so a
     * field left at its default hides its part of the row.
     */
    private class ContentConfig(
        @DrawableRes
        val iconRes: Int = -1,
        val leftTitle: String,
        val rightTitle: String? = null,
        val leftDescription: String? = null,
        val rightDescription: String? = null,
        val hasTopBadge: Boolean? = false,
        val bottomBadgeConfig: LabelConfig? = null,
        val isChecked: Boolean = false,
    )

    /**
     * Every field is written on each call, so nothing from an earlier setup survives; for example
     * ContentConfig(leftTitle = "A") hides the icon, right title, both descriptions and both
     * badges, and unchecks the box.
     */
    private fun setupContent(contentConfig: ContentConfig) = with(contentConfig) {
        icon = iconRes
        this@ListItemView4.leftTitle = this@with.leftTitle
        this@ListItemView4.rightTitle = this@with.rightTitle
        this@ListItemView4.leftDescription = this@with.leftDescription
        this@ListItemView4.rightDescription = this@with.rightDescription
        this@ListItemView4.isChecked = this@with.isChecked

        /**
         * hasTopBadge is nullable, so comparing with true treats null like false.
         */
        if (hasTopBadge == true) {
            binding.topBadge.root.visible()
        } else {
            binding.topBadge.root.gone()
        }

        if (bottomBadgeConfig != null) {
            binding.bottomBadge.visible()
            binding.bottomBadge.setup(bottomBadgeConfig)
        } else {
            binding.bottomBadge.gone()
        }
    }

    private fun setupStyle(styleConfig: StyleConfig) {
        binding.divider.applyStyle(styleConfig.dividerConfig)
        binding.leftTitle.maxLines = styleConfig.leftTitleMaxLines
        // With keepOriginalIconColor set, null is passed instead of the theme's listItemIconColor
        // attribute.
        binding.icon.setImageTintFromAttr(
            tintAttr = if (styleConfig.keepOriginalIconColor) null else R.attr.listItemIconColor
        )
    }

    /**
     * Must stay above the init block: Kotlin runs property initializers and init blocks in textual
     * order, and setupComponent in init reads binding. With attachToRoot true, the layout becomes
     * this FrameLayout's child.
     */
    private val binding: ListItemView4Binding =
        ListItemView4Binding.inflate(
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
            this,
            true
        )

    /**
     * Indexes are positions in R.styleable.ListItemView4. Missing strings become "", which
     * the setters treat as blank and hide. Index 2 feeds the left description in one style and the
     * right description in another.
     */
    private fun TypedArray.buildContentConfig(style: ListItemStyle): ContentConfig {
        // Only the title and checked state are read for every style; attributes a style does not
        // use are ignored.
        return when (style) {
            TITLE -> ContentConfig(
                leftTitle = getString(R.styleable.ListItemView4_listItem4Attr08Title).orEmpty(),
                isChecked = getBoolean(R.styleable.ListItemView4_listItem4Attr06Checked, false)
            )

            ICON_TITLE -> ContentConfig(
                iconRes = getResourceId(R.styleable.ListItemView4_listItem4Attr05Icon, -1),
                leftTitle = getString(R.styleable.ListItemView4_listItem4Attr08Title).orEmpty(),
                hasTopBadge = getBoolean(R.styleable.ListItemView4_listItem4Attr03HasTopBadge, false),
                isChecked = getBoolean(R.styleable.ListItemView4_listItem4Attr06Checked, false)
            )

            // Only this style reads a bottom badge, built by StatusLabelComponent from positions 0
            // and 1 of the styleable array; a null result hides the badge.
            ICON_TITLE_DESCRIPTION -> ContentConfig(
                iconRes = getResourceId(R.styleable.ListItemView4_listItem4Attr05Icon, -1),
                leftTitle = getString(R.styleable.ListItemView4_listItem4Attr08Title).orEmpty(),
                leftDescription = getString(R.styleable.ListItemView4_listItem4Attr02Description).orEmpty(),
                hasTopBadge = getBoolean(R.styleable.ListItemView4_listItem4Attr03HasTopBadge, false),
                bottomBadgeConfig = StatusLabelComponent.fromTypedArray(this, 0, 1),
                isChecked = getBoolean(R.styleable.ListItemView4_listItem4Attr06Checked, false)
            )

            // No icon is read, so iconRes keeps -1 and the icon view is hidden.
            LEFT_TITLE_RIGHT_TITLE_DESCRIPTION -> ContentConfig(
                leftTitle = getString(R.styleable.ListItemView4_listItem4Attr08Title).orEmpty(),
                rightTitle = getString(R.styleable.ListItemView4_listItem4Attr10RightTitle).orEmpty(),
                rightDescription = getString(R.styleable.ListItemView4_listItem4Attr02Description).orEmpty(),
                isChecked = getBoolean(R.styleable.ListItemView4_listItem4Attr06Checked, false)
            )
        }
    }

    /**
     * Position 4 of the styleable array is handed to MarginStyle.parseStyle for the divider
     * margins.
     */
    private fun TypedArray.readDividerConfig() = MarginStyle.parseStyle(
        typedArray = this,
        styleableRes = 4,
    )

    /**
     * Example: ICON_TITLE_DESCRIPTION falls to the else branch and gets a one-line left title,
     * while the other three styles get two lines. Position 7 is read as the
     * keep-original-icon-color flag for every style.
     */
    private fun TypedArray.buildStyleConfig(style: ListItemStyle): StyleConfig {
        return StyleConfig(
            leftTitleMaxLines = when (style) {
                TITLE, ICON_TITLE, LEFT_TITLE_RIGHT_TITLE_DESCRIPTION -> 2
                else -> 1
            },
            keepOriginalIconColor = getBoolean(
                7,
                false
            ),
            dividerConfig = readDividerConfig()
        )
    }

    init {
        // Without attrs, as when built from code, nothing is bound until setup is called. use
        // recycles the TypedArray after the block, even if setupComponent throws.
        if (attrs != null) {
            context.theme.obtainStyledAttributes(attrs, R.styleable.ListItemView4, 0, 0)
                .use { typedArray ->
                    typedArray.setupComponent()
                }
        }
    }

    private fun TypedArray.setupComponent() {
        // The style attribute holds the int value of a ListItemStyle
        val styleValue = getIntegerOrThrow(R.styleable.ListItemView4_listItem4Attr09Style)
        // Example: 3 matches ICON_TITLE_DESCRIPTION; 5 matches nothing and throws, which fails
        // inflation.
        val style = ListItemStyle.values().firstOrNull { it.value == styleValue }
            ?: throw IllegalArgumentException(
                "Enum attribute with value $styleValue could not be coerced to ${ListItemStyle::class.simpleName}."
            )
        setupContent(buildContentConfig(style))
        setupStyle(buildStyleConfig(style))
    }

    /**
     * Each call replaces the whole row: moving from an IconTitle to a Title model hides the icon
     * and top badge, because the Title mapping leaves iconRes at -1 and hasTopBadge at false.
     */
    fun setup(setupConfig: ItemModel) {
        setupContent(setupConfig.toContentConfig())
        setupStyle(setupConfig.toStyleConfig())
    }

    override fun performClick(): Boolean {
        // A click always sets the box to checked, never to unchecked; only setState(false) or
        // setup clears it.
        setState(true)

        return super.performClick()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.container.alpha = if (enabled) 1.0f else 0.3f
    }

    fun setState(isChecked: Boolean) {
        this.isChecked = isChecked
    }

    /**
     * The checkbox view is the only store of this value.
     */
    private var isChecked: Boolean
        get() = binding.checkbox.isChecked
        set(value) {
            binding.checkbox.isChecked = value
        }
    private var icon: Int
        get() = -1
        set(value) {
            // -1 means no icon and hides the view; any other value is loaded as a drawable
            // resource and shown.
            if (value != -1) {
                binding.icon.apply {
                    setImageResource(value)
                    visible()
                }
            } else binding.icon.gone()
        }
    private var leftTitle: String
        get() = binding.leftTitle.text.toString()
        set(value) {
            binding.leftTitle.text = value
        }
    private var leftDescription: String?
        get() = binding.leftDescription.text.toString()
        set(value) {
            // Null or blank hides the view and leaves its old text in place; rightTitle and
            // rightDescription follow the same rule.
            if (value.isNullOrBlank()) {
                binding.leftDescription.gone()
            } else {
                binding.leftDescription.text = value
                binding.leftDescription.visible()
            }
        }
    private var rightTitle: String?
        get() = binding.rightTitle.text.toString()
        set(value) {
            if (value.isNullOrBlank()) {
                binding.rightTitle.gone()
            } else {
                binding.rightTitle.text = value
                binding.rightTitle.visible()
            }
        }
    private var rightDescription: String?
        get() = binding.rightDescription.text.toString()
        set(value) {
            if (value.isNullOrBlank()) {
                binding.rightDescription.gone()
            } else {
                binding.rightDescription.text = value
                binding.rightDescription.visible()
            }
        }

    /**
     * Input for setup; each subtype matches one ListItemStyle and carries only the fields that
     * style shows, plus its divider config.
     */
    sealed class ItemModel {
        data class Title(
            val title: String,
            val isChecked: Boolean,
            val dividerConfig: MarginStyle,
        ) : ItemModel()

        data class IconTitle(
            @DrawableRes
            val iconRes: Int,
            val title: String,
            val hasTopBadge: Boolean,
            val isChecked: Boolean,
            val keepOriginalIconColor: Boolean,
            val dividerConfig: MarginStyle,
        ) : ItemModel()

        data class IconTitleDescription(
            @DrawableRes
            val iconRes: Int,
            val title: String,
            val description: String? = null,
            val hasTopBadge: Boolean = false,
            val bottomBadgeConfig: LabelConfig? = null,
            val isChecked: Boolean = false,
            val keepOriginalIconColor: Boolean = false,
            val dividerConfig: MarginStyle,
        ) : ItemModel()

        data class LeftTitleRightTitleDescription(
            val leftTitle: String,
            val rightTitle: String,
            val description: String,
            val isChecked: Boolean,
            val dividerConfig: MarginStyle,
        ) : ItemModel()
    }

    /**
     * Mirrors buildContentConfig: a LeftTitleRightTitleDescription description goes to the right
     * description, and an IconTitleDescription one goes to the left.
     */
    private fun ListItemView4.ItemModel.toContentConfig(): ListItemView4.ContentConfig =
        when (this) {
            is ListItemView4.ItemModel.IconTitle -> ListItemView4.ContentConfig(
                iconRes = iconRes,
                leftTitle = title,
                hasTopBadge = hasTopBadge,
                isChecked = isChecked
            )

            is ListItemView4.ItemModel.IconTitleDescription -> ListItemView4.ContentConfig(
                iconRes = iconRes,
                leftTitle = title,
                leftDescription = description,
                hasTopBadge = hasTopBadge,
                bottomBadgeConfig = bottomBadgeConfig,
                isChecked = isChecked
            )

            is ListItemView4.ItemModel.LeftTitleRightTitleDescription -> ListItemView4.ContentConfig(
                leftTitle = leftTitle,
                rightTitle = rightTitle,
                rightDescription = description,
                isChecked = isChecked
            )

            is ListItemView4.ItemModel.Title -> ListItemView4.ContentConfig(
                leftTitle = title,
                isChecked = isChecked
            )
        }

    /**
     * Line limits match buildStyleConfig, with only IconTitleDescription at one line. Title and
     * LeftTitleRightTitleDescription leave keepOriginalIconColor false, so the tint attribute is
     * still applied.
     */
    private fun ListItemView4.ItemModel.toStyleConfig(): ListItemView4.StyleConfig =
        when (this) {
            is ListItemView4.ItemModel.IconTitle -> ListItemView4.StyleConfig(
                leftTitleMaxLines = 2,
                keepOriginalIconColor = keepOriginalIconColor,
                dividerConfig = dividerConfig
            )

            is ListItemView4.ItemModel.IconTitleDescription -> ListItemView4.StyleConfig(
                leftTitleMaxLines = 1,
                keepOriginalIconColor = keepOriginalIconColor,
                dividerConfig = dividerConfig
            )

            is ListItemView4.ItemModel.LeftTitleRightTitleDescription -> ListItemView4.StyleConfig(
                leftTitleMaxLines = 2,
                dividerConfig = dividerConfig
            )

            is ListItemView4.ItemModel.Title -> ListItemView4.StyleConfig(
                leftTitleMaxLines = 2,
                dividerConfig = dividerConfig
            )
        }
}
