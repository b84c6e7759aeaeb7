/*
 * Extension helpers that read or write the Content-Length and Content-Type headers of header
 * providers.
 */
package unnamed

import java.nio.charset.Charset

/**
 * Throws NumberFormatException if the header is present but not a valid number.
 */
fun HeadersProvider.contentLength(): Long? = headers[HeaderNames.contentLength]?.toLong()

fun HeadersProvider.contentType(): MediaType? = headers[HeaderNames.contentType]?.let { MediaType.parse(it) }

fun HeadersProvider.charset(): Charset? = contentType()?.run { parseCharset(this) }

fun HeadersProvider2.contentType(): MediaType? = headers[HeaderNames.contentType]?.let { MediaType.parse(it) }

fun HeadersProvider2.setContentType(type: MediaType) {
    headers[HeaderNames.contentType] = type.toString()
}
