package unnamed

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View

/**
 * Turns the labels of [Link]s inside a text into tappable spans.
 */
object LinkSpanner {
    /**
     * Returns [text] with the first occurrence of each link's label made clickable; a tap calls
     * that link's onClick. Labels that don't occur in the text are skipped. The text view needs a
     * LinkMovementMethod for taps to reach the spans.
     */
    fun applyLinks(context: Context, text: CharSequence, links: List<Link>): SpannableString {
        val spannable = SpannableString(text)
        links.forEach { link ->
            val start = text.indexOf(link.label)
            if (start >= 0) {
                spannable.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) = link.onClick()
                    },
                    start,
                    start + link.label.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return spannable
    }

    /**
     * Returns [text] with the first occurrence of each phrase set in [fontName]; phrases that don't
     * occur in the text are skipped.
     */
    fun applyBoldPhrases(context: Context, text: CharSequence, phrases: List<String>, fontName: FontName): SpannableString {
        val spannable = SpannableString(text)
        phrases.forEach { phrase ->
            val start = text.indexOf(phrase)
            if (start >= 0) {
                spannable.setSpan(context.loadTypefaceHolder(fontName), start, start + phrase.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return spannable
    }
}
