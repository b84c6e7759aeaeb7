/*
 * Holds an outgoing HTTP request's URL, method, headers, body, execution job and attribute store,
 * exposed through getters; engine capabilities are read from the attribute store under
 * EngineCapabilities.capabilitiesKey().
 */
package unnamed

class HttpRequestData(
    url: RequestUrl,
    method: HttpMethod2,
    headers: ParameterBundle,
    body: OutgoingBody,
    executionContext: Job,
    attributes: AttributeStore
) {
    private val url = url
    private val method = method
    private val headers = headers
    private val body = body
    private val executionContext = executionContext
    private val attributes = attributes

    /**
     * Captured once at construction as the capabilities map's key set, or an empty set when the
     * store has no capabilities entry.
     */
    private val attributeKeys: Set<Callback2<*>> =
        attributes.getOrNull(EngineCapabilities.capabilitiesKey())?.keys ?: emptySet()

    fun getAttributes(): AttributeStore {
        return attributes
    }

    fun getBody(): OutgoingBody {
        return body
    }

    fun <T> getAttribute(key: Callback2<T>): T? {
        // Looks the capabilities map up again on each call and casts the value to T unchecked;
        // yields null when either the map or the key is missing.
        return attributes.getOrNull(EngineCapabilities.capabilitiesKey())?.get(key) as T?
    }

    fun getExecutionContext(): Job {
        return executionContext
    }

    fun getHeaders(): ParameterBundle {
        return headers
    }

    fun getMethod(): HttpMethod2 {
        return method
    }

    fun getAttributeKeys(): Set<Callback2<*>> {
        return attributeKeys
    }

    fun getUrl(): RequestUrl {
        return url
    }

    override fun toString(): String {
        // Only url and method are printed; headers, body and attributes are left out.
        return "HttpRequestData(url=" + this.url + ", method=" + this.method + ")"
    }
}
