package unnamed

import kotlinx.serialization.Serializable

/**
 * The details of a multipass wallet. Nothing reads its fields, so none are decoded.
 */
@Serializable
class WalletDetails
