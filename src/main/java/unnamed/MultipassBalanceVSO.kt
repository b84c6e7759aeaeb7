package unnamed

import java.io.Serializable

/**
 * A value object representing the multipass balance.
 *
 * @property remainingValue The remaining value for the multipass.
 * @property vehicle The [Vehicle].
 * @property park The [SimpleParkVso].
 * @property multipassType The type of multipass consumable.
 * @property badge The [StatusBadge].
 * @property endDate The expiration date of the multipass.
 * @property multipassWalletId The wallet ID of the multipass.
 */
data class MultipassBalanceVSO(
    val remainingValue: ProductDuration?,
    val vehicle: Vehicle,
    val park: SimpleParkVso,
    val multipassType: ConsumableUsageType,
    val badge: StatusBadge?,
    val endDate: String?,
    val multipassWalletId: String
) : Serializable
