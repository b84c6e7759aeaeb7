/*
 * Builds a list footer that shows a left title and subtitle, a right title and subtitle, an
 * optional divider and a tone-dependent background colour. It can be configured in two ways: from
 * XML attributes, which init reads through setupComponent, or in code through setup(SetupConfig).
 * Both paths first turn their input into the private Content and Style holders. They then end in
 * setupContent, which writes through the visibility-toggling property setters, and setupStyle. The
 * companion constants must match the order of the styleable array, or every attribute is read from
 * the wrong slot.
 */
package com.solvezo.empark.presentation.design_system.list

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.solvezo.empark.R
import unnamed.ThemeColorResolver
import unnamed.HasIntValue
import unnamed.ListFooterBinding
import unnamed.SerializableMarker
import unnamed.getIntegerOrThrow
import unnamed.isNotBlank
import unnamed.setStrikeThrough

/**
 * A native Android version of the ListFooterStandardComponent
 *
 * Call [setup] function to set up the component.
 */
class ListFooterStandardComponent(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    // Enums

    enum class Tone(override val value: Int) : HasIntValue {
        /**
         * setupComponent matches the integer read from the tone attribute against these values, so
         * 2 selects INFO and any unlisted number throws.
         */
        POSITIVE(1),
        INFO(2),
        NEUTRAL(3);
    }

    // Config classes

    sealed class SetupConfig : SerializableMarker {
        /**
         * leftTitle is the only text that is always required; each optional text hides its view
         * whenever isNotBlank is false for it.
         */
        abstract val leftTitle: String
        abstract val leftSubtitle: String?
        abstract val rightTitle: String?
        abstract val rightSubtitle: String?
        abstract val hasDivider: Boolean
        /**
         * Holds a theme attribute id (R.attr), not a colour; setupStyle resolves it against the
         * current theme.
         */
        abstract val backgroundColorRes: Int

        data class Positive(
            override val leftTitle: String,
            override val leftSubtitle: String? = null,
            override val rightTitle: String? = null,
            override val rightSubtitle: String? = null,
            override val hasDivider: Boolean = false,
        ) : SetupConfig() {
            /**
             * Declared in the body rather than the constructor, so it is fixed per subtype and
             * excluded from the data class equals, hashCode and copy.
             */
            override val backgroundColorRes: Int = R.attr.listFooterPositiveBackgroundColor
        }

        data class Info(
            override val leftTitle: String,
            override val leftSubtitle: String? = null,
            override val rightTitle: String? = null,
            override val rightSubtitle: String? = null,
            override val hasDivider: Boolean = false,
        ) : SetupConfig() {
            override val backgroundColorRes: Int = R.attr.listFooterInfoBackgroundColor
        }

        data class Neutral(
            override val leftTitle: String,
            override val leftSubtitle: String? = null,
            override val rightTitle: String? = null,
            override val rightSubtitle: String? = null,
            override val hasDivider: Boolean = false,
        ) : SetupConfig() {
            override val backgroundColorRes: Int = R.attr.listFooterNeutralBackgroundColor
        }
    }

    /**
     * Common form that both the XML path and setup(SetupConfig) convert their text into before
     * setupContent applies it.
     */
    private class Content(
        val leftTitle: String,
        val leftSubtitle: String?,
        val rightTitle: String?,
        val rightSubtitle: String?,
    )

    /**
     * Common styling form consumed by setupStyle from either configuration path.
     */
    private class Style(
        val backgroundColorRes: Int,
        val hasDivider: Boolean,
    )

    // Private variables

    private var binding = ListFooterBinding.inflate(
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
        this,
        true
    )

    /**
     * Properties
     */
    private var leftTitle: String
        get() = binding.leftTitle.text.toString()
        set(value) { binding.leftTitle.text = value }

    private var leftSubtitle: String?
        get() = binding.leftSubtitle.text.toString()
        set(value) {
            // A blank value only sets the view to GONE; its previous text stays in place, and the
            // getter still returns it.
            if (value.isNotBlank()) {
                binding.leftSubtitle.apply {
                    visibility = View.VISIBLE
                    text = value
                }
            } else {
                binding.leftSubtitle.visibility = View.GONE
            }
        }

    private var rightTitle: String?
        get() = binding.rightTitle.text.toString()
        set(value) {
            if (value.isNotBlank()) {
                binding.rightTitle.apply {
                    visibility = View.VISIBLE
                    text = value
                }
            } else {
                binding.rightTitle.visibility = View.GONE
            }
        }

    private var rightSubtitle: String?
        get() = binding.rightSubtitle.text.toString()
        set(value) {
            if (value.isNotBlank()) {
                binding.rightSubtitle.apply {
                    visibility = View.VISIBLE
                    text = value
                    // The right subtitle is always struck through whenever it is shown.
                    setStrikeThrough(true)
                }
            } else {
                binding.rightSubtitle.visibility = View.GONE
            }
        }

    /**
     * Without attrs, as when the view is built in code, nothing is applied until setup is called.
     */
    init {
        attrs?.let {
            val typedArray = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.ListFooterStandardComponent,
                0,
                0
            )

            try {
                setupComponent(typedArray)
            } finally {
                // Recycling in finally returns the TypedArray even when setupComponent throws for
                // a missing or unknown tone.
                typedArray.recycle()
            }
        }
    }

    // Difficult setup

    private fun setupComponent(typedArray: TypedArray) {
        val toneValue = typedArray.getIntegerOrThrow(toneAttrIndex)
        // Linear lookup over the three entries, so 3 gives NEUTRAL and 7 raises
        // IllegalArgumentException.
        val tone = Tone.values().firstOrNull { it.value == toneValue }
            ?: throw IllegalArgumentException(
                "Enum attribute with value $toneValue could not be coerced to ${Tone::class.simpleName}."
            )
        // Text is applied before styling.
        setupContent(buildContent(typedArray))
        setupStyle(tone.buildStyle(typedArray))
    }

    private fun buildContent(typedArray: TypedArray) = typedArray.run {
        // A missing left title or subtitle becomes an empty string, and so does a missing right
        // subtitle, while a missing rightTitle stays null; all of them then go through the same
        // setters.
        Content(
            leftTitle = getString(leftTitleAttrIndex).orEmpty(),
            leftSubtitle = getString(leftSubtitleAttrIndex).orEmpty(),
            rightTitle = getString(rightTitleAttrIndex),
            rightSubtitle = getString(rightSubtitleAttrIndex).orEmpty(),
        )
    }

    /**
     * Uses the same background attributes as the matching SetupConfig subclasses, so XML and code
     * produce identical colours; the divider defaults to hidden.
     */
    private fun Tone.buildStyle(typedArray: TypedArray) = when (this) {
        Tone.POSITIVE -> Style(
            backgroundColorRes = R.attr.listFooterPositiveBackgroundColor,
            hasDivider = typedArray.getBoolean(dividerAttrIndex, false),
        )
        Tone.INFO -> Style(
            backgroundColorRes = R.attr.listFooterInfoBackgroundColor,
            hasDivider = typedArray.getBoolean(dividerAttrIndex, false),
        )
        Tone.NEUTRAL -> Style(
            backgroundColorRes = R.attr.listFooterNeutralBackgroundColor,
            hasDivider = typedArray.getBoolean(dividerAttrIndex, false),
        )
    }

    private fun setupContent(contentConfig: Content) = contentConfig.run {
        // The qualifier is required because, inside run, unqualified names resolve to the Content
        // receiver's read-only values.
        this@ListFooterStandardComponent.leftTitle = leftTitle
        this@ListFooterStandardComponent.leftSubtitle = leftSubtitle
        this@ListFooterStandardComponent.rightTitle = rightTitle
        this@ListFooterStandardComponent.rightSubtitle = rightSubtitle
    }

    private fun setupStyle(styleConfig: Style) = styleConfig.run {
        binding.divider.isVisible = hasDivider
        // Resolves the stored attribute with this view's context theme at the moment setup runs.
        setBackgroundColor(ThemeColorResolver.resolveColorAttribute(context, backgroundColorRes))
    }

    // Easy settings

    fun setup(config: SerializableMarker) {
        // The cast throws ClassCastException for any SerializableMarker that is not a SetupConfig.
        setup(config as SetupConfig)
    }

    /**
     * Call this member function to set up the component with an easy to use [config].
     */
    fun setup(config: SetupConfig) = config.run {
        // Copies the config into Content and Style so that code-driven setup shares exactly the
        // visibility and styling rules of the XML path.
        setupContent(
            Content(
                leftTitle = leftTitle,
                leftSubtitle = leftSubtitle,
                rightTitle = rightTitle,
                rightSubtitle = rightSubtitle,
            )
        )

        setupStyle(
            Style(
                backgroundColorRes = backgroundColorRes,
                hasDivider = hasDivider,
            )
        )
    }

    /**
     * Each index must equal the attribute's position in
     * R.styleable.ListFooterStandardComponent; tone sits at 3, between the subtitle and title
     * entries.
     */
    companion object {
        // Indexes of the attributes in the component's styleable array
        private const val dividerAttrIndex = 0
        private const val leftSubtitleAttrIndex = 1
        private const val leftTitleAttrIndex = 2
        private const val rightSubtitleAttrIndex = 4
        private const val rightTitleAttrIndex = 5
        private const val toneAttrIndex = 3
    }
}
