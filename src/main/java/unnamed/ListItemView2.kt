/*
 * Renders one configurable list row by inflating a shared row layout into this FrameLayout and
 * showing, hiding and styling its icon, badge, titles, subtitles, top and bottom badges and
 * divider. Setup runs on one of two paths. From XML, init reads a ListItem layout number, maps it
 * to an ItemLayout and builds a ContentConfig and a StyleConfig from the attributes. From code,
 * setup maps an ItemSetup subtype to the same ItemLayout, ContentConfig and StyleConfig. Both
 * paths end in setupContent followed by setupStyle, which write to the views through the private
 * properties and the binding.
 */
package unnamed

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.solvezo.empark.R
import com.solvezo.empark.common.components.StatusLabelComponent
import com.solvezo.empark.common.components.StatusLabelComponent.LabelConfig
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent.MarginStyle

/**
 * A simple List Item
 */
class ListItemView2(
    context: Context, attrs: AttributeSet? = null,
) :
    FrameLayout(context, attrs), ListItemContracts.Row.RowListItemComponent<ListItemView2.ItemSetup> {

    companion object {}

    /**
     * Each subtype is turned by setup into exactly one ItemLayout, and every subtype must supply a
     * dividerConfig because it has no default.
     */
    sealed class ItemSetup : ListItemContracts.Row.RowListItemSetupConfig {

        /**
         * List Item with:
         * - Icon
         * - Title
         */
        data class IconTitle(
            @DrawableRes
            val iconRes: Int,
            val title: String,
            val hasTopBadge: Boolean = false,
            val bottomBadgeConfig: LabelConfig? = null,
            val keepOriginalIconColor: Boolean = false,
            val dividerConfig: MarginStyle
        ) : ListItemView2.ItemSetup()

        /**
         * List Item with:
         * - Icon
         * - Label
         * - Title
         */
        data class IconLabelTitle internal constructor(
            @DrawableRes
            val iconRes: Int,
            val label: String,
            val title: String,
            val keepOriginalIconColor: Boolean = false,
            val dividerConfig: MarginStyle
        ) : ListItemView2.ItemSetup()

        /**
         * List Item with:
         * - Icon
         * - Title
         * - Description
         */
        data class IconTitleDescription(
            @DrawableRes
            val iconRes: Int,
            val title: String,
            val description: String,
            val hasTopBadge: Boolean = false,
            val bottomBadgeConfig: LabelConfig? = null,
            val keepOriginalIconColor: Boolean = false,
            val dividerConfig: MarginStyle
        ) : ListItemView2.ItemSetup()

        /**
         * List Item with:
         * - Large Badge
         * - Title
         */
        data class LargeBadgeTitle internal constructor(
            @DrawableRes
            val badgeRes: Int,
            @ColorInt
            val badgeBackgroundColor: Int,
            val title: String,
            val dividerConfig: MarginStyle
        ) : ListItemView2.ItemSetup()

        /**
         * List Item with:
         * - Large Badge
         * - Title
         * - Description
         */
        data class LargeBadgeTitleDescription internal constructor(
            @DrawableRes
            val badgeRes: Int,
            @ColorInt
            val badgeBackgroundColor: Int,
            val title: String,
            val description: String,
            val dividerConfig: MarginStyle
        ) : ListItemView2.ItemSetup()

        /**
         * List Item with:
         * - Title
         * - Description
         * - Right Title
         */
        data class LeftTitleDescriptionRightTitle internal constructor(
            val leftTitle: String,
            val description: String?,
            val rightTitle: String?,
            val dividerConfig: MarginStyle
        ) : ListItemView2.ItemSetup()

        /**
         * List Item with:
         * - Title
         * - Right Title
         * - Description
         */
        data class LeftTitleRightTitleDescription(
            val leftTitle: String,
            val rightTitle: String?,
            val description: String?,
            val dividerConfig: MarginStyle
        ) : ListItemView2.ItemSetup()
    }

    /**
     * Passing true attaches the inflated row to this FrameLayout, so every view the properties
     * below touch lives inside this view.
     */
    private val binding: ListItemRowBinding = ListItemRowBinding.inflate(
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
        this,
        true
    )

    /**
     * Only the setter matters, and -1 means no badge: any other value loads that drawable into
     * badgeImage and shows badgeContainer, while -1 hides the whole container.
     */
    private var badge: Int
        get() = -1
        set(@DrawableRes icon) {
            if (icon != -1) {
                binding.badgeImage.setImageResource(icon)
                binding.badgeContainer.isVisible = true
            } else {
                binding.badgeContainer.isVisible = false
            }
        }

    /**
     * Works like badge but shows or hides only the icon view itself, with -1 as the no-icon value.
     */
    private var icon: Int
        get() = -1
        set(@DrawableRes icon) {
            if (icon != -1) {
                binding.icon.setImageResource(icon)
                binding.icon.isVisible = true
            } else {
                binding.icon.isVisible = false
            }
        }

    /**
     * A blank value hides the subtitle instead of showing an empty line, so setupContent passes ""
     * for a missing subtitle. For example, " " hides it and "Paid" shows it.
     */
    private var leftSubtitle: String
        get() = binding.leftSubtitle.text.toString()
        set(value) {
            if (value == null || value.isBlank()) {
                binding.leftSubtitle.isVisible = false
            } else {
                binding.leftSubtitle.isVisible = true
                binding.leftSubtitle.text = value
            }
        }

    /**
     * The left title is always written and never hidden, even when the text is empty.
     */
    private var leftTitle: String
        get() = binding.leftTitle.text.toString()
        set(value) {
            binding.leftTitle.text = value
        }

    /**
     * Hidden when the value is blank and shown with the text otherwise, the same rule as
     * leftSubtitle.
     */
    private var rightSubtitle: String
        get() = binding.rightSubtitle.text.toString()
        set(value) {
            if (value == null || value.isBlank()) {
                binding.rightSubtitle.isVisible = false
            } else {
                binding.rightSubtitle.text = value
                binding.rightSubtitle.isVisible = true
            }
        }

    /**
     * Hidden when the value is blank, so a layout without a right title passes "" and the view
     * collapses.
     */
    private var rightTitle: String
        get() = binding.rightTitle.text.toString()
        set(value) {
            if (value == null || value.isBlank()) {
                binding.rightTitle.isVisible = false
            } else {
                binding.rightTitle.isVisible = true
                binding.rightTitle.text = value
            }
        }

    /**
     * Runs only when the view comes from XML. A view built in code stays unconfigured until setup
     * is called.
     */
    init {
        if (attrs != null) {
            val styledAttributes = context.theme.obtainStyledAttributes(attrs, R.styleable.ListItem, 0, 0)
            try {
                setupComponent(styledAttributes)
            } finally {
                // Sits in finally, so the TypedArray is recycled even when setupComponent throws
                // on a bad layout value.
                styledAttributes.recycle()
            }
        }
    }

    /**
     * Content is built and applied first, then the style. Both come from the same layout and the
     * same TypedArray.
     */
    private fun setupComponent(typedArray: TypedArray) {
        // The layout attribute is read with the OrThrow variant, so every XML use of this view has
        // to set it.
        val layoutValue = typedArray.getIntegerOrThrow(R.styleable.ListItem_layout1)
        // Matches the number against each ItemLayout value. For example, 3 gives
        // ICON_TITLE_DESCRIPTION, while 9 matches nothing and throws an IllegalArgumentException
        // that names ItemLayout.
        val layout =
            ItemLayout.values().firstOrNull { it.value == layoutValue } ?: throw IllegalArgumentException(
                "Enum attribute with value $layoutValue could not be coerced to ${ItemLayout::class.simpleName}."
            )
        val itemContent = createContentConfig(layout, typedArray)
        setupContent(itemContent)

        val style = createStyleConfigFromAttributes(layout, typedArray)
        setupStyle(style)
    }


    /**
     * The numbers 1 to 7 are the values the XML layout attribute must carry, so renumbering an
     * entry changes which layout existing XML selects.
     */
    enum class ItemLayout(override val value: Int) : HasIntValue {
        ICON_TITLE(1),
        ICON_LABEL_TITLE(2),
        ICON_TITLE_DESCRIPTION(3),
        LARGE_BADGE_TITLE(4),
        LARGE_BADGE_TITLE_DESCRIPTION(5),
        LEFT_TITLE_DESCRIPTION_RIGHT_TITLE(6),
        LEFT_TITLE_RIGHT_TITLE_DESCRIPTION(7)
    }

    /**
     * Holds what the row shows, independent of where it came from. For iconRes and badgeRes, -1
     * means that image is absent, and null strings become "" in setupContent so that they hide
     * their views.
     */
    private class ContentConfig(
        @DrawableRes
        val iconRes: Int = -1,
        @DrawableRes
        val badgeRes: Int = -1,
        val leftTitle: String,
        val leftSubtitle: String? = null,
        val hasTopBadge: Boolean? = false,
        val bottomBadgeConfig: LabelConfig? = null,
        val rightTitle: String? = null,
        val rightSubtitle: String? = null
    )

    /**
     * Holds how the row looks. For every Int field except leftTitleMaxLines, -1 means setupStyle
     * leaves that view's text appearance, color or badge tint untouched. The left title has no
     * default style or color, so it is always restyled.
     */
    private class StyleConfig(
        @ColorInt
        val badgeBackgroundColor: Int = -1,
        @StyleRes
        val leftTitleStyleRes: Int,
        @AttrRes
        val leftTitleTextColor: Int,
        @StyleRes
        val leftSubtitleStyleRes: Int = -1,
        @AttrRes
        val leftSubtitleTextColor: Int = -1,
        @StyleRes
        val rightTitleStyleRes: Int = -1,
        @AttrRes
        val rightTitleTextColor: Int = -1,
        @StyleRes
        val rightSubtitleStyleRes: Int = -1,
        @AttrRes
        val rightSubtitleTextColor: Int = -1,
        val leftTitleMaxLines: Int = 1,
        val keepOriginalIconColor: Boolean = false,
        val dividerConfig: MarginStyle
    )

    /**
     * Reads only the attributes the chosen layout uses. For example, LARGE_BADGE_TITLE ignores
     * itemIcon even when it is set, so iconRes stays -1 and the icon is hidden. A missing
     * leftTitle becomes "" through orEmpty, and other missing strings stay null.
     */
    private fun createContentConfig(
        layout: ItemLayout,
        typedArray: TypedArray
    ) = when (layout) {
        /**
         * An itemIcon attribute that is not set yields -1, which the icon property treats as no
         * icon.
         */
        ItemLayout.ICON_TITLE -> ContentConfig(
            iconRes = typedArray.getResourceId(R.styleable.ListItem_itemIcon, -1),
            leftTitle = typedArray.getString(R.styleable.ListItem_leftTitle).orEmpty(),
            hasTopBadge = typedArray.getBoolean(R.styleable.ListItem_iconHasTopBadge, false),
            bottomBadgeConfig = StatusLabelComponent.fromTypedArray(
                typedArray,
                2,
                3
            )
        )

        /**
         * leftSubtitle is read here but the top and bottom badges are not, so this layout always
         * hides both.
         */
        ItemLayout.ICON_LABEL_TITLE -> ContentConfig(
            iconRes = typedArray.getResourceId(R.styleable.ListItem_itemIcon, -1),
            leftTitle = typedArray.getString(R.styleable.ListItem_leftTitle).orEmpty(),
            leftSubtitle = typedArray.getString(R.styleable.ListItem_leftSubtitle)
        )

        ItemLayout.ICON_TITLE_DESCRIPTION -> ContentConfig(
            iconRes = typedArray.getResourceId(R.styleable.ListItem_itemIcon, -1),
            leftTitle = typedArray.getString(R.styleable.ListItem_leftTitle).orEmpty(),
            leftSubtitle = typedArray.getString(R.styleable.ListItem_leftSubtitle),
            hasTopBadge = typedArray.getBoolean(R.styleable.ListItem_iconHasTopBadge, false),
            bottomBadgeConfig = StatusLabelComponent.fromTypedArray(
                typedArray,
                2,
                3
            )
        )

        /**
         * The badge layouts set badgeRes and leave iconRes at -1. setupContent therefore shows the
         * badge container and hides the icon.
         */
        ItemLayout.LARGE_BADGE_TITLE -> ContentConfig(
            badgeRes = typedArray.getResourceId(R.styleable.ListItem_badge, -1),
            leftTitle = typedArray.getString(R.styleable.ListItem_leftTitle).orEmpty(),
        )

        ItemLayout.LARGE_BADGE_TITLE_DESCRIPTION -> ContentConfig(
            badgeRes = typedArray.getResourceId(R.styleable.ListItem_badge, -1),
            leftTitle = typedArray.getString(R.styleable.ListItem_leftTitle).orEmpty(),
            leftSubtitle = typedArray.getString(R.styleable.ListItem_leftSubtitle),
        )

        /**
         * The two left-title layouts read the same strings but send the second one to different
         * views: here leftSubtitle and rightTitle are read, and in the next branch rightTitle and
         * rightSubtitle.
         */
        ItemLayout.LEFT_TITLE_DESCRIPTION_RIGHT_TITLE -> ContentConfig(
            leftTitle = typedArray.getString(R.styleable.ListItem_leftTitle).orEmpty(),
            leftSubtitle = typedArray.getString(R.styleable.ListItem_leftSubtitle),
            rightTitle = typedArray.getString(R.styleable.ListItem_rightTitle)
        )

        ItemLayout.LEFT_TITLE_RIGHT_TITLE_DESCRIPTION -> ContentConfig(
            leftTitle = typedArray.getString(R.styleable.ListItem_leftTitle).orEmpty(),
            rightTitle = typedArray.getString(R.styleable.ListItem_rightTitle),
            rightSubtitle = typedArray.getString(R.styleable.ListItem_rightSubtitle),
        )
    }

    /**
     * Picks a fixed text style and theme color attribute for each text view by layout, and passes
     * on only the caller's badge color, icon color flag and divider. Branches that do not forward
     * keepOriginalIconColor fall back to StyleConfig's false, so the icon tint attribute is
     * applied to the icon view even though it is hidden there.
     */
    private fun createStyleConfig(
        layout: ItemLayout,
        @ColorInt badgeBackgroundColor: Int = -1,
        keepOriginalIconColor: Boolean = true,
        dividerConfig: MarginStyle,
        hasRightTitleAndLeftDescription: Boolean = false
    ) = when (layout) {

        ItemLayout.ICON_TITLE -> StyleConfig(
            leftTitleStyleRes = R.style.DesignSystem_Typography_TitleXS,
            leftTitleTextColor = R.attr.primaryTextColor,
            leftTitleMaxLines = 2,
            keepOriginalIconColor = keepOriginalIconColor,
            dividerConfig = dividerConfig
        )

        ItemLayout.ICON_LABEL_TITLE -> StyleConfig(
            leftTitleStyleRes = R.style.DesignSystem_Typography_BodyS,
            leftTitleTextColor = R.attr.primaryTextColor,
            leftSubtitleStyleRes = R.style.DesignSystem_Typography_TitleXS,
            leftSubtitleTextColor = R.attr.primaryTextColor,
            keepOriginalIconColor = keepOriginalIconColor,
            dividerConfig = dividerConfig
        )

        ItemLayout.ICON_TITLE_DESCRIPTION -> StyleConfig(
            leftTitleStyleRes = R.style.DesignSystem_Typography_TitleXS,
            leftTitleTextColor = R.attr.primaryTextColor,
            leftSubtitleStyleRes = R.style.DesignSystem_Typography_BodyS,
            leftSubtitleTextColor = R.attr.tertiaryTextColor,
            keepOriginalIconColor = keepOriginalIconColor,
            dividerConfig = dividerConfig
        )

        // The badge layouts are the only ones that forward badgeBackgroundColor, so only they can
        // tint badgeContainer.
        ItemLayout.LARGE_BADGE_TITLE -> StyleConfig(
            badgeBackgroundColor = badgeBackgroundColor,
            leftTitleStyleRes = R.style.DesignSystem_Typography_TitleXS,
            leftTitleTextColor = R.attr.primaryTextColor,
            leftTitleMaxLines = 2,
            dividerConfig = dividerConfig,
        )

        ItemLayout.LARGE_BADGE_TITLE_DESCRIPTION -> StyleConfig(
            badgeBackgroundColor = badgeBackgroundColor,
            leftTitleStyleRes = R.style.DesignSystem_Typography_TitleXS,
            leftTitleTextColor = R.attr.primaryTextColor,
            leftSubtitleStyleRes = R.style.DesignSystem_Typography_BodyS,
            leftSubtitleTextColor = R.attr.tertiaryTextColor,
            dividerConfig = dividerConfig,
        )

        // The left title gets 1 line when a description sits under it and 2 lines otherwise. For
        // example, description "Paid" gives 1 line, while null or "  " gives 2.
        ItemLayout.LEFT_TITLE_DESCRIPTION_RIGHT_TITLE -> {
            StyleConfig(
                leftTitleStyleRes = R.style.DesignSystem_Typography_TitleXS,
                leftTitleTextColor = R.attr.primaryTextColor,
                leftSubtitleStyleRes = R.style.DesignSystem_Typography_BodyS,
                leftSubtitleTextColor = R.attr.tertiaryTextColor,
                rightTitleStyleRes = R.style.DesignSystem_Typography_TitleS,
                rightTitleTextColor = R.attr.primaryTextColor,
                leftTitleMaxLines = if (hasRightTitleAndLeftDescription) 1 else 2,
                dividerConfig = dividerConfig,
            )
        }

        // Styles all four text views, with a fixed 2-line left title, because the description goes
        // to the right subtitle in this layout.
        ItemLayout.LEFT_TITLE_RIGHT_TITLE_DESCRIPTION -> {
            StyleConfig(
                leftTitleStyleRes = R.style.DesignSystem_Typography_TitleXS,
                leftTitleTextColor = R.attr.primaryTextColor,
                leftSubtitleStyleRes = R.style.DesignSystem_Typography_BodyS,
                leftSubtitleTextColor = R.attr.tertiaryTextColor,
                rightTitleStyleRes = R.style.DesignSystem_Typography_TitleS,
                rightTitleTextColor = R.attr.primaryTextColor,
                rightSubtitleStyleRes = R.style.DesignSystem_Typography_BodyS,
                rightSubtitleTextColor = R.attr.tertiaryTextColor,
                leftTitleMaxLines = 2,
                dividerConfig = dividerConfig,
            )
        }
    }

    /**
     * Gives the XML path the same styles as setup. keepOriginalIconColor here defaults to false
     * when the attribute is absent, so XML icons get tinted unless the attribute is set. The
     * line-count flag is true only for LEFT_TITLE_DESCRIPTION_RIGHT_TITLE with a non-blank
     * leftSubtitle, which matches the check in setup.
     */
    private fun createStyleConfigFromAttributes(layout: ItemLayout, typedArray: TypedArray) =
        createStyleConfig(
            layout = layout,
            badgeBackgroundColor = typedArray.getColor(R.styleable.ListItem_badgeBackgroundColor, -1),
            keepOriginalIconColor = typedArray.getBoolean(R.styleable.ListItem_keepOriginalIconColor, false),
            dividerConfig = MarginStyle.parseStyle(
                typedArray,
                R.styleable.ListItem_dividerMarginType
            ),
            hasRightTitleAndLeftDescription = layout == ItemLayout.LEFT_TITLE_DESCRIPTION_RIGHT_TITLE &&
                !typedArray.getString(R.styleable.ListItem_leftSubtitle).isNullOrBlank()
        )

    /**
     * Sets the icon and the badge first, because the margin change below depends on both of them
     * being absent.
     */
    private fun setupContent(itemContent: ContentConfig) {
        icon = itemContent.iconRes
        badge = itemContent.badgeRes

        // With neither an icon nor a badge, the text container's margins become 0 at top and
        // bottom, spacing_M on the left and spacing_S on the right. The layout params are assigned
        // back so the new margins take effect.
        if (itemContent.iconRes == -1 && itemContent.badgeRes == -1) {
            val layoutParams = binding.textContainer.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = 0
            layoutParams.leftMargin = context.resources.getDimension(R.dimen.spacing_M).toInt()
            layoutParams.rightMargin = context.resources.getDimension(R.dimen.spacing_S).toInt()
            layoutParams.bottomMargin = 0
            binding.textContainer.layoutParams = layoutParams
        }

        leftTitle = itemContent.leftTitle
        // Null strings become "" so the setters hide those views rather than show empty text.
        leftSubtitle = itemContent.leftSubtitle ?: ""
        rightTitle = itemContent.rightTitle ?: ""
        rightSubtitle = itemContent.rightSubtitle ?: ""

        // hasTopBadge is nullable, so comparing with true treats null the same as false and hides
        // the top badge.
        if (itemContent.hasTopBadge == true) {
            binding.topBadge.root.isVisible = true
        } else {
            binding.topBadge.root.isVisible = false
        }

        // The bottom badge is shown and configured only when a LabelConfig is present, and hidden
        // otherwise.
        if (itemContent.bottomBadgeConfig != null) {
            binding.bottomBadge.isVisible = true
            binding.bottomBadge.setup(itemContent.bottomBadgeConfig)
        } else {
            binding.bottomBadge.isVisible = false
        }
    }

    /**
     * Always applies the left title style, color, max lines, divider and icon tint. Each optional
     * style or color is skipped when it is -1, so layouts that leave them out keep whatever the
     * view already had.
     */
    private fun setupStyle(style: StyleConfig) {
        binding.leftTitle.setTextAppearance(style.leftTitleStyleRes)
        // leftTitleTextColor holds a theme attribute id, not a color, so it is resolved through
        // ThemeColorResolver against this view's context before use.
        binding.leftTitle.setTextColor((ThemeColorResolver.resolveColorAttribute(context, style.leftTitleTextColor)))

        // The badge color is a real ColorInt and is used as a tint on the container's background
        // drawable, not resolved as an attribute.
        if (style.badgeBackgroundColor != -1) {
            binding.badgeContainer.background.setTint(style.badgeBackgroundColor)
        }
        if (style.leftSubtitleStyleRes != -1) {
            binding.leftSubtitle.setTextAppearance(style.leftSubtitleStyleRes)
        }
        if (style.leftSubtitleTextColor != -1) {
            binding.leftSubtitle.setTextColor((ThemeColorResolver.resolveColorAttribute(context, style.leftSubtitleTextColor)))
        }
        if (style.rightTitleStyleRes != -1) {
            binding.rightTitle.setTextAppearance(style.rightTitleStyleRes)
        }
        if (style.rightTitleTextColor != -1) {
            binding.rightTitle.setTextColor((ThemeColorResolver.resolveColorAttribute(context, style.rightTitleTextColor)))
        }
        if (style.rightSubtitleStyleRes != -1) {
            binding.rightSubtitle.setTextAppearance(style.rightSubtitleStyleRes)
        }
        if (style.rightSubtitleTextColor != -1) {
            binding.rightSubtitle.setTextColor((ThemeColorResolver.resolveColorAttribute(context, style.rightSubtitleTextColor)))
        }

        // Max lines is always set, so a view that is set up again takes the new layout's limit.
        binding.leftTitle.maxLines = style.leftTitleMaxLines

        binding.divider.applyStyle(style.dividerConfig)

        // Passes null when the icon should keep its drawable's own colors, and the
        // listItemIconColor attribute otherwise.
        binding.icon.setImageTintFromAttr(if (style.keepOriginalIconColor) null else R.attr.listItemIconColor)
    }

    /**
     * Builds the same ContentConfig and StyleConfig that the XML path builds, but from a typed
     * ItemSetup. Each val is assigned exactly once in every branch of the exhaustive when.
     */
    override fun setup(setupConfig: ItemSetup) {
        val itemLayout: ItemLayout
        val itemContent: ContentConfig
        val style: StyleConfig

        when (setupConfig) {
            is ItemSetup.IconTitle -> {
                itemLayout = ItemLayout.ICON_TITLE
                itemContent = ContentConfig(
                    iconRes = setupConfig.iconRes,
                    leftTitle = setupConfig.title,
                    hasTopBadge = setupConfig.hasTopBadge,
                    bottomBadgeConfig = setupConfig.bottomBadgeConfig,
                )
                style = createStyleConfig(
                    layout = itemLayout,
                    keepOriginalIconColor = setupConfig.keepOriginalIconColor,
                    dividerConfig = setupConfig.dividerConfig,
                )
            }

            is ItemSetup.IconTitleDescription -> {
                itemLayout = ItemLayout.ICON_TITLE_DESCRIPTION
                itemContent = ContentConfig(
                    iconRes = setupConfig.iconRes,
                    leftTitle = setupConfig.title,
                    leftSubtitle = setupConfig.description,
                    hasTopBadge = setupConfig.hasTopBadge,
                    bottomBadgeConfig = setupConfig.bottomBadgeConfig,
                )
                style = createStyleConfig(
                    layout = itemLayout,
                    keepOriginalIconColor = setupConfig.keepOriginalIconColor,
                    dividerConfig = setupConfig.dividerConfig,
                )
            }

            is ItemSetup.IconLabelTitle -> {
                itemLayout = ItemLayout.ICON_LABEL_TITLE
                // The label goes to the left title and the title to the left subtitle, so the
                // ICON_LABEL_TITLE style gives the label BodyS text and the title TitleXS text.
                itemContent = ContentConfig(
                    iconRes = setupConfig.iconRes,
                    leftTitle = setupConfig.label,
                    leftSubtitle = setupConfig.title
                )
                style = createStyleConfig(
                    layout = itemLayout,
                    keepOriginalIconColor = setupConfig.keepOriginalIconColor,
                    dividerConfig = setupConfig.dividerConfig,
                )
            }

            is ItemSetup.LargeBadgeTitle -> {
                itemLayout = ItemLayout.LARGE_BADGE_TITLE
                itemContent = ContentConfig(
                    badgeRes = setupConfig.badgeRes,
                    leftTitle = setupConfig.title,
                )

                // Badge setups forward the badge color but not keepOriginalIconColor. The icon is
                // hidden in these layouts in any case.
                style = createStyleConfig(
                    layout = itemLayout,
                    badgeBackgroundColor = setupConfig.badgeBackgroundColor,
                    dividerConfig = setupConfig.dividerConfig,
                )
            }

            is ItemSetup.LargeBadgeTitleDescription -> {
                itemLayout = ItemLayout.LARGE_BADGE_TITLE_DESCRIPTION
                itemContent = ContentConfig(
                    badgeRes = setupConfig.badgeRes,
                    leftTitle = setupConfig.title,
                    leftSubtitle = setupConfig.description,
                )
                style = createStyleConfig(
                    layout = itemLayout,
                    badgeBackgroundColor = setupConfig.badgeBackgroundColor,
                    dividerConfig = setupConfig.dividerConfig,
                )
            }

            is ItemSetup.LeftTitleDescriptionRightTitle -> {
                itemLayout = ItemLayout.LEFT_TITLE_DESCRIPTION_RIGHT_TITLE
                itemContent = ContentConfig(
                    leftTitle = setupConfig.leftTitle,
                    leftSubtitle = setupConfig.description,
                    rightTitle = setupConfig.rightTitle
                )
                // This uses the same non-blank test as the XML path, so a null or blank
                // description keeps the left title at 2 lines.
                val hasRightTitleAndLeftDescription = !setupConfig.description.isNullOrBlank()
                style = createStyleConfig(
                    layout = itemLayout,
                    dividerConfig = setupConfig.dividerConfig,
                    hasRightTitleAndLeftDescription = hasRightTitleAndLeftDescription
                )
            }

            is ItemSetup.LeftTitleRightTitleDescription -> {
                itemLayout = ItemLayout.LEFT_TITLE_RIGHT_TITLE_DESCRIPTION
                // Here the description becomes the right subtitle, not the left one, matching the
                // LEFT_TITLE_RIGHT_TITLE_DESCRIPTION styles.
                itemContent = ContentConfig(
                    leftTitle = setupConfig.leftTitle,
                    rightTitle = setupConfig.rightTitle,
                    rightSubtitle = setupConfig.description
                )
                style = createStyleConfig(
                    layout = itemLayout,
                    dividerConfig = setupConfig.dividerConfig,
                )
            }
        }

        // Content is applied before style, the same order setupComponent uses.
        setupContent(itemContent)
        setupStyle(style)
    }
}
