/*
 * Sends each header of an outgoing request to a callback. Request headers and body settings are
 * merged first. Each name is then reported once with its values joined, or once per value, and a
 * default User-Agent is added outside the browser when none is set. Content-Type and
 * Content-Length are reported last, each taken from the first source that has it.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

private val CLIENT_NAME = "Ktor client"

// Headers whose values are passed one by one instead of being joined.
private val reservedHeaders = setOf(
    HttpHeaders.l,
    HttpHeaders.m,
    HttpHeaders.p,
    HttpHeaders.n,
    HttpHeaders.o
)

public suspend fun getDispatcher(): CoroutineContext {
    // The !! throws if the calling coroutine's context has no DispatcherElement.
    return coroutineContext[DispatcherElement.Key]!!.dispatcher()
}
private fun isProduction() =  !LoadPlatform.isBrowser


public fun forEachRequestHeader(
    requestHeaders: ParameterBundle,
    content: OutgoingBody,
    block: (key: String, value: String) -> Unit
) {
    val headers = buildHeaders {
        appendAll(requestHeaders)
        appendAll(content.settings)
    }

    headers.forEachValue { key, values ->
        if (key == HttpHeaders.ContentLength) return@forEachValue
        if (key == HttpHeaders.ContentType) return@forEachValue

        if (key in reservedHeaders) {
            values.forEach { blockValue -> block(key, blockValue) }
        } else {
            // For values a and b, Cookie gives "a; b" and every other header gives "a,b".
            val separator = if (key == HttpHeaders.Cookie) "; " else ","
            block(key, values.joinToString(separator))
        }
    }

    val isUADefined = requestHeaders[HttpHeaders.UserAgent] != null ||
            content.settings[HttpHeaders.UserAgent] != null
    if (isProduction() && !isUADefined) {
        block(HttpHeaders.UserAgent, CLIENT_NAME)
    }

    // The body's own value takes precedence over its settings, which take precedence over the
    // request headers.
    val contentType = content.contentType?.toString()
        ?: content.settings[HttpHeaders.ContentType]
        ?: requestHeaders[HttpHeaders.ContentType]

    val contentLength = content.contentLength?.toString()
        ?: content.settings[HttpHeaders.ContentLength]
        ?: requestHeaders[HttpHeaders.ContentLength]

    contentType?.let { contentTypeValue ->
        block(HttpHeaders.ContentType, contentTypeValue)
    }

    contentLength?.let { contentLengthValue ->
        block(HttpHeaders.ContentLength, contentLengthValue)
    }
}
