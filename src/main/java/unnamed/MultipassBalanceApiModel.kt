package unnamed

import kotlinx.serialization.Serializable

/**
 * One multipass balance of the user. Nothing reads its fields, so none are decoded.
 */
@Serializable
class MultipassBalanceApiModel
