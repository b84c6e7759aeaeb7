package unnamed

import kotlinx.serialization.Serializable

/**
 * The answer to a Bip&Drive OBEs request: the account's OBEs ([PaymentMethodRepository.fetchTransactions]).
 */
@Serializable
class BipAndDriveObesResponse(
    val obes: SafeApiList<BipDriveObe>
)
