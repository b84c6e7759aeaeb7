/*
 * Exposes an HttpRequestData as an HttpRequest bound to the given call; method, URL, body, headers
 * and attributes are read once at construction, while the coroutine context always comes from the
 * call.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

open class HttpRequestWrapper(
    call: Call2,
    data: HttpRequestData
) : HttpRequest {
    override val method: HttpMethod2 = data.getMethod()
    override val url: Url = data.getUrl()
    private val body: OutgoingBody = data.getBody()
    override val headers: ParameterBundle = data.getHeaders()
    override val attributes: Attributes = data.getAttributes()

    override val call: Call2 = call

    override val coroutineContext: CoroutineContext
        get() = call.coroutineContext
}
