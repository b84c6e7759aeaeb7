/*
 * Builds a list row with an optional icon and badge, a title, an optional description, a toggle
 * switch and a divider, configured either from XML attributes or at runtime. Both paths reduce
 * their input to two objects: a ContentConfig, which drives the text, icon, badge and checked
 * state, and a StyleConfig, which drives the title line limit, icon tint and divider style.
 * setupContent and setupStyle then apply these to the inflated views. The only state kept outside
 * the views is the current toggle listener, which the silent setters use to detach the listener,
 * change the switch and attach it again.
 */
package com.solvezo.empark.presentation.design_system.list

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent.MarginStyle
import unnamed.HasIntValue
import unnamed.ListItemStandardToggleBinding
import unnamed.getIntegerOrThrow
import unnamed.setImageTintFromAttr

class ListItemStandardToggleComponent(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * Inflates the layout with this view as parent and attaches it, so the row's child views exist
     * before init reads any attribute.
     */
    private val binding: ListItemStandardToggleBinding =
        ListItemStandardToggleBinding.inflate(
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
            this,
            true,
        )

    /**
     * Holds the listener last passed to setOnToggleListener; toggleSilently and
     * setCheckedWithoutListener read it to restore the listener after detaching it.
     */
    private var onCheckedChange: ((isChecked: Boolean) -> Unit)? = null

    init {
        // The switch neither saves nor restores its own checked state, so after a state restore
        // its value comes only from the attributes, setup or the public setters.
        binding.toggle.isSaveEnabled = false
        // When the view is built in code without attributes, nothing is applied until setup is
        // called.
        if (attrs != null) {
            val attrSet = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.ListItemStandardToggleComponent,
                0,
                0,
            )
            try {
                setupComponent(attrSet)
            } finally {
                // Recycled in finally so the TypedArray is released even when setupComponent
                // throws for an unknown content type.
                attrSet.recycle()
            }
        }
    }

    // region init component

    private fun setupComponent(attrSet: TypedArray) {
        // The attribute is required. Its integer is matched against ContentType.value, so 3
        // selects ICON_TITLE, while 5 matches nothing and raises the IllegalArgumentException
        // below.
        val contentTypeValue = attrSet.getIntegerOrThrow(6)
        val contentType = ContentType.values().firstOrNull { it.value == contentTypeValue }
            ?: throw IllegalArgumentException(
                "Enum attribute with value $contentTypeValue could not be coerced to ${ContentType::class.simpleName}.",
            )

        // Both builders read from the same TypedArray, so they must run here, before init recycles
        // it.
        val contentConfig = buildContentConfig(contentType, attrSet)
        setupContent(contentConfig)

        val styleConfig = buildStyleConfig(contentType, attrSet)
        setupStyle(styleConfig)
    }

    /**
     * A sealed class that represents the possible configuration scenarios for setting up the list item component.
     * Use this to set up a specific variant through [setup].
     */
    sealed class SetupConfig {
        /**
         * Title-only row whose title can wrap to two lines; the icon stays hidden because
         * ContentConfig's iconRes defaults to -1.
         */
        data class Title(
            var title: String = "",
            var isChecked: Boolean = false,
            var dividerConfig: MarginStyle,
        ) : SetupConfig()

        /**
         * Title with description; the title is limited to one line, and a blank description leaves
         * the description view hidden.
         */
        data class TitleDescription(
            val title: String,
            val description: String,
            val isChecked: Boolean,
            val dividerConfig: MarginStyle,
        ) : SetupConfig()

        /**
         * Icon row whose title can wrap to two lines; keepOriginalIconColor chooses between the
         * theme tint and the drawable's own colors.
         */
        data class IconTitle(
            @DrawableRes val iconRes: Int,
            val title: String,
            val hasTopBadge: Boolean = false,
            val isChecked: Boolean = false,
            val keepOriginalIconColor: Boolean = false,
            val dividerConfig: MarginStyle,
        ) : SetupConfig()

        /**
         * Icon row with a description and a one-line title; with the default iconRes of -1 the
         * icon is hidden, and a null description hides the description view.
         */
        data class IconTitleDescription(
            @DrawableRes var iconRes: Int = -1,
            var title: String = "",
            var description: String? = null,
            var hasTopBadge: Boolean = false,
            var isChecked: Boolean = false,
            var keepOriginalIconColor: Boolean = false,
            var dividerConfig: MarginStyle,
        ) : SetupConfig()
    }

    /**
     * Helper class that holds its content-related configurations.
     */
    private class ContentConfig(
        @DrawableRes val iconRes: Int = -1,
        val title: String,
        val description: String? = null,
        val hasTopBadge: Boolean = false,
        val isChecked: Boolean = false,
    )

    /**
     * Helper class that holds its style-related configurations.
     */
    private class StyleConfig(
        val titleMaxLines: Int = 1,
        val keepOriginalIconColor: Boolean = false,
        val dividerConfig: MarginStyle,
    )

    /**
     * Copies the properties from the [setupConfig] and converts it to a [ContentConfig] instance.
     */
    private fun toContentConfig(setupConfig: SetupConfig): ContentConfig {
        /**
         * Variants without an icon or description fall back to the ContentConfig defaults, so the
         * icon is hidden (-1), the description is null and therefore hidden, and the badge is off.
         */
        return when (setupConfig) {
            is SetupConfig.Title ->
                ContentConfig(
                    title = setupConfig.title,
                    isChecked = setupConfig.isChecked,
                )

            is SetupConfig.TitleDescription ->
                ContentConfig(
                    title = setupConfig.title,
                    description = setupConfig.description,
                    isChecked = setupConfig.isChecked,
                )

            is SetupConfig.IconTitle ->
                ContentConfig(
                    iconRes = setupConfig.iconRes,
                    title = setupConfig.title,
                    hasTopBadge = setupConfig.hasTopBadge,
                    isChecked = setupConfig.isChecked,
                )

            is SetupConfig.IconTitleDescription ->
                ContentConfig(
                    iconRes = setupConfig.iconRes,
                    title = setupConfig.title,
                    description = setupConfig.description,
                    hasTopBadge = setupConfig.hasTopBadge,
                    isChecked = setupConfig.isChecked,
                )
        }
    }

    /**
     * Copies the properties from the [setupConfig] and converts it to a [StyleConfig] instance.
     */
    private fun toStyleConfig(setupConfig: SetupConfig): StyleConfig {
        // The title line limit follows the variant: two lines when there is no description, one
        // when there is. Title variants leave keepOriginalIconColor at false.
        return when (setupConfig) {
            is SetupConfig.Title ->
                StyleConfig(
                    titleMaxLines = 2,
                    dividerConfig = setupConfig.dividerConfig,
                )

            is SetupConfig.TitleDescription ->
                StyleConfig(
                    titleMaxLines = 1,
                    dividerConfig = setupConfig.dividerConfig,
                )

            is SetupConfig.IconTitle ->
                StyleConfig(
                    titleMaxLines = 2,
                    keepOriginalIconColor = setupConfig.keepOriginalIconColor,
                    dividerConfig = setupConfig.dividerConfig,
                )

            is SetupConfig.IconTitleDescription ->
                StyleConfig(
                    titleMaxLines = 1,
                    keepOriginalIconColor = setupConfig.keepOriginalIconColor,
                    dividerConfig = setupConfig.dividerConfig,
                )
        }
    }

    /**
     * Creates and returns a [ContentConfig] instance by reading the given XML attributes.
     */
    private fun buildContentConfig(
        contentType: ContentType,
        typedArray: TypedArray,
    ): ContentConfig {
        // A missing string attribute becomes "", and a missing icon becomes -1, which hides the
        // icon. The description is read only for the description variants, so TITLE and ICON_TITLE
        // always hide it.
        return when (contentType) {
            ContentType.TITLE -> {
                ContentConfig(
                    title = typedArray.getString(R.styleable.ListItemStandardToggleComponent_listItemStandardToggleTitle) ?: "",
                    isChecked = typedArray.getBoolean(R.styleable.ListItemStandardToggleComponent_listItemStandardToggleChecked, false),
                )
            }

            ContentType.TITLE_DESCRIPTION -> {
                ContentConfig(
                    title = typedArray.getString(R.styleable.ListItemStandardToggleComponent_listItemStandardToggleTitle) ?: "",
                    description = typedArray.getString(R.styleable.ListItemStandardToggleComponent_listItemStandardToggleDescription) ?: "",
                    isChecked = typedArray.getBoolean(R.styleable.ListItemStandardToggleComponent_listItemStandardToggleChecked, false),
                )
            }

            ContentType.ICON_TITLE -> {
                ContentConfig(
                    iconRes = typedArray.getResourceId(R.styleable.ListItemStandardToggleComponent_listItemStandardToggleIcon, -1),
                    title = typedArray.getString(R.styleable.ListItemStandardToggleComponent_listItemStandardToggleTitle) ?: "",
                    hasTopBadge = typedArray.getBoolean(R.styleable.ListItemStandardToggleComponent_listItemStandardToggleHasTopBadge, false),
                    isChecked = typedArray.getBoolean(R.styleable.ListItemStandardToggleComponent_listItemStandardToggleChecked, false),
                )
            }

            ContentType.ICON_TITLE_DESCRIPTION -> {
                ContentConfig(
                    iconRes = typedArray.getResourceId(R.styleable.ListItemStandardToggleComponent_listItemStandardToggleIcon, -1),
                    title = typedArray.getString(R.styleable.ListItemStandardToggleComponent_listItemStandardToggleTitle) ?: "",
                    description = typedArray.getString(R.styleable.ListItemStandardToggleComponent_listItemStandardToggleDescription) ?: "",
                    hasTopBadge = typedArray.getBoolean(R.styleable.ListItemStandardToggleComponent_listItemStandardToggleHasTopBadge, false),
                    isChecked = typedArray.getBoolean(R.styleable.ListItemStandardToggleComponent_listItemStandardToggleChecked, false),
                )
            }
        }
    }

    /**
     * Creates and returns a [StyleConfig] instance by reading the given XML attributes.
     */
    private fun buildStyleConfig(
        contentType: ContentType,
        typedArray: TypedArray,
    ): StyleConfig {
        // Unlike the SetupConfig path, keepOriginalIconColor is read for every content type,
        // including those without an icon.
        return StyleConfig(
            titleMaxLines = when (contentType) {
                // Rows without a description may wrap the title to two lines. For example, TITLE
                // gives 2 and TITLE_DESCRIPTION gives 1.
                ContentType.TITLE, ContentType.ICON_TITLE -> 2
                ContentType.TITLE_DESCRIPTION, ContentType.ICON_TITLE_DESCRIPTION -> 1
            },
            keepOriginalIconColor = typedArray.getBoolean(R.styleable.ListItemStandardToggleComponent_listItemStandardToggleKeepOriginalIconColor, false),
            dividerConfig = buildDividerConfig(typedArray),
        )
    }

    private fun buildDividerConfig(typedArray: TypedArray): MarginStyle {
        // Parses the divider margin style from the same attribute array, so it also runs before
        // the array is recycled.
        return MarginStyle.parseStyle(typedArray, 2)
    }

    /**
     * Enum class for the different supported content types/variants.
     */
    enum class ContentType(override val value: Int) : HasIntValue {
        /**
         * These values are the integers that setupComponent compares against; changing one changes
         * which XML value selects the variant.
         */
        TITLE(1),
        TITLE_DESCRIPTION(2),
        ICON_TITLE(3),
        ICON_TITLE_DESCRIPTION(4),
    }

    // endregion

    // region initializing view components

    private fun setupContent(contentConfig: ContentConfig) {
        // Each assignment goes through a property setter below, and the setters also show or hide
        // the icon and description views.
        icon = contentConfig.iconRes
        title = contentConfig.title
        description = contentConfig.description
        hasTopBadge = contentConfig.hasTopBadge

        // Applies the initial state with the listener detached, so configuring the row never
        // reports a checked change; during init no listener is set yet.
        setCheckedWithoutListener(contentConfig.isChecked)
    }

    private fun setupStyle(styleConfig: StyleConfig) {
        binding.divider.applyStyle(styleConfig.dividerConfig)

        binding.title.maxLines = styleConfig.titleMaxLines
        // Tint the icon unless its original colors are kept
        binding.icon.setImageTintFromAttr(
            if (!styleConfig.keepOriginalIconColor) {
                R.attr.listItemIconColor
            } else {
                null
            },
        )
    }

    private var title: String
        get() = binding.title.text.toString()
        set(value) {
            binding.title.text = value
        }

    private var description: String?
        get() = binding.description.text.toString()
        set(value) {
            // Null, empty or whitespace-only text hides the description view, and the previous
            // text stays in the hidden view.
            if (!value.isNullOrBlank()) {
                binding.description.text = value
                binding.description.isVisible = true
            } else {
                binding.description.isVisible = false
            }
        }

    @get:DrawableRes
    private var icon: Int
        get() = -1
        set(@DrawableRes value) {
            // -1 is the "no icon" value used by every config default; any other id is loaded and
            // shown.
            if (value != -1) {
                binding.icon.setImageResource(value)
                binding.icon.isVisible = true
            } else {
                binding.icon.isVisible = false
            }
        }

    private var hasTopBadge: Boolean
        get() = binding.topBadge.root.isVisible
        set(value) {
            binding.topBadge.root.isVisible = value
        }

    /**
     * Reads the live switch state, so it reflects user taps as well as programmatic changes.
     */
    var isChecked: Boolean
        get() = binding.toggle.isChecked
        private set(value) {
            binding.toggle.isChecked = value
        }

    // endregion

    // region listener

    fun setOnToggleListener(action: ((isChecked: Boolean) -> Unit)?) {
        // Stored before the switch is wired, so the silent setters can later restore exactly this
        // listener.
        onCheckedChange = action

        if (action != null) {
            // The switch calls back on user taps and on programmatic changes alike; only a
            // detached listener suppresses the call.
            binding.toggle.setOnCheckedChangeListener { buttonView, isChecked ->
                notifyCheckedChanged(action = action, buttonView = buttonView, isChecked = isChecked)
            }
        } else {
            // Passing null removes the switch's listener, which is what the silent setters depend
            // on.
            binding.toggle.setOnCheckedChangeListener(null)
        }
    }

    private fun notifyCheckedChanged(
        action: (isChecked: Boolean) -> Unit,
        buttonView: CompoundButton,
        isChecked: Boolean,
    ) {
        // Only the new state reaches the caller; the switch view is not passed on.
        action(isChecked)
    }

    /**
     * `public` API to toggle the toggle.
     *
     * The change listener is notified.
     */
    fun toggle() {
        // Flips the switch; the listener fires because the state always changes.
        binding.toggle.toggle()
    }

    /**
     * `public` API to set the checked state.
     *
     * The change listener is notified.
     */
    fun applyChecked(state: Boolean) {
        // CompoundButton notifies its listener only when the value actually changes, so applying
        // the current state reports nothing.
        binding.toggle.isChecked = state
    }

    /**
     * `public` API to toggle without notifying the change listener.
     */
    fun toggleSilently() {
        // Captured first because setOnToggleListener(null) below also clears onCheckedChange;
        // without this copy the listener would be lost for good.
        val existingListener = onCheckedChange
        setOnToggleListener(null)
        toggle()
        // Re-attaches the original listener, or leaves none attached if there was none before.
        setOnToggleListener(existingListener)
    }

    /**
     * `public` API to set the checked state without notifying the change listener.
     */
    fun setCheckedWithoutListener(state: Boolean) {
        // Follows the same capture, detach, change and re-attach sequence as toggleSilently, so
        // the listener survives the call.
        val existingListener = onCheckedChange
        setOnToggleListener(null)
        applyChecked(state)
        setOnToggleListener(existingListener)
    }

    // endregion

    // region public API

    /**
     * Sets up the component and applies it to the different views and elements.
     */
    fun setup(setupConfig: SetupConfig) {
        // Fields absent from the chosen variant are reset to their defaults. For example,
        // switching from IconTitle to Title hides the icon, badge and description and allows a
        // two-line title.
        setupContent(toContentConfig(setupConfig))
        setupStyle(toStyleConfig((setupConfig)))
    }

    // endregion

    companion object
}
