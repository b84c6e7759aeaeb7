/*
 * Turns a RequestBuilder into a Ktor request, runs it on the client from createClientConfig and
 * parses the reply through a ResponseHandler. Both execute methods follow the same order: clear
 * the first bearer provider's tokens, build the request on top of createRequestBuilder, execute it
 * through HttpStatement, then parse with the per-call handler or the constructor's one.
 * Cancellation is rethrown, and any other throwable becomes a result from the constructor's
 * handler. executeTyped also returns the status code and headers.
 */
package unnamed

import io.ktor.client.HttpClient
import io.ktor.client.plugins.auth.authProviders
import io.ktor.client.plugins.auth.providers.BearerAuthProvider
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpStatement
import io.ktor.http.Headers
import io.ktor.http.appendPathSegments
import io.ktor.util.reflect.TypeInfo
import kotlin.coroutines.cancellation.CancellationException
import io.ktor.http.HttpMethod as HttpMethod2

abstract class ApiRequestExecutor(
    private val apiResponseHandler: ResponseHandler,
) : RequestExecutor {

    // Clears the cached tokens of the client's first bearer provider, if there is one.
    private fun closeFirstItemIfPresent() {
        val container = createClientConfig().authProviders
        val closeable = container.filterIsInstance<BearerAuthProvider>().firstOrNull()
        closeable?.clearToken()
    }

    /**
     * The when has no else branch, so each new HttpMethod value needs a branch here.
     */
    private fun HttpMethod.toHttpMethod(): HttpMethod2 = when (this) {
        HttpMethod.GET -> HttpMethod2.Get
        HttpMethod.POST -> HttpMethod2.Post
        HttpMethod.PUT -> HttpMethod2.Put
        HttpMethod.DELETE -> HttpMethod2.Delete
    }

    private fun buildRequest(request: RequestBuilder): HttpRequestBuilder {
        val builder = createRequestBuilder()
        builder.method = request.method.toHttpMethod()
        builder.url.appendPathSegments(request.pathSegments)
        // Values are appended, not set, so repeated keys give repeated query parameters.
        request.queryParameters.forEach { (key, value) ->
            builder.url.parameters.append(key, value)
        }
        request.body?.let { (value, mediaType) ->
            builder.setBody(value, mediaType)
        }
        // A header already present on the base builder wins, and a request header with the same
        // name is dropped.
        request.headers.forEach { (key, value) ->
            if (!builder.headers.contains(key)) builder.headers.append(key, value)
        }
        return builder
    }

    override suspend fun <T : Any> executeRequest(
        request: RequestBuilder,
        responseTypeInfo: TypeInfo,
        responseHandler: ResponseHandler?,
    ): DataResult<T> = try {
        // Runs before every request, so the bearer tokens are loaded from storage again each
        // time.
        closeFirstItemIfPresent()
        // The per-call handler only parses; exceptions are still mapped by the constructor's
        // handler.
        val handler = responseHandler ?: apiResponseHandler
        val engine = createClientConfig()
        val builder = buildRequest(request)
        val response = HttpStatement(builder, engine).execute()
        handler.parseResponse<T>(response, responseTypeInfo)
    } catch (exception: CancellationException) {
        throw exception
    } catch (throwable: Throwable) {
        apiResponseHandler.mapException(throwable)
    }

    override suspend fun <T : Any> executeTyped(
        request: RequestBuilder,
        responseTypeInfo: TypeInfo,
        responseHandler: ResponseHandler?,
    ): ApiResponse<T> = try {
        closeFirstItemIfPresent()
        val handler = responseHandler ?: apiResponseHandler
        val engine = createClientConfig()
        val builder = buildRequest(request)
        val response = HttpStatement(builder, engine).execute()
        val result = handler.parseResponse<T>(response, responseTypeInfo)
        ApiResponse(
            result = result,
            statusCode = response.status.value,
            headers = response.headers,
        )
    } catch (exception: CancellationException) {
        throw exception
    } catch (throwable: Throwable) {
        // Status -1 and empty headers also appear when parsing threw after a response had arrived.
        ApiResponse(
            result = apiResponseHandler.mapException(throwable),
            statusCode = -1,
            headers = Headers.Empty,
        )
    }

    protected abstract fun createRequestBuilder(): HttpRequestBuilder
    protected abstract fun createClientConfig(): HttpClient
}
