package unnamed

import android.content.Context
import android.graphics.Typeface

/**
 * Loads the given font type from resources if available
 *
 * @receiver Any context
 * @param fontType A [FontName]
 * @return A loaded [Typeface] or `null` if unavailable
 */
public fun Context?.loadTypeface(fontType: FontName): Typeface? = when {
    // A null context yields null rather than throwing.
    this == null -> null
    else -> resources?.getFont(fontType.resourceId())
}

/**
 * Constructs a [TypefaceSpan2] for the given context and font type
 *
 * @receiver Any context
 * @param fontType A [FontName]
 * @return A constructed [TypefaceSpan2], possibly holding no typeface
 */
public fun Context?.loadTypefaceHolder(fontType: FontName): TypefaceSpan2 {
    // The span is always created, even when no typeface loaded.
    return TypefaceSpan2(loadTypeface(fontType))
}
