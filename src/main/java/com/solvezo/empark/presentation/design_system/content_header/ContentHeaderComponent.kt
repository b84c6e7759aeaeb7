/*
 * A vertical header that shows a title, a subtitle or both, with a separator between them only
 * when both are set. It can be configured from XML, where a type attribute selects which strings
 * to read, or from code through setup with a HeaderContent. Both paths build a
 * ContentConfiguration and end in setupContent, which fills the views. A subtitle link can only
 * come from the code path, through TitleSubtitle.
 */
package com.solvezo.empark.presentation.design_system.content_header

import android.content.Context
import android.content.res.TypedArray
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import java.io.Serializable
import unnamed.ContentHeaderBinding
import unnamed.HasIntValue
import unnamed.Link
import unnamed.LinkSpanner
import com.solvezo.empark.R
import unnamed.applyOrHide
import unnamed.getIntegerOrThrow

class ContentHeaderComponent(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var binding = ContentHeaderBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this)

    companion object {
        // These are read as positions in the TypedArray, so they must match the attribute order
        // within R.styleable.ContentHeaderComponent.
        private const val typeAttrIndex = 0

        private const val subtitleAttrIndex = 1

        private const val titleAttrIndex = 2
    }

    init {
        orientation = VERTICAL
        attrs?.let {
            val typedArray = context.theme.obtainStyledAttributes(
                it,
                R.styleable.ContentHeaderComponent,
                0,
                0
            )
            // Parsing runs only when attributes are given. Without them the header keeps its
            // inflated defaults until setup is called.
            val config = typedArray.parseContent()
            setupContent(config)
            typedArray.recycle()
        }
    }

    /**
     * Builds a [SpannableString] for [text], with [link] spanned in when given
     */
    private fun buildText(text: String?, link: Link?): SpannableString? {
        // A null text yields null. Without a link the result is a plain SpannableString. With a
        // link, LinkSpanner receives it as a one-item list.
        return text?.let { nonNullString ->
            link?.let {
                LinkSpanner.applyLinks(context, nonNullString, listOf(link))
            } ?: SpannableString(text)
        }
    }

    private fun TypedArray.parseContent(): ContentConfiguration {
        val modeValue = getIntegerOrThrow(typeAttrIndex)
        // The match uses the declared value, not the ordinal. For example, 3 gives TITLE_SUBTITLE,
        // while 0 or 4 throws.
        val mode = ContentMode.values().firstOrNull { it.value == modeValue }
            ?: throw IllegalArgumentException(
                "Enum attribute with value $modeValue could not be coerced to ${ContentMode::class.simpleName}."
            )
        // orEmpty makes missing attributes non-null. For example, mode 3 with no title attribute
        // still yields title "", so the separator is shown.
        val titleString = this.getString(titleAttrIndex).orEmpty()
        val subtitleString = this.getString(subtitleAttrIndex).orEmpty()

        return when (mode) {
            ContentMode.TITTLE -> ContentConfiguration(title = titleString)
            ContentMode.SUBTITLE -> ContentConfiguration(subtitle = subtitleString)
            ContentMode.TITLE_SUBTITLE -> ContentConfiguration(
                title = titleString,
                subtitle = subtitleString
            )
        }
    }

    private fun HeaderContent.toContentConfig(): ContentConfiguration {
        return when (this) {
            is HeaderContent.Title -> ContentConfiguration(title = this.title)

            is HeaderContent.Subtitle -> ContentConfiguration(subtitle = this.subtitle)

            is HeaderContent.TitleSubtitle -> ContentConfiguration(
                title = this.title,
                subtitle = this.subtitle,
                link = this.link
            )
        }
    }

    private fun setupContent(contentConfig: ContentConfiguration) {
        binding.title.applyOrHide(contentConfig.title) {
            text = it
        }
        binding.subtitle.applyOrHide(buildText(contentConfig.subtitle, contentConfig.link)) {
            text = it
            // Without a link this sets the method to null, which clears a link method left by an
            // earlier setup call.
            movementMethod = LinkMovementMethod.getInstance().takeIf { contentConfig.link != null }
        }

        // Nullness is checked, not emptiness. An empty string still counts as present.
        if (contentConfig.title != null && contentConfig.subtitle != null) {
            binding.separator.visibility = View.VISIBLE
        } else {
            binding.separator.visibility = View.GONE
        }
    }

    fun setup(setupConfig: HeaderContent) {

        val contentConfig = setupConfig.toContentConfig()
        setupContent(contentConfig)
    }

    /**
     * This is the code-side input. Title and Subtitle leave the other field null, so the separator
     * is hidden for them.
     */
    sealed class HeaderContent : Serializable {

        data class Title(val title: String) : HeaderContent()

        data class Subtitle(val subtitle: String) : HeaderContent()

        data class TitleSubtitle(
            val title: String,
            val subtitle: String,
            val link: Link? = null
        ) : HeaderContent()
    }

    private data class ContentConfiguration(
        public val title: String? = null,
        public val subtitle: String? = null,
        public val link: Link? = null
    )

    /**
     * Values 1 to 3 are what the XML type attribute must hold for parseContent to accept it.
     */
    private enum class ContentMode(override val value: Int) : HasIntValue {

        TITTLE(1),

        SUBTITLE(2),

        TITLE_SUBTITLE(3)
    }
}
