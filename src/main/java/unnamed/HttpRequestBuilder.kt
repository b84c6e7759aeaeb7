/*
 * Collects the parts of an HTTP request (URL, method, headers, body, execution job and
 * attributes), and build() assembles them into HttpRequestData. Per-key capabilities live in one
 * nested map stored under ENGINE_CAPABILITIES_KEY, while the SSL certificate is stored as a plain
 * attribute. takeFrom copies another builder's state into this one, and
 * takeFromWithExecutionContext also takes that builder's job.
 */
package unnamed

class HttpRequestBuilder : HeadersProvider2 {

    /**
     * Creates the nested capability map for computeIfAbsent, so the map exists only after the
     * first setAttribute.
     */
    object AttributesMapFactory : () -> MutableMap<Callback2<*>, Any?> {
        override fun invoke(): MutableMap<Callback2<*>, Any?> = mutableMapOf()
    }

    val url: HeadersContainer = HeadersContainer()

    var method: HttpMethod2 = HttpMethod2.get

    private val headersBuilder = HeadersBuilder()

    override val headers: HeadersBuilder
        get() = headersBuilder

    /**
     * Defaults to EmptyContent; build() throws IllegalStateException if the body is not an
     * OutgoingBody at that point.
     */
    var body: Any = EmptyContent

    /**
     * Each builder gets a fresh Job; takeFrom alone keeps this builder's job, and only
     * takeFromWithExecutionContext replaces it.
     */
    var executionContext: Job = Job()

    val attributes: Attributes = Attributes(concurrent = true)

    fun build(): HttpRequestData {
        val urlBuilt = url.build()
        val methodBuilt = method
        val headersBuilt = headers.build()
        val bodyBuilt = body as? OutgoingBody
                ?: error("No request transformation found: $body")
        val executionContext = executionContext

        return HttpRequestData(urlBuilt, methodBuilt,
                headersBuilt, bodyBuilt, executionContext, attributes)
    }

    /**
     * Kept in attributes rather than a field, so setting null removes the key, and
     * attributes.putAll in takeFrom carries the value over as well.
     */
    var sslCertificate: RequestBody3?
        set(value) {
            if (value != null) {
                attributes.put(RequestBodyUtils.attributeKey(), value)
            } else {
                attributes.remove(RequestBodyUtils.attributeKey())
            }
        }
        get() = attributes.getOrNull(RequestBodyUtils.attributeKey())

    fun <T> getAttribute(key: Callback2<T>): T? {
        // Returns null both when no capability was ever set and when this key is absent; the cast
        // is unchecked.
        return attributes.getOrNull(ENGINE_CAPABILITIES_KEY)?.get(key) as T?
    }

    fun <T : Any> setAttribute(key: Callback2<T>, capability: T) {
        attributes.computeIfAbsent(ENGINE_CAPABILITIES_KEY, AttributesMapFactory).put(key, capability)
    }

    fun takeFrom(builder: HttpRequestBuilder): HttpRequestBuilder = apply {
        method = builder.method
        body = builder.body
        sslCertificate = builder.sslCertificate
        url.takeFrom(builder.url)
        // Writes the copied path segments back through the setter
        with(url) {
            encodedPathSegments = encodedPathSegments
        }
        // Headers are appended, so values already on this builder are kept.
        headers.appendAll(builder.headers)
        attributes.putAll(builder.attributes)
    }

    fun takeFromWithExecutionContext(builder: HttpRequestBuilder): HttpRequestBuilder {
        executionContext = builder.executionContext
        return takeFrom(builder)
    }

    companion object
}
