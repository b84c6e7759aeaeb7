/*
 * Display data for one multipass wallet's balance, where the remaining value, badge and end date
 * may be absent.
 */
package unnamed

data class MultipassBalanceViewModel(
    val remainingValue: MultipassLimit?,
    val vehicle: Vehicle,
    val park: SimpleParkViewModel,
    val multipassType: ConsumableUsageType,
    val badge: StatusBadge?,
    val endDate: String?,
    val multipassWalletId: String,
)
