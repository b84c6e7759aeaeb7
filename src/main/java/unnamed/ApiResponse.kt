package unnamed

import io.ktor.http.Headers

/**
 * A call's result with the status code and headers of its reply; a call that failed without a
 * reply has status code -1 and no headers.
 */
data class ApiResponse<T>(
    val result: DataResult<T>,
    val statusCode: Int,
    val headers: Headers,
)
