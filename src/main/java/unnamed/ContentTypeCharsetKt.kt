/*
 * Reads and writes the charset parameter of content types: unknown or malformed names become null,
 * and a charset is added only to text media.
 */
package unnamed

import java.nio.charset.Charset
import java.util.Locale

internal fun HeaderValue.parseCharset(): Charset? =
    findParameterValue("charset")?.let { s ->
        try {
            // IllegalArgumentException covers both illegal and unsupported charset names.
            Charset.forName(s)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

internal fun MediaType.withCharset(charset: Charset) = withParameter("charset", CharsetNames.nameOf(charset))

internal fun MediaType.withCharsetIfText(charset: Charset): MediaType =
    when (type.lowercase(Locale.ROOT)) {
        "text" -> withCharset(charset)
        else -> this
    }
