/*
 * Holds the base URL, request timeout and optional user agent that configure an API client.
 */
package unnamed

public data class ApiClientConfig(
    val baseUrl: String,
    val requestTimeout: Int,
    val userAgent: String?
) {
    override fun toString(): String {
        return "Telpark(baseUrl=$baseUrl, requestTimeout=$requestTimeout, userAgent=$userAgent)"
    }
}
