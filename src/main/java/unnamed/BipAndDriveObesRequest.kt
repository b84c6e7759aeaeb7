package unnamed

import kotlinx.serialization.Serializable

/**
 * Asks for the OBEs of a Bip&Drive account; the fields of the older API's EOSBipDriveLoginRequest.
 */
@Serializable
class BipAndDriveObesRequest(
    val username: String,
    val password: String
)
