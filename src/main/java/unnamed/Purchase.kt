package unnamed

import kotlinx.serialization.Serializable

/**
 * A multipass purchase as the API returns it. Nothing reads its fields, so none are decoded.
 */
@Serializable
class Purchase
