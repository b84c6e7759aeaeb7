/*
 * A custom FrameLayout that shows a one-line notice with a severity icon. At construction it reads
 * its XML attributes into a NoticeConfiguration; after that, callers pass one to setup. Setup
 * turns the configuration into two separate parts: text content, and a style made of an icon plus
 * a tint. Each part is then applied to the inflated binding. The severity lives only in the
 * configuration's concrete subclass, so it picks the style and is not stored anywhere else in the
 * view.
 */
package com.solvezo.empark.common.components

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes

import com.solvezo.empark.R

import java.io.Serializable

import unnamed.FooterNoticeBinding
import unnamed.HasIntValue
import unnamed.getIntegerOrThrow
import unnamed.setImageResourceAndTint

class FooterNoticeComponent constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Maps the integer given in the XML severity attribute to a notice kind; for example, 3
     * selects WARNING.
     */
    enum class Severity(override val value: Int) : HasIntValue {
        INFO(1),
        NEGATIVE(2),
        WARNING(3),
        POSITIVE(4)
    }

    /**
     * Serializable, so any configuration object can be stored or passed anywhere a Serializable is
     * accepted.
     */
    sealed interface NoticeConfiguration : Serializable {
        val text: String

        data class Info(override val text: String) : NoticeConfiguration
        data class Negative(override val text: String) : NoticeConfiguration
        data class Warning(override val text: String) : NoticeConfiguration
        data class Positive(override val text: String) : NoticeConfiguration
    }

    private data class ContentConfiguration(val text: String)

    private data class StyleConfiguration(
        @DrawableRes val icon: Int,
        @AttrRes val iconColor: Int
    )

    /**
     * Declared before the init block, so it is inflated before setup runs there. Passing true
     * attaches the inflated layout as a child of this view.
     */
    private var binding: FooterNoticeBinding = FooterNoticeBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true)

    init {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.FooterNoticeComponent,
            0,
            0,
        ).apply {
            // Parsing has to finish before recycle, because a recycled TypedArray must not be read
            // again.
            setup(parseNotice(this))
            recycle()
        }
    }

    private fun toContent(notice: NoticeConfiguration): ContentConfiguration =
        ContentConfiguration(
            text = notice.text,
        )

    private fun parseNotice(array: TypedArray): NoticeConfiguration {

        val severity = array.run{
            // A missing severity attribute falls back to INFO below
            val severity = try { getIntegerOrThrow(DEFAULT_INDEX) } catch (e: IllegalArgumentException) { null }
            // Yields null when no entry matches; for example, a value of 7 gives null, which then
            // becomes INFO below.
            Severity.values().find { it.value == severity }
        }

        // A missing text attribute becomes an empty string, so the notice still builds with no
        // text.
        val text = array.getString(TEXT_INDEX) ?: ""

        return when (severity ?: Severity.INFO) {
            Severity.INFO -> NoticeConfiguration.Info(text)
            Severity.NEGATIVE -> NoticeConfiguration.Negative(text)
            Severity.WARNING -> NoticeConfiguration.Warning(text)
            Severity.POSITIVE -> NoticeConfiguration.Positive(text)
        }
    }

    /**
     * iconColor holds a theme attribute id rather than a resolved color, so the actual tint
     * follows the current theme.
     */
    private fun toStyle(notice: NoticeConfiguration): StyleConfiguration =
        when (notice) {
            is NoticeConfiguration.Info ->
                StyleConfiguration(
                    icon = R.drawable.ic_info_s,
                    iconColor = R.attr.footerNoticeInfoIconColor,
                )
            is NoticeConfiguration.Negative ->
                StyleConfiguration(
                    icon = R.drawable.ic_danger_s,
                    iconColor = R.attr.footerNoticeNegativeIconColor,
                )
            is NoticeConfiguration.Warning ->
                StyleConfiguration(
                    icon = R.drawable.ic_warning_s,
                    iconColor = R.attr.footerNoticeWarningIconColor,
                )
            is NoticeConfiguration.Positive ->
                StyleConfiguration(
                    icon = R.drawable.ic_check_circle_s,
                    iconColor = R.attr.footerNoticePositiveIconColor,
                )
        }

    private fun setContent(content: ContentConfiguration) {
        binding.noticeText.text = content.text
    }

    private fun setStyle(style: StyleConfiguration) {
        binding.icon.setImageResourceAndTint(style.icon, style.iconColor)
    }

    companion object {
        /**
         * These are positions in the array obtained from R.styleable.FooterNoticeComponent, not
         * attribute IDs.
         */
        private const val TEXT_INDEX = 1
        /**
         * Severity is read from position 0 and text from position 1 of the styleable array.
         */
        private const val DEFAULT_INDEX = 0
    }

    //region Public API
    fun setup(setupConfig: NoticeConfiguration) {
        // Content and style are applied independently, so a later setup call fully replaces both
        // the text and the icon.
        setContent(toContent(setupConfig))
        setStyle(toStyle(setupConfig))
    }
    //endregion

}
