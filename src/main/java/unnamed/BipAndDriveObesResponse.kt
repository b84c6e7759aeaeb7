package unnamed

import kotlinx.serialization.Serializable

/**
 * The answer to a Bip&Drive OBEs request. Nothing reads its fields, so none are decoded.
 */
@Serializable
class BipAndDriveObesResponse
