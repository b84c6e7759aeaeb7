package unnamed

/**
 * Settings of the Telpark API client: base endpoint, request timeout (ms) and user agent.
 */
data class TelparkConfig(
    val endpoint: String,
    val timeout: Int,
    val userAgent: String,
)
