/*
 * Immutable data for a multipass balance detail; the badge may be null.
 */
package unnamed

data class MultipassBalanceDetail(
    val title: String,
    val badge: StatusBadge?,
    val parkDetails: MultipassParkDetails,
    val vehicle: Vehicle,
    val isTransferable: Boolean,
    val activity: List<ActivityEntry>
)
