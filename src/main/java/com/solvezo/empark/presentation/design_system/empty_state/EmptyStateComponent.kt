/*
 * Shows an empty-state block as a vertical, centered stack of an icon, a title, a subtitle and
 * either a link or a tertiary button. Content comes from one of two paths: XML attributes read
 * once in the init block, or a later call to setup with a SetupConfig. Both paths reduce their
 * input to a ContentConfiguration and pass it to setupContent. Its property setters then fill each
 * view and hide any part whose value is missing. The chosen ContentType is kept in config, which
 * clickableView reads to return the link, the button or nothing.
 */
package com.solvezo.empark.presentation.design_system.empty_state

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.buttons.TertiaryButtonComponent

import unnamed.EmptyStateBinding
import unnamed.HasIntValue
import unnamed.getIntegerOrThrow

@Suppress("MemberVisibilityCanBePrivate")
class EmptyStateComponent @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * Inflated with this view as the parent, and declared before the init block so the views exist
     * when the XML attributes are applied.
     */
    private val binding: EmptyStateBinding =
        EmptyStateBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this)
    /**
     * If there's button type in SetupConfiguration, it ignores the linkText
     */
    sealed class SetupConfig(val contentType: ContentType) {
        // Icon, title and optional subtitle only; the link and the button are both hidden.
        data class IconTitleSubtitle(
            @DrawableRes val iconResId: Int,
            val title: String,
            val subtitle: String? = null
        ) : SetupConfig(ContentType.ICON_TITLE_SUBTITLE)

        // Adds a tertiary button built from actionConfig; the link stays hidden.
        data class IconTitleSubtitleAction(
            @DrawableRes val iconResId: Int,
            val title: String,
            val subtitle: String,
            val actionConfig: TertiaryButtonComponent.SetupConfiguration
        ) : SetupConfig(ContentType.ICON_TITLE_SUBTITLE_ACTION)

        // A plain class with private setters and hand-written equals, hashCode and toString, which
        // gives it value equality over its four fields. The no-arg constructor leaves iconResId at
        // 0 and all strings empty.
        class IconTitleSubtitleLink() : SetupConfig(ContentType.ICON_TITLE_SUBTITLE_LINK) {
            @DrawableRes
            var iconResId = 0
                private set
            var title = ""
                private set
            var subtitle = ""
                private set
            var actionLabel = ""
                private set

            constructor(
                @DrawableRes iconResId: Int,
                title: String,
                subtitle: String,
                actionLabel: String
            ) : this() {
                this.iconResId = iconResId
                this.title = title
                this.subtitle = subtitle
                this.actionLabel = actionLabel
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is IconTitleSubtitleLink) return false
                if (iconResId != other.iconResId) return false
                if (title != other.title) return false
                if (subtitle != other.subtitle) return false
                if (actionLabel != other.actionLabel) return false
                return true
            }

            /**
             * Combines the fields in the same order that equals compares them, so equal instances
             * hash alike.
             */
            override fun hashCode(): Int =
                ((iconResId.hashCode() * 31 + title.hashCode()) * 31 + subtitle.hashCode()) * 31 + actionLabel.hashCode()

            override fun toString(): String =
                "IconTitleSubtitleLink(iconResId=$iconResId, title=$title, subtitle=$subtitle, actionLabel=$actionLabel)"
        }
    }

    /**
     * Each value must match the integer the XML enum attribute yields, since setupComponent finds
     * the entry by value.
     */
    enum class ContentType(override val value: Int) : HasIntValue {
        ICON_TITLE_SUBTITLE(1),
        ICON_TITLE_SUBTITLE_LINK(2),
        ICON_TITLE_SUBTITLE_ACTION(3)
    }

    /**
     * The common shape for both setup paths; a null link or button makes setupContent hide that
     * view.
     */
    private class ContentConfiguration(
        @DrawableRes val iconResId: Int,
        val title: String?,
        val subtitle: String?,
        val link: String?,
        val button: TertiaryButtonComponent.SetupConfiguration?
    )

    companion object {

    }

    private val paddingSize: Int
    /**
     * Initialized to null before the init block runs, so a value set during XML setup is not
     * overwritten afterwards.
     */
    private var button: TertiaryButtonComponent.SetupConfiguration? = null
        set(configuration) {
            field = configuration
            configuration?.let {
                binding.button.setup(it)
                binding.button.visibility = View.VISIBLE
            } ?: run {
                binding.button.visibility = View.GONE
            }
        }
    private lateinit var config: ContentType

    /**
     * paddingSize must be assigned before applyLayoutParams, which uses it for the side margins.
     */
    init {
        paddingSize = context.resources.getDimension(R.dimen.spacing_M).toInt()
        applyLayoutParams()
        if (attrs != null) {
            context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.EmptyStateComponent,
                0,
                0
            ).apply {
                // The TypedArray is recycled even when setupComponent throws, for example on an
                // unknown content type.
                try {
                    setupComponent(this)
                } finally {
                    recycle()
                }
            }
        }
    }

    private fun buildContentConfiguration(
        typedArray: TypedArray,
        config: ContentType
    ): ContentConfiguration {
        // The -1 default, used when no icon attribute is set, makes the icon setter hide the
        // image.
        val iconResId = typedArray.getResourceId(R.styleable.EmptyStateComponent_emptyStateIcon, -1)
        val title = typedArray.getString(R.styleable.EmptyStateComponent_emptyStateTitle)
        val subtitle = typedArray.getString(R.styleable.EmptyStateComponent_emptyStateSubtitle)
        // orEmpty keeps the text non-null, and the same text serves as the button label for the
        // action type.
        val link = typedArray.getString(R.styleable.EmptyStateComponent_emptyStateLink).orEmpty()
        val buttonConfig =
            TertiaryButtonComponent.SetupConfiguration(
                link,
                typedArray.getResourceId(R.styleable.EmptyStateComponent_emptyStateButtonIcon, -1)
            )
        // Each type keeps only its own extra: the link for LINK, the button for ACTION, and
        // neither for the plain type.
        return when (config) {
            ContentType.ICON_TITLE_SUBTITLE -> ContentConfiguration(
                iconResId,
                title,
                subtitle,
                null,
                null
            )
            ContentType.ICON_TITLE_SUBTITLE_LINK -> ContentConfiguration(
                iconResId,
                title,
                subtitle,
                link,
                null
            )
            ContentType.ICON_TITLE_SUBTITLE_ACTION -> ContentConfiguration(
                iconResId,
                title,
                subtitle,
                null,
                buttonConfig
            )
        }
    }

    private fun applyLayoutParams() {
        // Full size in both directions, with a spacing_M margin on the left and right.
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        ).apply {
            setMargins(paddingSize, 0, paddingSize, 0)
        }
        orientation = VERTICAL
        gravity = Gravity.CENTER
    }

    /**
     * Replaces the params with RecyclerView.LayoutParams, which carry no margins, so the side
     * margins from applyLayoutParams no longer apply. It returns this so the call can be chained.
     */
    fun fillParent(): EmptyStateComponent {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return this
    }

    /**
     * Reads the lateinit config, so it throws UninitializedPropertyAccessException until a content
     * type has been set from XML or through setup.
     */
    val clickableView: View? get() = when (config) {
        ContentType.ICON_TITLE_SUBTITLE -> null
        ContentType.ICON_TITLE_SUBTITLE_LINK -> binding.link
        ContentType.ICON_TITLE_SUBTITLE_ACTION -> binding.button
    }

    /**
     * -1 means no icon and hides the image; any other id is shown.
     */
    private var icon: Int
        get() = -1
        set(iconResId) {
            if (iconResId != -1) {
                binding.icon.setImageResource(iconResId)
                binding.icon.visibility = View.VISIBLE
            } else {
                binding.icon.visibility = View.GONE
            }
        }
    /**
     * A null or empty title hides the view; any other text shows it.
     */
    private var title: String?
        get() = binding.title.text.toString()
        set(title) {
            binding.title.text = title
            if (title.isNullOrEmpty()) {
                binding.title.visibility = View.GONE
            } else {
                binding.title.visibility = View.VISIBLE
            }
        }
    private var subtitle: String?
        get() = binding.title.text.toString()
        set(subtitle) {
            binding.subtitle.text = subtitle
            if (subtitle.isNullOrEmpty()) {
                binding.subtitle.visibility = View.GONE
            } else {
                binding.subtitle.visibility = View.VISIBLE
            }
        }
    /**
     * An empty link only hides the view and leaves the old text in place.
     */
    private var link: String?
        get() = binding.link.text
        set(link) {
            if (link.isNullOrEmpty()) {
                binding.link.visibility = View.GONE
            } else {
                binding.link.text = link
                binding.link.visibility = View.VISIBLE
            }
        }

    private fun setupComponent(typedArray: TypedArray) {

        // For example, a value of 2 maps to ICON_TITLE_SUBTITLE_LINK, which shows the link and
        // hides the button. Values other than 1, 2 or 3 throw IllegalArgumentException.
        val contentTypeValue = typedArray.getIntegerOrThrow(R.styleable.EmptyStateComponent_emptyStateContentType)

        // Map the attribute's int value to the matching content type
        val contentType = ContentType.values().firstOrNull { it.value == contentTypeValue }
            ?: throw IllegalArgumentException(
                "Enum attribute with value $contentTypeValue could not be coerced to ${ContentType::class.simpleName}."
            )
        this.config = contentType

        val contentConfiguration = buildContentConfiguration(
            typedArray,
            contentType
        )

        setupContent(contentConfiguration)
    }

    /**
     * Every setter either fills or hides its view, so all parts from a previous configuration are
     * reset.
     */
    private fun setupContent(contentConfiguration: ContentConfiguration) {
        icon = contentConfiguration.iconResId
        title = contentConfiguration.title
        subtitle = contentConfiguration.subtitle
        button = contentConfiguration.button
        link = contentConfiguration.link
    }

    /**
     * The programmatic path, which can be called many times. For the link type, actionLabel
     * becomes the link text.
     */
    fun setup(setupConfig: SetupConfig) {
        val contentConfiguration = when (setupConfig) {
            is SetupConfig.IconTitleSubtitle -> ContentConfiguration(
                setupConfig.iconResId,
                setupConfig.title,
                setupConfig.subtitle,
                null,
                null
            )
            is SetupConfig.IconTitleSubtitleAction -> ContentConfiguration(
                setupConfig.iconResId,
                setupConfig.title,
                setupConfig.subtitle,
                null,
                setupConfig.actionConfig
            )
            is SetupConfig.IconTitleSubtitleLink -> ContentConfiguration(
                setupConfig.iconResId,
                setupConfig.title,
                setupConfig.subtitle,
                setupConfig.actionLabel,
                null
            )
        }
        // Updating config here makes clickableView follow the most recent configuration.
        this.config = setupConfig.contentType
        setupContent(contentConfiguration)
    }

}
