/*
 * Describes an HTTP request by its call, URL, attributes and method, and takes its coroutine
 * context from the call.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

interface HttpRequest : HeadersProvider, eM {

    val call: Call2

    val url: RequestUrl

    val attributes: AttributeMap

    val method: HttpMethod2

    override val coroutineContext: CoroutineContext
        get() = call.coroutineContext
}
