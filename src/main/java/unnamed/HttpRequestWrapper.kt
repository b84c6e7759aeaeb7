package unnamed

import kotlin.coroutines.CoroutineContext

open class HttpRequestWrapper(
    call: Call2,
    data: HttpRequestData
) : HttpRequest {
    override val method: HttpMethod2 = data.method
    override val url: Url = data.url
    private val body: OutgoingBody = data.body
    override val headers: ParameterBundle = data.headers
    override val attributes: Attributes = data.attributes

    override val call: Call2 = call

    override val coroutineContext: CoroutineContext
        get() = call.coroutineContext
}
