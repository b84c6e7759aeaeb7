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
 * Constructs a [CustomTypefaceSpan] for the given context and font type
 *
 * @receiver Any context
 * @param fontType A [FontName]
 * @return A constructed [CustomTypefaceSpan], possibly holding no typeface
 */
public fun Context?.loadTypefaceHolder(fontType: FontName): CustomTypefaceSpan {
    // The span is always created, even when no typeface loaded.
    return CustomTypefaceSpan(loadTypeface(fontType))
}
