/*
 * Exception for a bad HTTP response; its message embeds the response and its cached text.
 */
package unnamed

open class BadResponseException(
    @Transient private val response: HttpResponse,
    cachedResponseText: String
) : IllegalStateException("Bad response: $response. Text: \"$cachedResponseText\"")
