/*
 * Builds a compact list row with an optional icon, a title, a toggle and a divider, configured
 * either from XML attributes at inflation or later through setup with a SetupConfig. Both paths
 * reduce their input to a ContentConfig (icon, title, checked state) and a StyleConfig (divider
 * margins, icon visibility, icon tint), then apply content before style. The component keeps its
 * own reference to the change callback so it can detach and reattach it around programmatic state
 * changes. Those quiet changes let the initial checked state be applied without notifying the
 * callback.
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
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent
import unnamed.HasIntValue
import unnamed.ListItemCompactToggleBinding
import unnamed.getIntegerOrThrow
import unnamed.setImageTintFromAttr

/**
 *  List Item - Compact Toggle
 *  A compact toggle list item delivering a simple option.
 */

class ListItemCompactToggleComponent(
    context: Context,
    attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet) {

    /**
     * Inflated into this FrameLayout with attachToRoot set to true; declared above the init block
     * so the binding already exists when setupComponent runs during construction.
     */
    private var binding =
        ListItemCompactToggleBinding.inflate(
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
            this,
            true
        ).apply {
            toggle.isSaveEnabled = false // toggle state is not saved with the view hierarchy
        }

    /**
     * Reads straight from the toggle, so it reflects user taps as well as programmatic changes;
     * only the class itself can assign it.
     */
    var isChecked: Boolean
        get() = binding.toggle.isChecked
        private set(value) {
            binding.toggle.isChecked = value
        }

    /**
     * Mirrors the callback registered on the toggle so the quiet methods can remove it and put the
     * same one back afterwards.
     */
    private var onCheckedChange: ((Boolean) -> Unit)? = null

    init {
        // Without an attribute set nothing is configured, and the row shows the inflated layout
        // as-is until setup is called.
        with(attributeSet) {
            if (this != null) {
                context.theme.obtainStyledAttributes(
                    this,
                    R.styleable.ListItemCompactToggle,
                    0,
                    0
                ).run {
                    try {
                        setupComponent(this)
                    } finally {
                        // The typed array is recycled even when setupComponent throws on an
                        // invalid config value.
                        recycle()
                    }
                }
            }
        }
    }

    /**
     * Passing null both forgets the stored callback and clears the toggle's listener; a non-null
     * action is wrapped so it receives only the new checked state.
     */
    fun setOnCheckedChange(action: ((Boolean) -> Unit)?) {
        onCheckedChange = action
        action?.let {
            binding.toggle.setOnCheckedChangeListener { _, isChecked ->
                it(isChecked)
            }
        } ?: kotlin.run {
            binding.toggle.setOnCheckedChangeListener(null)
        }
    }

    fun toggleChecked() {
        binding.toggle.toggle()
    }

    /**
     * Unlike setCheckedQuietly, this notifies the current callback when the value actually
     * changes.
     */
    fun applyChecked(state: Boolean) {
        isChecked = state
    }

    /**
     * Toggle without notifying block
     */
    fun toggleQuietly() {
        // Captured before clearing, because setOnCheckedChange(null) also resets the stored field.
        val oldListener = onCheckedChange
        setOnCheckedChange(null)
        toggleChecked()
        setOnCheckedChange(oldListener)
    }

    /**
     * Set checked without notifying block
     */
    fun setCheckedQuietly(state: Boolean) {
        val oldListener = onCheckedChange
        setOnCheckedChange(null)
        applyChecked(state)
        setOnCheckedChange(oldListener)
    }

    private fun setupComponent(attributes: TypedArray) {

        with(attributes) {
            // The integer is matched against ContentType values, so 2 selects ICON_TITLE; a value
            // with no match, such as 4, throws IllegalArgumentException.
            val configValue = getIntegerOrThrow(R.styleable.ListItemCompactToggle_listItemCompactToggleConfig)
            val selectedConfig =
                ContentType.values().firstOrNull { it.value == configValue }
                    ?: throw IllegalArgumentException(
                        "Enum attribute with value $configValue could not be coerced to ${ContentType::class.simpleName}."
                    )

            val contentConfig = createContentConfig(
                selectedConfig, attributes
            )
            val styleConfig = createStyleConfig(attributes, selectedConfig)

            // Content must run before style: setupContent sets icon visibility from iconRes, and
            // setupStyle then overrides it with the style's iconVisibility.
            setupContent(contentConfig)
            setupStyle(styleConfig)
        }
    }

    private fun createContentConfig(
        selectedConfig: ContentType,
        attributes: TypedArray
    ) =
        when (selectedConfig) {
            // A missing title attribute becomes an empty string and a missing checked attribute
            // becomes false.
            ContentType.TITLE -> ContentConfig(
                title = attributes.getString(R.styleable.ListItemCompactToggle_listItemCompactToggleTitle).orEmpty(),
                isChecked = attributes.getBoolean(R.styleable.ListItemCompactToggle_listItemCompactToggleChecked, false)
            )

            // Only this case reads the icon attribute; when it is absent the id falls back to -1,
            // which the icon setter treats as no icon.
            ContentType.ICON_TITLE -> ContentConfig(
                iconRes = attributes.getResourceId(R.styleable.ListItemCompactToggle_listItemCompactToggleIcon, -1),
                title = attributes.getString(R.styleable.ListItemCompactToggle_listItemCompactToggleTitle).orEmpty(),
                isChecked = attributes.getBoolean(R.styleable.ListItemCompactToggle_listItemCompactToggleChecked, false)
            )

            ContentType.INSET_TITLE -> ContentConfig(
                title = attributes.getString(R.styleable.ListItemCompactToggle_listItemCompactToggleTitle).orEmpty(),
                isChecked = attributes.getBoolean(R.styleable.ListItemCompactToggle_listItemCompactToggleChecked, false)
            )
        }

    private fun TypedArray.parseDividerConfig(): HorizontalDividerComponent.MarginStyle =
        HorizontalDividerComponent.MarginStyle.parseStyle(this, 0)

    private fun createStyleConfig(
        attributes: TypedArray,
        selectedConfig: ContentType
    ) =
        when (selectedConfig) {
            // GONE removes the icon's space entirely, while INSET_TITLE below uses INVISIBLE so
            // the title keeps the icon's indent.
            ContentType.TITLE -> StyleConfig(
                dividerConfig = attributes.parseDividerConfig(),
                iconVisibility = View.GONE
            )

            // Only ICON_TITLE reads the keep-original-color flag; other types keep the default
            // false and therefore get the themed tint.
            ContentType.ICON_TITLE -> StyleConfig(
                keepOriginalIconColor = attributes.getBoolean(R.styleable.ListItemCompactToggle_listItemCompactToggleKeepOriginalIconColor, false),
                dividerConfig = attributes.parseDividerConfig(),
                iconVisibility = View.VISIBLE
            )

            ContentType.INSET_TITLE -> StyleConfig(
                dividerConfig = attributes.parseDividerConfig(),
                iconVisibility = View.INVISIBLE
            )
        }

    /**
     * Same content-then-style order as the XML path, so the SetupConfig's icon visibility wins
     * over the one implied by its iconRes.
     */
    fun setup(setupConfig: SetupConfig) {
        setupContent(setupConfig.toContentConfig())
        setupStyle(setupConfig.toStyleConfig())
    }

    private fun setupStyle(styleConfig: StyleConfig) {
        binding.divider.applyStyle(styleConfig.dividerConfig)
        binding.icon.visibility = styleConfig.iconVisibility

        // Passing null instead of the theme attribute lets the drawable keep its own colors.
        binding.icon.setImageTintFromAttr(
            if (styleConfig.keepOriginalIconColor) {
                null
            } else {
                R.attr.listItemIconColor
            }
        )
    }

    private fun setupContent(contentConfig: ContentConfig) {
        icon = contentConfig.iconRes
        title = contentConfig.title
        // Applied quietly so configuring the row never fires the change callback.
        setCheckedQuietly(contentConfig.isChecked)
    }

    private var title: String
        get() = binding.title.text.toString()
        set(value) {
            binding.title.text = value
        }

    private var icon: Int
        get() = -1
        set(value) {
            // -1 is the sentinel from ContentConfig; any other value is loaded as a drawable and
            // shown, otherwise the icon is hidden.
            if (value != -1) {
                binding.icon.setImageResource(value)
                binding.icon.visibility = View.VISIBLE
            } else {
                binding.icon.visibility = View.GONE
            }
        }

    fun setTitleText(title: String) {
        // The qualified this targets the private property rather than the parameter of the same
        // name.
        this@ListItemCompactToggleComponent.title = title
    }

    companion object {}

    /**
     * These integer values are what the XML config attribute is matched against.
     */
    enum class ContentType(override val value: Int) : HasIntValue {
        TITLE(1),
        ICON_TITLE(2),
        INSET_TITLE(3)
    }

    private class ContentConfig(
        val iconRes: Int = -1, // -1 will hide icon
        val title: String,
        val isChecked: Boolean = false,
    )

    private class StyleConfig(
        val keepOriginalIconColor: Boolean = false,
        val dividerConfig: HorizontalDividerComponent.MarginStyle,
        val iconVisibility: Int,
    )

    sealed class SetupConfig {

        abstract fun getDividerConfig(): HorizontalDividerComponent.MarginStyle

        abstract fun getIconVisibility(): Int

        /**
         * Only Title defaults its icon visibility, to GONE; InsetTitle and IconTitle must pass one
         * explicitly.
         */
        data class Title(
            val title: String,
            val isChecked: Boolean = false,
            private val dividerConfig: HorizontalDividerComponent.MarginStyle,
            private val iconVisibility: Int = View.GONE,
        ) : SetupConfig() {

            override fun getDividerConfig(): HorizontalDividerComponent.MarginStyle {
                return dividerConfig
            }

            override fun getIconVisibility(): Int {
                return iconVisibility
            }
        }

        data class InsetTitle(
            val title: String,
            val isChecked: Boolean,
            private val dividerConfig: HorizontalDividerComponent.MarginStyle,
            private val iconVisibility: Int,
        ) : SetupConfig() {

            override fun getDividerConfig(): HorizontalDividerComponent.MarginStyle {
                return dividerConfig
            }

            override fun getIconVisibility(): Int {
                return iconVisibility
            }
        }

        data class IconTitle(
            @DrawableRes val iconRes: Int,
            val title: String,
            val isChecked: Boolean,
            val keepOriginalIconColor: Boolean,
            private val dividerConfig: HorizontalDividerComponent.MarginStyle,
            private val iconVisibility: Int,
        ) : SetupConfig() {

            override fun getDividerConfig(): HorizontalDividerComponent.MarginStyle {
                return dividerConfig
            }

            override fun getIconVisibility(): Int {
                return iconVisibility
            }
        }
    }

    private fun SetupConfig.toContentConfig(): ContentConfig {
        return when (this) {
            is SetupConfig.Title -> {
                // Title and InsetTitle leave iconRes at its -1 default, so the icon setter hides
                // the icon before the style visibility is applied.
                ContentConfig(
                    title = title,
                    isChecked = isChecked
                )
            }

            is SetupConfig.IconTitle -> {
                ContentConfig(
                    iconRes = iconRes,
                    title = title,
                    isChecked = isChecked
                )
            }

            is SetupConfig.InsetTitle -> {
                ContentConfig(
                    title = title,
                    isChecked = isChecked
                )
            }
        }
    }

    /**
     * Only IconTitle carries keepOriginalIconColor; every other variant falls into the else branch
     * and gets the default false, so its icon stays tinted.
     */
    private fun SetupConfig.toStyleConfig(): StyleConfig {
        return when (this) {
            is SetupConfig.IconTitle -> {
                StyleConfig(
                    keepOriginalIconColor = keepOriginalIconColor,
                    dividerConfig = getDividerConfig(),
                    iconVisibility = getIconVisibility()
                )
            }

            else -> {
                StyleConfig(
                    dividerConfig = getDividerConfig(),
                    iconVisibility = getIconVisibility()
                )
            }
        }
    }
}
