/*
 * Builds a cache key string from a Uri. For android.resource URIs it appends the key that
 * ConfigurationUtils.keyOf derives from the current resource Configuration, so the same URI gets
 * separate keys whenever that key differs. Any other scheme uses the URI's string form unchanged.
 */
package unnamed

import android.net.Uri

class UriCacheKeyer : DataFormatter<Uri> {
    override fun format(data: Uri, options: ImageRequestOptions): String = with(data) {
        if (scheme == "android.resource") {
            "$data-${
                ConfigurationUtils.keyOf(
                    options.context.resources.configuration,
                )
            }"
        } else {
            "$data"
        }
    }
}
