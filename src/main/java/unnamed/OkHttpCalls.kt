/*
 * Adapts OkHttp to the client's coroutine and request model. executeSuspend enqueues a call and
 * suspends until ContinuationCallback resumes it, and it cancels the call if the coroutine is
 * cancelled. Headers become a ParameterBundle and Protocol becomes a ProtocolVersion. toThrowable
 * maps I/O failures: it unwraps retry wrappers and splits socket timeouts into connect timeouts
 * and socket timeouts.
 */
package unnamed

import java.io.IOException
import java.net.SocketTimeoutException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

fun toThrowable(requestData: HttpRequestData, exception: IOException): Throwable = mapException(requestData, exception)

suspend inline fun OkHttpClient.executeSuspend(request: Request, requestData: HttpRequestData): Response = suspendCancellableCoroutine { continuation ->
    val call = newCall(request)
    call.enqueue(ContinuationCallback(requestData, continuation))
    // Ties coroutine cancellation to the OkHttp call; the handler runs at once if the coroutine
    // was already cancelled.
    continuation.invokeOnCancellation {
        call.cancel()
    }
}

inline fun Headers.toHeaderAccessor(): ParameterBundle {
    return object : ParameterBundle {
        private val caseInsensitive: Boolean = true

        override val isCaseInsensitive: Boolean
            get() = caseInsensitive

        /**
         * OkHttp returns an empty list for a missing header name, and that empty list is turned
         * into null here; lookups ignore case, matching isCaseInsensitive.
         */
        override fun getAll(name: String): List<String>? = this@toHeaderAccessor.values(name).takeIf { it.isNotEmpty() }
        override fun entries(): Set<Map.Entry<String, List<String>>> = toMultimap().entries
        override fun names(): Set<String> = this@toHeaderAccessor.names()
    }
}

fun Protocol.toProtocolVersion(): ProtocolVersion = when (this) {
    Protocol.HTTP_1_0 -> ProtocolVersion.HTTP_1_0
    Protocol.HTTP_1_1 -> ProtocolVersion.HTTP_1_1
    Protocol.SPDY_3 -> ProtocolVersion.SPDY_3
    Protocol.HTTP_2 -> ProtocolVersion.HTTP_2
    // Both HTTP/2 variants map to the same version.
    Protocol.H2_PRIOR_KNOWLEDGE -> ProtocolVersion.HTTP_2
    Protocol.QUIC -> ProtocolVersion.QUIC
}

/**
 * Example: the message "Connect timed out" gives true, while "Read timed out" or a null message
 * gives false.
 */
private fun isConnectFailure(exception: IOException) = exception.message?.contains("connect", ignoreCase = true) == true

// Unwraps wrapped I/O errors and turns socket timeouts into request timeout errors.
private fun mapException(requestData: HttpRequestData, origin: IOException): Throwable = when (origin) {
    is RetryableIOException -> origin.cause ?: origin
    is SocketTimeoutException -> if (isConnectFailure(origin)) {
        RequestErrors.connectTimeoutException(requestData, origin)
    } else {
        RequestErrors.socketTimeoutException(requestData, origin)
    }
    else -> origin
}
