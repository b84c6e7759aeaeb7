/*
 * Privacy and cookies endpoints over RequestExecutor. One method reads the current state with GET,
 * and two send a request body with POST. Each call builds a RequestBuilder from the shared path
 * segments and passes the expected response type as typeInfo so the executor can decode it into a
 * DataResult.
 */
package unnamed

import io.ktor.util.reflect.typeInfo

internal class PrivacyAndCookiesApiImpl(
    private val client: RequestExecutor,
) : PrivacyAndCookiesApi {

    companion object {
        /**
         * Base path api/v1/privacy-and-cookies. Spreading it with * passes a copy, so appending
         * segments never changes this shared array.
         */
        private val PATH_SEGMENTS = arrayOf("api", "v1", "privacy-and-cookies")
    }

    /**
     * Sends GET to the base path with no body.
     */
    override suspend fun fetchCurrentState(): DataResult<ServiceAnswers> {
        return client.executeRequest<ServiceAnswers>(
            RequestBuilder(HttpMethod.GET)
                .setPathSegments(*PATH_SEGMENTS),
            typeInfo<ServiceAnswers>(),
            null,
        )
    }

    /**
     * Sends POST to base path plus "all".
     */
    override suspend fun submitRequest(
        request: SetAllPrivacyAndCookiesRequest,
    ): DataResult<SetPrivacyAndCookiesResponseApiModel> {
        val builder = RequestBuilder(HttpMethod.POST)
            .setPathSegments(*PATH_SEGMENTS, "all")
        // The body is paired with its type info so the executor can serialize the generic request
        // type.
        builder.setBody(Pair(request, typeInfo<SetAllPrivacyAndCookiesRequest>()))
        return client.executeRequest<SetPrivacyAndCookiesResponseApiModel>(
            builder,
            typeInfo<SetPrivacyAndCookiesResponseApiModel>(),
            null,
        )
    }

    /**
     * Sends POST to the bare base path, unlike submitRequest.
     */
    override suspend fun cancelRequest(
        request: ServiceSubmitRequest,
    ): DataResult<SetPrivacyAndCookiesResponseApiModel> {
        val builder = RequestBuilder(HttpMethod.POST)
            .setPathSegments(*PATH_SEGMENTS)
        builder.setBody(Pair(request, typeInfo<ServiceSubmitRequest>()))
        return client.executeRequest<SetPrivacyAndCookiesResponseApiModel>(
            builder,
            typeInfo<SetPrivacyAndCookiesResponseApiModel>(),
            null,
        )
    }
}
