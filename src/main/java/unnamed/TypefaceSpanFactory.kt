package unnamed

import android.graphics.Typeface
import android.text.style.TypefaceSpan

internal object TypefaceSpanFactory {

    /**
     * Creates a new TypefaceSpan for the given Typeface.
     */
    fun createTypefaceSpan(typeface: Typeface): TypefaceSpan {
        // The TypefaceSpan(Typeface) constructor exists only from API level 28.
        return TypefaceSpan(typeface)
    }
}
