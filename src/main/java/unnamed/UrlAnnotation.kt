/*
 * Holds a URL; its equality, hash code and string form depend only on that URL.
 */
package unnamed

@Deprecated("")
class UrlAnnotation(val url: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UrlAnnotation) return false
        if (url != other.url) return false
        return true
    }

    override fun hashCode(): Int = url.hashCode()

    override fun toString(): String {
        return "UrlAnnotation(url=$url)"
    }
}
