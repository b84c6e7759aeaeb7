/*
 * TextView extensions that apply a text appearance with a resolved color, show or hide the view by
 * text content, and toggle strike-through.
 */
package unnamed

import android.graphics.Paint
import android.widget.TextView
import androidx.core.view.isVisible

fun TextView.setTextAppearanceAndColor(textAppearance: Int, textColor: ColorSpec) {
    setTextAppearance(textAppearance)
    setTextColor(textColor.resolve(context));
}

internal fun TextView.setTextOrHide(s: CharSequence?) {
    // Null, empty or whitespace-only text hides the view and leaves its previous text unchanged.
    if (s.isNullOrBlank().not()) {
        isVisible = true
        text = s
    } else {
        isVisible = false;
    }
}

internal fun TextView.setStringOrHide(s: String?) {
    if (s.isNullOrBlank().not()) {
        isVisible = true
        text = s
    } else {
        isVisible = false
    }
}

internal fun TextView.setStrikeThrough(value: Boolean) {
    paintFlags = if (value) {
        paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    } else {
        // Clears only the strike-through bit, keeping every other paint flag.
        paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }
}
