/*
 * Presents an existing HttpResponse with a different call and content channel, forwarding all
 * other shown properties to it.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

internal class DelegatingRequestContext(
    override val call: Call2,
    override val content: ByteReadChannel,
    private val origin: HttpResponse
) :
    HttpResponse() {
    /**
     * Copied once at construction, while the getters below read origin on every access.
     */
    override val coroutineContext: CoroutineContext = origin.coroutineContext
    override val source: GMTDate
        get() = origin.source
    override val destination: GMTDate
        get() = origin.destination
    override val pipeline: AppConfig
        get() = origin.pipeline
    override val attributes: ProtocolVersion
        get() = origin.attributes
    override val headers: ParameterBundle
        get() = origin.headers
}
