package unnamed

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.lifecycle.Lifecycle
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Get the drawable associated with the given resource ID.
 *
 * Fails with [IllegalStateException] if the resource ID is invalid.
 */
fun Context.requireDrawable(
    resId: Int,
): Drawable = ContextDrawables.getDrawable(this, resId) ?: error(message = "Invalid resource ID: $resId")

/**
 * Get the drawable associated with the given resource ID.
 *
 * Like [requireDrawable], but resolved against the given theme.
 */
fun Resources.requireThemedDrawable(
    resId: Int,
    theme: Resources.Theme?,
): Drawable = ResourceDrawables.getDrawable(this, resId, theme) ?: error(message = "Invalid resource ID: $resId")

/**
 * Scan through the context hierarchy and find the [LifecycleOwner] responsible.
 */
@JvmName(name = "findLifecycle")
internal fun Context?.findLifecycle(): Lifecycle? {
    // Works on a null receiver, which is not a ContextWrapper, so the result is null.
    var context = this
    while (true) {
        // The owner check comes before unwrapping, so the nearest LifecycleOwner wins. Each pass
        // removes one wrapper, so the loop ends at a non-wrapper.
        when (context) {
            is LifecycleOwner -> return context.lifecycle
            !is ContextWrapper -> return null
            else -> context = context.baseContext
        }
    }
}

/**
 * Checks that the XML resource has a start tag, then loads it as a drawable
 * themed with the context's theme.
 */
@JvmName(name = "getDrawableFromXml")
@Throws(IOException::class, XmlPullParserException::class)
internal fun getDrawableFromXml(
    context: Context,
    resources: Resources,
    resId: Int,
): Drawable {
    val parser = resources.getXml(resId)
    try {
        var type = parser.next()
        // Skips events before the root element. A document with no element reaches END_DOCUMENT
        // instead.
        while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
            type = parser.next()
        }
        if (type != XmlPullParser.START_TAG)
            throw XmlPullParserException("No start tag found.")
    } finally {
        parser.close()
    }
    // The parser only validates. The drawable is loaded again from resId with the context's theme.
    return resources.requireThemedDrawable(resId, context.theme)
}

/**
 * Check if the given permission is granted.
 */
fun Context.hasPermission(permission: String): Boolean =
    ActivityLauncher.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
