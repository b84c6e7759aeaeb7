/*
 * Holds fixed HTTP client settings: base URL, request timeout and optional user agent.
 */
package unnamed

data class HttpClientConfig(
        val baseUrl: String,
        val requestTimeout: Int,
        val userAgent: String?
)
