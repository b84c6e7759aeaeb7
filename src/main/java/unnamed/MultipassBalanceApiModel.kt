package unnamed

import kotlinx.serialization.Serializable

/**
 * One multipass balance of the user: the plate and park it is for, its type (CONSUMABLE_HOURS with the
 * remaining duration, CONSUMABLE_USES with the remaining uses) and the wallet that holds it.
 */
@Serializable
class MultipassBalanceApiModel(
    val plate: PlateApiModel,
    val centerManagedId: String,
    val type: String,
    val multipassWalletId: String,
    val badge: BadgeApiModel? = null,
    val displayEndDate: String? = null,
    val remainingDuration: String? = null,
    val remainingUses: Int? = null,
)
