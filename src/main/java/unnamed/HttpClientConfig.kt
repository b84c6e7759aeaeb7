package unnamed

/**
 * Only userAgent may be null. baseUrl and requestTimeout are always required.
 */
internal data class Iam(
        val baseUrl: String,
        val requestTimeout: Int,
        val userAgent: String?
)
