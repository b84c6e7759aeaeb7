/*
 * Declares one check of whether an OkHttp media type matches.
 */
package unnamed

import okhttp3.MediaType

interface ContentTypeMatcher {
    fun matches(contentType: MediaType): Boolean
}
