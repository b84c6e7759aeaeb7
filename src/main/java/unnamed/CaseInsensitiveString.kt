/*
 * Wraps a string so that equality ignores letter case; toString returns the content unchanged.
 */
package unnamed

import java.util.Locale

class CaseInsensitiveString(val content: String) {
    private val contentHash: Int
    override fun equals(other: Any?): Boolean {
        return if (other is CaseInsensitiveString) {
            other.content.equals(content, ignoreCase = true)
        } else false
    }

    override fun hashCode(): Int {
        return contentHash
    }

    override fun toString(): String {
        return content
    }

    init {
        // Computed once with Locale.ROOT, so the hash does not depend on the device's default
        // locale.
        contentHash = content.lowercase(Locale.ROOT).hashCode()
    }
}
