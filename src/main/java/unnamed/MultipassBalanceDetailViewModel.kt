/*
 * Immutable data for a multipass balance detail; badge and park may be null.
 */
package unnamed

data class MultipassBalanceDetailViewModel(
    val title: String,
    val badge: StatusBadge?,
    val park: SimpleParkViewModel?,
    val vehicle: Vehicle,
    val isTransferable: Boolean,
    val activity: List<ActivityEntry>,
)
