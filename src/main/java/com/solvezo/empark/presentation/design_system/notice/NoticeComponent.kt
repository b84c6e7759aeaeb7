/*
 * Renders a notice as an icon next to text, where the icon and its tint depend on severity. The
 * init block reads the XML attributes once into a NoticeContent. setup, which callers may also
 * invoke later, splits that content into a text part and a style part and applies each to the
 * binding separately. Severity comes from the integer type attribute, and a missing or unmatched
 * value gives INFO.
 */
package com.solvezo.empark.presentation.design_system.notice

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import com.solvezo.empark.R
import java.io.Serializable
import unnamed.HasIntValue
import unnamed.NoticeComponentBinding
import unnamed.getIntegerOrThrow
import unnamed.setImageResourceAndTint

class NoticeComponent(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Each subtype carries only text, and the subtype alone selects the styling. A new subtype
     * must be handled in readSetupConfig and in the exhaustive when of toStyleConfiguration.
     */
    sealed interface NoticeContent : Serializable {
        val text: String
        data class Info(override val text: String) : NoticeContent
        data class Negative(override val text: String) : NoticeContent
        data class Warning(override val text: String) : NoticeContent
        data class Positive(override val text: String) : NoticeContent
    }

    private data class ContentConfiguration(val text: String)

    private data class StyleConfiguration(
        @DrawableRes val icon: Int,
        val iconColor: Int,
    )

    /**
     * These integers are what the type attribute holds. readSetupConfig matches them with find, so
     * an unknown value such as 7 produces INFO.
     */
    enum class Severity(override val value: Int) : HasIntValue {
        INFO(1),
        NEGATIVE(2),
        WARNING(3),
        POSITIVE(4),
    }

    private val binding: NoticeComponentBinding = NoticeComponentBinding.inflate(
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
        this,
        true,
    )

    init {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.NoticeComponent,
            0, 0,
        ).apply {
            // recycle has to come after readSetupConfig, because the typed array cannot be read
            // once it is recycled.
            setup(readSetupConfig(this))
            recycle()
        }
    }

    private fun toContentConfiguration(noticeContent: NoticeContent) =
        ContentConfiguration(
            text = noticeContent.text,
        )

    private fun readSetupConfig(typedArray: TypedArray): NoticeContent {
        val text = typedArray.getString(TEXT_INDEX).orEmpty()
        // A missing type attribute falls back to INFO
        val type = try {
            typedArray.getIntegerOrThrow(TYPE_INDEX)
        } catch (e: IllegalArgumentException) {
            null
        }
        // For example, type 3 finds WARNING, while null or a value that matches no entry falls
        // through to INFO.
        val severity = type?.let { value ->
            Severity.values().find { it.value == value }
        } ?: Severity.INFO
        return when (severity) {
            Severity.INFO -> NoticeContent.Info(text)
            Severity.NEGATIVE -> NoticeContent.Negative(text)
            Severity.WARNING -> NoticeContent.Warning(text)
            Severity.POSITIVE -> NoticeContent.Positive(text)
        }
    }

    private fun toStyleConfiguration(content: NoticeContent) =
        when (content) {
            is NoticeContent.Info -> {
                // iconColor holds a theme attribute id, not a resolved color, and is passed to
                // setImageResourceAndTint as it is.
                StyleConfiguration(
                    icon = R.drawable.ic_info_s,
                    iconColor = R.attr.noticeInfoIconColor,
                )
            }

            is NoticeContent.Negative -> {
                StyleConfiguration(
                    icon = R.drawable.ic_danger_s,
                    iconColor = R.attr.noticeNegativeIconColor,
                )
            }

            is NoticeContent.Warning -> {
                StyleConfiguration(
                    icon = R.drawable.ic_warning_s,
                    iconColor = R.attr.noticeWarningIconColor,
                )
            }

            is NoticeContent.Positive -> {
                StyleConfiguration(
                    icon = R.drawable.ic_check_circle_s,
                    iconColor = R.attr.noticePositiveIconColor,
                )
            }
        }

    private fun setContent(content: ContentConfiguration) = with(binding) {
        noticeText.text = content.text
    }

    private fun setStyle(style: StyleConfiguration) = with(binding) {
        icon.setImageResourceAndTint(style.icon, style.iconColor)
    }

    /**
     * Text is set before the icon, and each call replaces both, so a later setup fully overrides
     * the XML-derived content.
     */
    fun setup(setupConfig: NoticeContent) {
        setContent(toContentConfiguration(setupConfig))
        setStyle(toStyleConfiguration(setupConfig))
    }

    companion object {
        /**
         * Both indices are positions in R.styleable.NoticeComponent and must follow its
         * order.
         */
        private const val TYPE_INDEX: Int = 0
        private const val TEXT_INDEX: Int = 1
    }
}
