/*
 * Carries the service settings (base URL, request timeout, client token, optional user agent,
 * full-logging flag) and compares them by value: equals and hashCode both use all five fields.
 */
package unnamed

/**
 * Configure EOS by common config
 */
class EosConfig(
    val baseUrl : String,
    val requestTimeout : Int,
    val clientToken : String,
    val userAgent: String?,
    val logFull : Boolean,
)
{
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EosConfig) return false

        if (baseUrl != other.baseUrl) return false
        if (requestTimeout != other.requestTimeout) return false
        if (clientToken != other.clientToken) return false
        if (userAgent != other.userAgent) return false
        if (logFull != other.logFull) return false

        return true
    }

    override fun hashCode(): Int {
        var result = baseUrl.hashCode()
        result = 31 * result + requestTimeout.hashCode()
        result = 31 * result + clientToken.hashCode()
        // A missing user agent adds 0, so two configs without one still hash alike.
        result = 31 * result + (userAgent?.hashCode() ?: 0)
        result = 31 * result + logFull.hashCode()
        return result
    }

    override fun toString(): String {
        // The text is labelled EOS rather than with the class name, and shows the client token as
        // stored.
        return "EOS(baseUrl=$baseUrl, requestTimeout=$requestTimeout, clientToken=$clientToken, userAgent=$userAgent, logFull=$logFull)"
    }


}
