package unnamed

import java.io.Serializable

/**
 * A park's or a customer's postal address; each part may be missing.
 */
data class SubscriptionAddress(
    val street: String?,
    val city: String?,
    val postalCode: String?,
    val country: String?
) : Serializable
