package unnamed

import android.text.style.ClickableSpan
import android.text.style.URLSpan
import java.util.WeakHashMap

internal class UrlSpanCache {
    /**
     * Weak keys let entries drop once a range or annotation is no longer referenced elsewhere.
     * Lookup uses equals, so equal keys share one span.
     */
    private val urlRangeSpans = WeakHashMap<AnnotatedText.Range<LinkAnnotation.UrlLinkAnnotation>, URLSpan>()
    private val urlAnnotationSpans = WeakHashMap<UrlAnnotation, URLSpan>()
    private val linkRangeSpans = WeakHashMap<AnnotatedText.Range<LinkAnnotation>, LinkClickableSpan>()

    /**
     *  Creates a [LinkClickableSpan] from the given link, caches it, and returns. Only caches on a
     *  per link basis.
     */
    fun getClickableSpan(
        linkRange: AnnotatedText.Range<LinkAnnotation>
    ): ClickableSpan? {
        // The span is built on first request; later calls with an equal range return the same
        // instance.
        return linkRangeSpans.getOrPut(linkRange) {
            LinkClickableSpan(link = linkRange.item)
        }
    }

    /**
     *  Creates a [URLSpan] from the given url and returns. Caches the result for
     *  future calls.
     */
    fun getUrlSpan(urlRange: AnnotatedText.Range<LinkAnnotation.UrlLinkAnnotation>): URLSpan {
        return urlRangeSpans.getOrPut(urlRange) { URLSpan(urlRange.item.url) }
    }

    /**
     *  Creates a [URLSpan] from the passed in url and returns. Caches the result on a
     *  "per url" basis.
     */
    fun getAnnotationUrlSpan(urlAnnotation: UrlAnnotation): URLSpan {
        return urlAnnotationSpans.getOrPut(urlAnnotation) { URLSpan(urlAnnotation.url) }
    }
}
