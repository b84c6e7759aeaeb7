package unnamed

import kotlinx.serialization.Serializable

/**
 * Adds a Bip&Drive payment method; the fields of the older API's EOSBipDriveCreatePaymentMethodRequest.
 */
@Serializable
class BipAndDriveRequest(
    val username: String,
    val password: String,
    val pan: String
)
