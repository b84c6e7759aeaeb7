/*
 * Parses an animated-vector XML element into an ImageVectorTargets. It reads the drawable resource
 * id from the element's attributes, walks the following parser events and collects one
 * NamedAnimator per target tag, then loads the vector image for that id. Each styled attribute
 * array is recycled in a finally block, so it is released even when parsing throws.
 */
package unnamed

import android.content.res.Resources
import android.util.AttributeSet
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

@Throws(IOException::class, XmlPullParserException::class)
fun XmlPullParser.parseAnimatedVector(
    res: Resources,
    theme: Resources.Theme?,
    attrs: AttributeSet
): ImageVectorTargets {
    val styleable = AndroidAttributes.drawableAttrs
    // Prefer the themed attributes, fall back to the plain resources
    val a = theme?.obtainStyledAttributes(attrs, styleable, 0, 0) ?: res.obtainAttributes(attrs, styleable)

    try {
        val imageResIdx = a.getResourceId(0, 0)

        val namedAnimators = mutableListOf<NamedAnimator>()

        // Moves past the current tag before the loop; the loop stops at the closing
        // animated-vector tag or at the document's end.
        next()
        while (!isEndOfDocument()) {
            if (eventType == XmlPullParser.END_TAG && name == "animated-vector") {
                break
            }
            if (eventType == XmlPullParser.START_TAG && name == "target") {
                namedAnimators.add(parseTarget(res, theme, attrs))
            }
            next()
        }

        return ImageVectorTargets(
            imageVector = VectorImage.loadVectorResource(theme, res, imageResIdx),
            targetList = namedAnimators
        )
    } finally {
        a.recycle()
    }
}

@Throws(IOException::class, XmlPullParserException::class)
private fun parseTarget(
    res: Resources,
    theme: Resources.Theme?,
    attrs: AttributeSet
): NamedAnimator {
    val styleable = AndroidAttributes.animationAttrs
    val a = theme?.obtainStyledAttributes(attrs, styleable, 0, 0) ?: res.obtainAttributes(attrs, styleable)
    try {
        // A missing name becomes an empty string, and a missing animator id becomes 0.
        return NamedAnimator(
            name = a.getString(0) ?: "",
            animator = loadAnimatorResource(theme, res, a.getResourceId(1, 0))
        )
    } finally {
        a.recycle()
    }
}
