package unnamed

import okhttp3.MediaType

/**
 * Accepts JSON: application/json and any application type with a "+json" suffix, whatever its
 * parameters (charset and the like).
 */
class ContentTypeMatcherImpl : ContentTypeMatcher {
    override fun matches(contentType: MediaType): Boolean =
        contentType.type.equals("application", ignoreCase = true) &&
            (contentType.subtype.equals("json", ignoreCase = true) || contentType.subtype.endsWith("+json", ignoreCase = true))
}
