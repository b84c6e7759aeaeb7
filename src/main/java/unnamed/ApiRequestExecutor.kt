package unnamed

abstract class ApiRequestExecutor(
    private val apiResponseHandler: ResponseHandler,
) : RequestExecutor {

    // Closes the first closable item registered in the client's container, if there is one.
    private fun closeFirstItemIfPresent() {
        val container = find(createClientConfig(), ItemContainer.KEY)
        val closeable = container?.items?.filterIsInstance<ClosableItem>()?.firstOrNull()
        closeable?.close()
    }

    private fun HttpMethod.toHttpMethod(): HttpMethod2 = when (this) {
        HttpMethod.GET -> HttpMethod2.get
        HttpMethod.POST -> HttpMethod2.post
        HttpMethod.PUT -> HttpMethod2.put
        HttpMethod.DELETE -> HttpMethod2.delete
    }

    private fun buildRequest(request: RequestBuilder): OutgoingRequestBuilder {
        val builder = createRequestBuilder()
        builder.method = request.method.toHttpMethod()
        builder.url.appendPathSegments(request.pathSegments)
        request.queryParameters.forEach { (key, value) ->
            builder.url.parameters.append(key, value)
        }
        request.body?.let { (value, mediaType) ->
            setBody(builder, value, mediaType)
        }
        // Existing headers win: a key already set on the builder, or added earlier in this list,
        // keeps its first value.
        request.headers.forEach { (key, value) ->
            builder.headers.appendIfAbsent(key, value)
        }
        return builder
    }

    override suspend fun <T : Any> executeRequest(
        request: RequestBuilder,
        responseTypeInfo: RequestBody3,
        responseHandler: ResponseHandler?,
    ): Result2<T> = try {
        // Runs before every request, so the first closable item in the container is closed each
        // time.
        closeFirstItemIfPresent()
        // A per-call handler replaces the default one only for successful responses; failures
        // always go to the default handler.
        val handler = responseHandler ?: apiResponseHandler
        val engine = createClientConfig()
        val builder = buildRequest(request)
        val response = PreparedRequest(builder, engine).execute()
        handler.parseResponse<T>(response, responseTypeInfo)
    } catch (throwable: Throwable) {
        apiResponseHandler.mapException(throwable)
    }

    override suspend fun <T : Any> executeTyped(
        request: RequestBuilder,
        responseTypeInfo: RequestBody3,
        responseHandler: ResponseHandler?,
    ): ApiResponse<T> = try {
        closeFirstItemIfPresent()
        val handler = responseHandler ?: apiResponseHandler
        val engine = createClientConfig()
        val builder = buildRequest(request)
        val response = PreparedRequest(builder, engine).execute()
        val result = handler.parseResponse<T>(response, responseTypeInfo)
        ApiResponse(
            value = result,
            statusCode = response.status.value,
            headers = ResponseHeaders(response.headers),
        )
    } catch (throwable: Throwable) {
        // A status code of -1 with empty headers marks a call that failed without a usable
        // response.
        ApiResponse(
            value = apiResponseHandler.mapException(throwable),
            statusCode = -1,
            headers = ResponseHeaders(ParameterBundle.empty()),
        )
    }

    protected abstract fun createRequestBuilder(): OutgoingRequestBuilder
    protected abstract fun createClientConfig(): NetworkClient
}
