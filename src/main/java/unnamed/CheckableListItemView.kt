/*
 * Defines a checkable list row that shows a title, an optional icon and a radio button above a
 * styled divider. Its settings come either from XML attributes, read once in init through
 * setupComponent, or from an ItemConfig passed to setup. Both paths reduce their input to a
 * private ContentConfig (icon, title, checked) and a StyleConfig (icon tint choice, divider
 * margins). Those are then applied through setupContent and setupStyle, which write only to the
 * inflated binding. Clicking the row checks it, while setState can set either state.
 */
package unnamed

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent

class CheckableListItemView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    companion object {}

    /**
     * The integer values have to match the mode attribute's XML values, because setupComponent
     * looks the mode up by value: 1 gives TITLE and 2 gives ICON_TITLE.
     */
    enum class ContentMode(override val value: Int) : HasIntValue {
        TITLE(1),
        ICON_TITLE(2)
    }

    /**
     * Public input for setup. Each subtype is split into a ContentConfig and a StyleConfig by
     * toContentConfig and toStyleConfig. A TitleConfig always yields no icon and keeps the theme
     * icon tint.
     */
    sealed class ItemConfig {
        class TitleConfig(
                val title: String,
                val checked: Boolean,
                val dividerConfig: HorizontalDividerComponent.MarginStyle
        ) : ItemConfig() {

            /**
             * Two configs are equal when title, checked flag and divider style all match, and
             * hashCode folds the same three fields, so equal configs hash alike.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is TitleConfig) return false

                if (title != other.title) return false
                if (checked != other.checked) return false
                return dividerConfig == other.dividerConfig
            }

            override fun hashCode(): Int {
                var result = title.hashCode()
                result = 31 * result + checked.hashCode()
                result = 31 * result + dividerConfig.hashCode()
                return result
            }

            override fun toString(): String {
                return "Title(title=$title, isChecked=$checked, dividerConfig=$dividerConfig)"
            }
        }

        class IconTitleConfig protected constructor() : ItemConfig() {
            var iconRes: Int = 0
                private set
            lateinit var title: String
                private set
            var checked: Boolean = false
                private set
            lateinit var dividerConfig: HorizontalDividerComponent.MarginStyle
                private set
            var keepOriginalIconColor: Boolean = false
                private set

            /**
             * Compares all five fields, the same set hashCode combines, so equality and hashing
             * stay consistent.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is IconTitleConfig) return false

                if (iconRes != other.iconRes) return false
                if (title != other.title) return false
                if (checked != other.checked) return false
                if (keepOriginalIconColor != other.keepOriginalIconColor) return false
                return dividerConfig == other.dividerConfig
            }

            override fun hashCode(): Int {
                var result = iconRes
                result = 31 * result + title.hashCode()
                result = 31 * result + checked.hashCode()
                result = 31 * result + keepOriginalIconColor.hashCode()
                result = 31 * result + dividerConfig.hashCode()
                return result
            }

            override fun toString(): String {
                return "IconTitle(iconRes=$iconRes, title=$title, isChecked=$checked, keepOriginalIconColor=$keepOriginalIconColor, dividerConfig=$dividerConfig)"
            }
        }
    }

    /**
     * An iconRes of -1 means no icon, and the icon setter hides the image view for it.
     */
    private class ContentConfig(
            val iconRes: Int = -1,
            val title: String,
            val checked: Boolean = false
    )

    private class StyleConfig(
            val keepOriginalIconColor: Boolean = false,
            val dividerConfig: HorizontalDividerComponent.MarginStyle
    )

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this FrameLayout
     * when this property initialises, which happens before the init block below runs.
     */
    private val binding: CompactListItemBinding = CompactListItemBinding.inflate(
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater),
            this, true
    )

    init {
        attrs?.let {
            val typedArray = context.theme.obtainStyledAttributes(it, R.styleable.CheckableListItemView, 0, 0)
            try {
                setupComponent(typedArray)
            } finally {
                // Recycled in finally so the array is released even when setupComponent throws for
                // a missing or unknown mode.
                typedArray.recycle()
            }
        }
    }

    // Attribute indices refer to R.styleable.CheckableListItemView
    private fun buildContentConfig(mode: ContentMode, typedArray: TypedArray) =
            when (mode) {
                // A missing title falls back to the empty string and a missing checked flag to
                // false. TITLE leaves iconRes at -1, so the icon ends up hidden.
                ContentMode.TITLE -> ContentConfig(
                        title = typedArray.getString(R.styleable.CheckableListItemView_checkableListItem5Title) ?: "",
                        checked = typedArray.getBoolean(R.styleable.CheckableListItemView_checkableListItem2Checked, false),
                )
                // An unset icon attribute gives -1, which also hides the icon.
                ContentMode.ICON_TITLE -> ContentConfig(
                        iconRes = typedArray.getResourceId(R.styleable.CheckableListItemView_checkableListItem1Icon, -1),
                        title = typedArray.getString(R.styleable.CheckableListItemView_checkableListItem5Title) ?: "",
                        checked = typedArray.getBoolean(R.styleable.CheckableListItemView_checkableListItem2Checked, false)
                )
            }

    private fun createDividerConfig(typedArray: TypedArray) =
            HorizontalDividerComponent.MarginStyle.parseStyle(
                    typedArray,
                    0
            )

    private fun createStyleConfig(typedArray: TypedArray) = StyleConfig(
            keepOriginalIconColor = typedArray.getBoolean(R.styleable.CheckableListItemView_checkableListItem3KeepOriginalIconColor, false),
            dividerConfig = createDividerConfig(typedArray)
    )

    private fun toContentConfig(config: ItemConfig): ContentConfig = when (config) {
        is ItemConfig.TitleConfig -> ContentConfig(
                title = config.title,
                checked = config.checked
        )
        is ItemConfig.IconTitleConfig -> ContentConfig(
                iconRes = config.iconRes,
                title = config.title,
                checked = config.checked
        )
    }

    private fun toStyleConfig(config: ItemConfig): StyleConfig = when (config) {
        is ItemConfig.TitleConfig -> StyleConfig(
                dividerConfig = config.dividerConfig
        )
        is ItemConfig.IconTitleConfig -> StyleConfig(
                keepOriginalIconColor = config.keepOriginalIconColor,
                dividerConfig = config.dividerConfig
        )
    }

    private fun setupComponent(typedArray: TypedArray) {
        // The mode attribute is required. For example, a value of 3 matches no ContentMode and
        // ends in the IllegalArgumentException below.
        val modeValue = typedArray.getIntegerOrThrow(R.styleable.CheckableListItemView_checkableListItem4Mode)
        val mode = ContentMode.values().firstOrNull { it.value == modeValue }
                ?: throw IllegalArgumentException(
                        "Enum attribute with value $modeValue could not be coerced to ${ContentMode::class.simpleName}."
                )
        // Content is applied before style, and both read from the same TypedArray before init
        // recycles it.
        setupContent(buildContentConfig(mode, typedArray))
        setupStyle(createStyleConfig(typedArray))
    }

    private fun setupContent(contentConfig: ContentConfig) {
        // Assigning -1 hides the icon view, and any other value is set as its image and shown.
        icon = contentConfig.iconRes
        title = contentConfig.title
        isChecked = contentConfig.checked
    }

    private fun setupStyle(styleConfig: StyleConfig) {
        binding.divider.applyStyle(styleConfig.dividerConfig)
        // When keepOriginalIconColor is set, null is passed in place of the theme icon colour
        // attribute, so the drawable's own colours are left in place.
        binding.icon.setImageTintFromAttr(
                if (styleConfig.keepOriginalIconColor) null else R.attr.listItemIconColor
        )
    }

    /**
     * Only ever checks and never unchecks before the normal click handling runs, so clicking a
     * checked item leaves it checked. Unchecking goes through setState or setup.
     */
    override fun performClick(): Boolean {
        setState(true)
        return super.performClick()
    }

    // The getter always reports no icon.
    private var icon: Int
        get() = -1
        set(value) {
            if (value != -1) {
                binding.icon.setImageResource(value)
                binding.icon.isVisible = true
            } else {
                binding.icon.isGone = true
            }
        }

    /**
     * Backed directly by the binding's views, so reading returns what is on screen.
     */
    private var title: String
        get() = binding.title.text.toString()
        set(value) { binding.title.text = value }

    private var isChecked: Boolean
        get() = binding.radioButton.isChecked
        set(value) { binding.radioButton.isChecked = value }

    fun setState(isChecked: Boolean) {
        this.isChecked = isChecked
    }

    /**
     * Rewrites every shown field, including hiding the icon for a TitleConfig, so a reused view
     * keeps nothing from its earlier config.
     */
    fun setup(setupConfig: ItemConfig){
        setupContent(toContentConfig(setupConfig))
        setupStyle(toStyleConfig(setupConfig))
    }
}
