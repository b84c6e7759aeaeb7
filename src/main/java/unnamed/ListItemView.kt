/*
 * A list row view that shows an optional icon, a title, an optional link button, a badge and a
 * divider. It can be configured from XML attributes when it is built, or later by calling setup
 * with a ContentSpec. Both paths turn their input into a private ContentConfig, which says what to
 * show, and a StyleConfig, which sets the divider margins and the icon tint. Each pair is then
 * applied by setupContent and then setupStyle, so both paths share the same rendering code.
 */
package unnamed

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.buttons.SecondaryButtonComponent
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent

class ListItemView(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this frame.
     */
    private val binding = ListItemBinding.inflate(
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
        this,
        true
    )

    /**
     * Exposes the link button so callers can attach click handling; it is GONE whenever the link
     * is null or blank.
     */
    val clickableView: SecondaryButtonComponent
        get() = binding.link

    private var title: String
        get() = binding.title.text.toString()
        set(value) {
            binding.title.text = value
        }

    // Write-only in practice: reading always yields -1.
    @get:DrawableRes
    private var icon: Int
        get() = -1
        set(@DrawableRes value) {
            // -1 means no icon, matching the ContentConfig.iconRes default and the getResourceId
            // fallback; GONE makes the hidden icon take no space.
            if (value != -1) {
                binding.icon.setImageResource(value)
                binding.icon.visibility = View.VISIBLE
            } else {
                binding.icon.visibility = View.GONE
            }
        }

    /**
     * A null or blank value only hides the button and leaves its previous text in place, so the
     * getter can still return old text.
     */
    private var link: String?
        get() = binding.link.text
        set(value) {
            // Whitespace-only text such as "  " counts as no link and hides the button.
            if (!value.isNullOrBlank()) {
                binding.link.text = value
                binding.link.visibility = View.VISIBLE
            } else {
                binding.link.visibility = View.GONE
            }
        }

    /**
     * Input for setup; each variant is mapped to content and style configs by toContentConfig and
     * toStyleConfig below.
     */
    sealed class ContentSpec : ComponentSetup {
        abstract val dividerConfig: HorizontalDividerComponent.MarginStyle


        data class IconTitle(
            @DrawableRes val iconRes: Int,
            val title: String,
            val hasBadge: Boolean,
            val link: String? = null,
            val keepOriginalIconColor: Boolean = false,
            override val dividerConfig: HorizontalDividerComponent.MarginStyle
        ) : ContentSpec()

        /**
         * Title maps with iconRes -1 and showBadge false, so the icon and badge are hidden and
         * keepOriginalIconColor stays false.
         */
        data class Title(
            var title: String,
            var link: String?,
            override var dividerConfig: HorizontalDividerComponent.MarginStyle
        ) : ContentSpec()
    }

    private class StyleConfig(
        val keepOriginalIconColor: Boolean = false,
        val dividerConfig: HorizontalDividerComponent.MarginStyle
    )

    private class ContentConfig(
        @DrawableRes val iconRes: Int = -1,
        val title: String,
        val link: String? = null,
        val showBadge: Boolean = false
    )

    /**
     * value must equal the integers used by the XML contentType attribute, since setupComponent
     * looks up entries by value.
     */
    enum class ContentType(override val value: Int) : HasIntValue {
        TITLE(1),
        ICON_TITLE(2)
    }

    private var disposable: io.reactivex.disposables.Disposable? = null

    init {
        // With null attrs nothing is read, and the view stays unconfigured until setup is called.
        attrs?.let {
            context.theme
                .obtainStyledAttributes(it, R.styleable.ListItemView, 0, 0)
                .apply {
                    // recycle in finally releases the TypedArray even when setupComponent throws
                    // for a missing or unknown contentType.
                    try {
                        setupComponent(this)
                    } finally {
                        recycle()
                    }
                }
        }
    }

    /**
     * The field is cleared after disposal, so a later detach finds null and disposes nothing
     * again.
     */
    override fun onDetachedFromWindow() {
        disposable?.dispose()
        disposable = null
        super.onDetachedFromWindow()
    }

    fun setup(setupConfig: ContentSpec) {
        setupContent(setupConfig.toContentConfig())
        setupStyle(setupConfig.toStyleConfig())
    }

    private fun setupComponent(typedArray: TypedArray) {
        // contentType is required, and getIntegerOrThrow throws when the attribute is absent.
        val contentTypeValue = typedArray.getIntegerOrThrow(R.styleable.ListItemView_contentType)
        // Example: value 2 selects ICON_TITLE, while value 3 matches no entry and throws
        // IllegalArgumentException.
        val contentType = ContentType.values().firstOrNull { it.value == contentTypeValue }
            ?: throw IllegalArgumentException(
                "Enum attribute with value $contentTypeValue could not be coerced to ${ContentType::class.simpleName}."
            )
        val setupConfig = contentType.toContentConfig(typedArray)

        setupContent(setupConfig)
        setupStyle(typedArray.toStyleConfig())
    }

    private fun setupContent(contentConfig: ContentConfig) {
        icon = contentConfig.iconRes
        title = contentConfig.title
        link = contentConfig.link
        binding.badge.root.isVisible = contentConfig.showBadge
    }

    private fun setupStyle(styleConfig: StyleConfig) {
        binding.divider.applyStyle(styleConfig.dividerConfig)
        // Passing null keeps the drawable's own colours; otherwise the icon is tinted from the
        // theme attribute listItemIconColor.
        binding.icon.setImageTintFromAttr(
            if (styleConfig.keepOriginalIconColor) null else R.attr.listItemIconColor
        )
    }

    /**
     * IconTitle's hasBadge becomes showBadge; for Title the omitted fields take ContentConfig
     * defaults.
     */
    private fun ContentSpec.toContentConfig() = when (val spec = this) {
        is ContentSpec.IconTitle ->
            ContentConfig(spec.iconRes, spec.title, spec.link, spec.hasBadge)
        is ContentSpec.Title -> ContentConfig(title = spec.title, link = spec.link)
    }

    private fun ContentSpec.toStyleConfig() = when (val spec = this) {
        is ContentSpec.IconTitle ->
            StyleConfig(spec.keepOriginalIconColor, spec.dividerConfig)
        is ContentSpec.Title -> StyleConfig(dividerConfig = spec.dividerConfig)
    }

    /**
     * In TITLE mode the icon and showBadge attributes are not read, even when set; a missing title
     * becomes an empty string.
     */
    private fun ContentType.toContentConfig(typedArray: TypedArray) = when (this) {
        ContentType.TITLE -> ContentConfig(
            title = typedArray.getString(R.styleable.ListItemView_title).orEmpty(),
            link = typedArray.getString(R.styleable.ListItemView_link)
        )

        ContentType.ICON_TITLE -> ContentConfig(
            iconRes = typedArray.getResourceId(R.styleable.ListItemView_icon, -1),
            title = typedArray.getString(R.styleable.ListItemView_title).orEmpty(),
            link = typedArray.getString(R.styleable.ListItemView_link),
            showBadge = typedArray.getBoolean(R.styleable.ListItemView_showBadge, false)
        )
    }

    private fun TypedArray.toDividerConfig(): HorizontalDividerComponent.MarginStyle =
        HorizontalDividerComponent.MarginStyle.parseStyle(this, R.styleable.ListItemView_marginStyle)

    /**
     * Read for both content types, so keepOriginalIconColor and marginStyle apply even to TITLE
     * rows.
     */
    private fun TypedArray.toStyleConfig(): StyleConfig {
        return StyleConfig(
            keepOriginalIconColor = getBoolean(
                R.styleable.ListItemView_keepOriginalIconColor,
                false
            ),
            dividerConfig = toDividerConfig()
        )
    }
}
