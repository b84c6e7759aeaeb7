package com.solvezo.empark.presentation.design_system.list

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import com.solvezo.empark.R
import com.solvezo.empark.common.components.StatusLabelComponent
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent.MarginStyle
import unnamed.ComponentBinding
import unnamed.ComponentSetup
import unnamed.HasIntValue
import io.reactivex.disposables.Disposable
import unnamed.getColorFromAttr
import unnamed.getIntegerOrThrow
import unnamed.setImageTintFromAttr
import unnamed.setThrottledClickListener

class ListItemStandardActionableComponent constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Disposing here stops the link's click subscription from outliving the view. Clearing the
     * field means a later setLinkAction starts from nothing.
     */
    override fun onDetachedFromWindow() {
        clickJob?.dispose()
        clickJob = null
        super.onDetachedFromWindow()
    }

    /**
     * Inflated into this layout (attachToParent = true) before init runs, because Kotlin runs
     * initializers and init blocks in source order and setupComponent already uses the binding.
     */
    private val binding = ComponentBinding.inflate(
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
        this,
        true
    )
    private var clickJob: Disposable? = null

    init {
        attrs?.let {
            // Attribute indices used below (0–8) are positions in
            // R.styleable.ListItemStandardActionableComponent, not resource ids.
            val array = context.theme.obtainStyledAttributes(it, R.styleable.ListItemStandardActionableComponent, 0, 0)
            try {
                setupComponent(array)
            } finally {
                // Recycled in finally so the TypedArray is released even when setupComponent
                // throws on a missing or unknown variant.
                array.recycle()
            }
        }
    }


    private fun setupComponent(attributes: TypedArray) {
        // The variant attribute is required. A missing value throws here, and a value outside
        // Variant throws just below.
        val variantValue = attributes.getIntegerOrThrow(R.styleable.ListItemStandardActionableComponent_listItemStandardActionableVariant)
        val variant = Variant.values().firstOrNull { it.value == variantValue }
            ?: throw IllegalArgumentException(
                "Enum attribute with value $variantValue could not be coerced to ${Variant::class.simpleName}."
            )

        setupContent(variant.toContentConfig(attributes))
        setupStyle(variant.toStyleConfig(attributes))
    }

    /**
     * Clicks are throttled. Passing null disposes the current subscription instead of installing a
     * listener.
     */
    fun setLinkAction(action: (() -> Unit)?) {
        if (action != null) {
            clickJob = binding.link.setThrottledClickListener { action() }
        } else {
            clickJob?.dispose()
        }
    }

    fun getClickableView(): View {
        return binding.link
    }

    fun setup(setupConfig:SetupConfig){
            // Each call reapplies both style and content, so switching between SetupConfig types
            // fully overwrites the previous appearance.
            when (setupConfig) {
                is SetupConfig.IconTitle -> setupIconTitle(setupConfig)
                is SetupConfig.IconLabelTitle -> setupIconLabelTitle(setupConfig)
                is SetupConfig.IconTitleDescription -> setupIconTitleDescription(setupConfig)
            }
    }

    private fun setupContent(contentConfig: ContentConfig) {
        icon = contentConfig.iconRes
        title = contentConfig.title
        // hasTopBadge is nullable, and null hides the badge the same as false.
        if (contentConfig.hasTopBadge == true) {
            binding.topBadge.root.visibility = View.VISIBLE
        } else {
            binding.topBadge.root.visibility = View.GONE
        }
        description = contentConfig.description
        // The bottom badge is shown only when a config is given, and hidden otherwise.
        contentConfig.bottomBadgeConfig?.let {
            binding.bottomBadge.visibility = View.VISIBLE
            binding.bottomBadge.setup(it)
        }?: run { binding.bottomBadge.visibility = View.GONE }
        link = contentConfig.link
    }

    private fun setupStyle(styleConfig: StyleConfig) {
        binding.title.setTextAppearance(styleConfig.titleStyleRes)
        // -1 means no description appearance was chosen, so the view keeps its current one.
        if (styleConfig.descriptionStyleRes != -1) {
            binding.description.setTextAppearance(styleConfig.descriptionStyleRes)
        }
        // Applied after setTextAppearance so this explicit color wins over the appearance's color.
        // The value is a resolved color int, not a resource id.
        styleConfig.descriptionColorRes?.let {
            binding.description.setTextColor(it)
        }
        // Only the XML ICON_TITLE variant sets 2 lines. Every programmatic setup uses the default
        // of 1.
        binding.title.maxLines = styleConfig.titleMaxLines
        binding.divider.applyStyle(styleConfig.dividerConfig)
        // A null attr leaves the drawable's own colors untouched.
        binding.icon.setImageTintFromAttr(if (!styleConfig.keepOriginalIconColor) R.attr.listItemIconColor else null)
    }

    sealed class SetupConfig : ComponentSetup {
        /**
         * Component setup used to present a standard actionable list item with an icon, a title and a link.
         *
         * @property iconRes The icon to be used.
         * Set this property to -1 to hide the icon.
         *
         * @property title The title to be used.
         * @property hasTopBadge If this boolean is true, then the top badge is shown in the item.
         * @property link The link to be presented in the link label.
         * Set this property to null to hide the link.
         *
         * @property keepOriginalIconColor By default, the icon color is set using a custom component attr ("listItemIconColor").
         * Set this property to true in order to keep the original icon color, set to false otherwise.
         *
         * @property dividerConfig Allows to override the divider style.
         */
        data class IconTitle(
            @DrawableRes val iconRes: Int,
            val title: String,
            val hasTopBadge: Boolean,
            val link: String? = null,
            val keepOriginalIconColor: Boolean = false,
            val dividerConfig: MarginStyle
        ) : SetupConfig()

        /**
         * Component setup used to present a standard actionable list item with an icon, a title, a label
         * and a link.
         *
         * @property iconRes The icon to be used.
         * Set this property to -1 to hide the icon.
         *
         * @property title The title to be used.
         * @property label The label to be used.
         * @property link The link to be presented in the link label.
         * Set this property to null to hide the link.
         *
         * @property keepOriginalIconColor By default, the icon color is set using a custom component attr ("listItemIconColor").
         * Set this property to true in order to keep the original icon color, set to false otherwise.
         *
         * @property dividerConfig Allows to override the divider style.
         */
        data class IconLabelTitle(
            @DrawableRes val iconRes: Int,
            val label: String,
            val title: String,
            val link: String? = null,
            val keepOriginalIconColor: Boolean = false,
            val dividerConfig: MarginStyle
        ) : SetupConfig()

        /**
         * Component setup used to present a standard actionable list item with an icon, a title, a description
         * and a link.
         *
         * @property iconRes The icon to be used.
         * Set this property to -1 to hide the icon.
         *
         * @property title The title to be used.
         * @property description The description to be used.
         * A blank description is hidden.
         *
         * @property bottomBadgeConfig The bottom badge configuration used.
         * Set this property to null to hide the bottom badge.
         *
         * @property link The link to be presented in the link label.
         * Set this property to null to hide the link.
         *
         * @property keepOriginalIconColor By default, the icon color is set using a custom component attr ("listItemIconColor").
         * Set this property to true in order to keep the original icon color, set to false otherwise.
         *
         * @property dividerConfig Allows to override the divider style.
         */
        data class IconTitleDescription(
            @DrawableRes val iconRes: Int,
            val title: String,
            val hasTopBadge: Boolean,
            val description: String,
            val bottomBadgeConfig: StatusLabelComponent.LabelConfig? = null,
            val link: String? = null,
            val keepOriginalIconColor: Boolean = false,
            val dividerConfig: MarginStyle
        ) : SetupConfig()

    }

    private fun setupIconTitle(setupConfig: SetupConfig.IconTitle) {
        val styleConfig = StyleConfig(
            titleStyleRes = R.style.DesignSystem_Typography_TitleXS,
            keepOriginalIconColor = setupConfig.keepOriginalIconColor,
            dividerConfig = setupConfig.dividerConfig
        )

        setupStyle(styleConfig)

        val contentConfig = ContentConfig(
            iconRes = setupConfig.iconRes,
            title = setupConfig.title,
            link = setupConfig.link,
            hasTopBadge = setupConfig.hasTopBadge,
        )

        // No description is passed, so it stays null and the description view is hidden.
        setupContent(contentConfig)
    }

    private fun setupIconLabelTitle(setupConfig: SetupConfig.IconLabelTitle) {

        val styleConfig = StyleConfig(
            titleStyleRes = R.style.DesignSystem_Typography_BodyS,
            descriptionStyleRes = R.style.DesignSystem_Typography_TitleXS,
            descriptionColorRes = context.getColorFromAttr(R.attr.cellPrimaryTextColor),
            keepOriginalIconColor = setupConfig.keepOriginalIconColor,
            dividerConfig = setupConfig.dividerConfig
        )

        setupStyle(styleConfig)

        // The roles are swapped on purpose. The label goes into the title view (BodyS) and the
        // title into the description view (TitleXS, primary color), so the label sits above as the
        // smaller text.
        val contentConfig = ContentConfig(
            iconRes = setupConfig.iconRes,
            title = setupConfig.label,
            description = setupConfig.title,
            link = setupConfig.link
        )
        setupContent(contentConfig)
    }

    private fun setupIconTitleDescription(setupConfig: SetupConfig.IconTitleDescription) {
        val styleConfig = StyleConfig(
            titleStyleRes = R.style.DesignSystem_Typography_TitleXS,
            descriptionStyleRes = R.style.DesignSystem_Typography_BodyS,
            descriptionColorRes = context.getColorFromAttr(R.attr.cellTertiaryTextColor),
            keepOriginalIconColor = setupConfig.keepOriginalIconColor,
            dividerConfig = setupConfig.dividerConfig
        )

        setupStyle(styleConfig)

        val contentConfig = ContentConfig(
            iconRes = setupConfig.iconRes,
            title = setupConfig.title,
            description = setupConfig.description,
            link = setupConfig.link,
            hasTopBadge = setupConfig.hasTopBadge,
            bottomBadgeConfig = setupConfig.bottomBadgeConfig
        )

        setupContent(contentConfig)

    }

    // Reads the content of the given variant from the XML attributes.
    private fun Variant.toContentConfig(attributes: TypedArray): ContentConfig {
        return when (this) {
            // A missing icon resolves to -1, which hides it, and a missing title becomes an empty
            // string.
            Variant.ICON_TITLE -> ContentConfig(
                iconRes = attributes.getResourceId(R.styleable.ListItemStandardActionableComponent_listItemStandardActionableIcon, -1),
                title = attributes.getString(R.styleable.ListItemStandardActionableComponent_listItemStandardActionableTitle) ?: "",
                hasTopBadge = attributes.getBoolean(R.styleable.ListItemStandardActionableComponent_listItemStandardActionableHasTopBadge, false),
                link = attributes.getString(R.styleable.ListItemStandardActionableComponent_listItemStandardActionableLink)
            )
            // Same swap as setupIconLabelTitle. Attribute 8 fills the upper view and attribute 1
            // the lower one.
            Variant.ICON_LABEL_TITLE -> ContentConfig(
                iconRes = attributes.getResourceId(R.styleable.ListItemStandardActionableComponent_listItemStandardActionableIcon, -1),
                title = attributes.getString(R.styleable.ListItemStandardActionableComponent_listItemStandardActionableTitle) ?: "",
                description = attributes.getString(R.styleable.ListItemStandardActionableComponent_listItemStandardActionableDescription),
                link = attributes.getString(R.styleable.ListItemStandardActionableComponent_listItemStandardActionableLink)
            )
            // A bottom badge declared in XML is always a Critical label. Other LabelConfig types
            // are only reachable through setup().
            Variant.ICON_TITLE_DESCRIPTION -> ContentConfig(
                iconRes = attributes.getResourceId(R.styleable.ListItemStandardActionableComponent_listItemStandardActionableIcon, -1),
                title = attributes.getString(R.styleable.ListItemStandardActionableComponent_listItemStandardActionableTitle) ?: "",
                hasTopBadge = attributes.getBoolean(R.styleable.ListItemStandardActionableComponent_listItemStandardActionableHasTopBadge, false),
                description = attributes.getString(R.styleable.ListItemStandardActionableComponent_listItemStandardActionableDescription),
                bottomBadgeConfig = attributes
                    .getString(0)?.let { StatusLabelComponent.LabelConfig.Critical(it) },
                link = attributes.getString(R.styleable.ListItemStandardActionableComponent_listItemStandardActionableLink)
            )
        }
    }

    // Reads the style of the given variant from the XML attributes.
    private fun Variant.toStyleConfig(attributes: TypedArray): StyleConfig {
        // Parsed once because every variant uses the same divider attribute.
        val dividerConfig = MarginStyle.parseStyle(attributes, 3)
        return when (this) {
            Variant.ICON_TITLE -> StyleConfig(
                titleStyleRes = R.style.DesignSystem_Typography_TitleXS,
                titleMaxLines = 2,
                keepOriginalIconColor = attributes.getBoolean(R.styleable.ListItemStandardActionableComponent_listItemStandardActionableKeepOriginalIconColor, false),
                dividerConfig = dividerConfig
            )
            Variant.ICON_LABEL_TITLE -> StyleConfig(
                titleStyleRes = R.style.DesignSystem_Typography_BodyS,
                descriptionStyleRes = R.style.DesignSystem_Typography_TitleXS,
                descriptionColorRes = context.getColorFromAttr(R.attr.cellPrimaryTextColor),
                keepOriginalIconColor = attributes.getBoolean(R.styleable.ListItemStandardActionableComponent_listItemStandardActionableKeepOriginalIconColor, false),
                dividerConfig = dividerConfig
            )
            Variant.ICON_TITLE_DESCRIPTION -> StyleConfig(
                titleStyleRes = R.style.DesignSystem_Typography_TitleXS,
                descriptionStyleRes = R.style.DesignSystem_Typography_BodyS,
                descriptionColorRes = context.getColorFromAttr(R.attr.cellTertiaryTextColor),
                keepOriginalIconColor = attributes.getBoolean(R.styleable.ListItemStandardActionableComponent_listItemStandardActionableKeepOriginalIconColor, false),
                dividerConfig = dividerConfig
            )
        }
    }

    /**
     * hasTopBadge is nullable, but setupContent treats null as false.
     */
    private data class ContentConfig(
        @DrawableRes val iconRes: Int,
        val title: String,
        val description: String? = null,
        val link: String? = null,
        val hasTopBadge: Boolean? = false,
        val bottomBadgeConfig: StatusLabelComponent.LabelConfig? = null,
    )

    private data class StyleConfig(
        @StyleRes val titleStyleRes: Int,
        @StyleRes val descriptionStyleRes: Int = -1,
        @ColorInt val descriptionColorRes: Int? = null,
        val titleMaxLines: Int = 1,
        val keepOriginalIconColor: Boolean = false,
        val dividerConfig: HorizontalDividerComponent.MarginStyle
    )

    /**
     * The getter always returns -1 and does not read back the shown drawable. Setting -1 hides the
     * icon.
     */
    private var icon: Int
        @DrawableRes get() = -1
        @DrawableRes set(value) {
            value.takeUnless { it == -1 }?.let {
                binding.icon.setImageResource(it)
                binding.icon.visibility = View.VISIBLE
            } ?: run {
                binding.icon.visibility = View.GONE
            }
        }

    private var title: String
        get() = binding.title.text.toString()
        set(value) {
            binding.title.text = value
        }

    /**
     * The getter returns the view's text even while hidden, so it never yields null.
     */
    private var description: String?
        get() = binding.description.text.toString()
        set(value) {
            // Blank counts as absent. Hiding leaves the previous text in the view.
            if (value.isNullOrBlank()) {
                binding.description.visibility = View.GONE
            } else {
                binding.description.visibility = View.VISIBLE
                binding.description.text = value
            }
        }

    private var link: String?
        get() = binding.link.text
        set(value) {
            // Blank hides the link. The clickable view stays attached, so any click listener
            // remains registered while it is hidden.
            if (value.isNullOrBlank()) {
                binding.link.visibility = View.GONE
            } else {
                binding.link.text = value
                binding.link.visibility = View.VISIBLE
            }
        }

    /**
     * These values must match the integer values of the XML variant enum, since setupComponent
     * looks variants up by value.
     */
    internal enum class Variant(override val value: Int) : HasIntValue {
        ICON_TITLE(1),
        ICON_LABEL_TITLE(2),
        ICON_TITLE_DESCRIPTION(3)
    }

    companion object
}
